/*
 * Registry of the four supported database types, each one shared instance, keyed by lower-cased
 * name so that lookups ignore case.
 */
package com.valmeto.pcsf.common.storage;

import com.valmeto.pcsf.common.utilities.ListUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SupportedDBType {

	public static final DBType ORACLE = new OracleDBType();
	public static final DBType SYBASE = new SybaseDBType();
    public static final DBType DB2 = new DB2DBType();
    public static final DBType MSSQLSERVER =  new MSSqlServerDBType();
    
	/**
	 * Keys are getName() lower-cased, so two types whose names differ only in case would overwrite
	 * each other.
	 */
	private static Map typeLookup= new HashMap();
	static {
	   typeLookup.put(ORACLE.getName().toLowerCase(),ORACLE);
       typeLookup.put(SYBASE.getName().toLowerCase(),SYBASE);
       typeLookup.put(DB2.getName().toLowerCase(), DB2);
       typeLookup.put(MSSQLSERVER.getName().toLowerCase(),MSSQLSERVER);
	}
	
	/**
	 * Each call returns a new list in HashMap iteration order, so the order is not fixed.
	 */
	public static List getList() {
		List dbTypeList = new ArrayList(typeLookup.values());
	    return dbTypeList;
	}

	/**
	 * Lower-cases the argument to match the keys, so "ORACLE" finds ORACLE. An unknown name
	 * returns null, and a null argument throws NullPointerException.
	 */
	public static DBType getDBType(String type) {
		return (DBType)typeLookup.get(type.toLowerCase());
	}
	/**
	 * Joins the type names with commas through ListUtility, in map iteration order.
	 */
	public static String toStringSupportedDBTypes(){
        List supportedDBNames = new ArrayList();
        Iterator iter = typeLookup.values().iterator();
       while (iter.hasNext()) {
           DBType dbType = (DBType) iter.next();
           supportedDBNames.add(dbType.getName());
       }
       return ListUtility.toString(supportedDBNames, ",");
	}
	
}
