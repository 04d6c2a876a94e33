/*
 * Named operating modes built on the commons-lang Enum registry, with a case-insensitive lookup:
 * each constructor records its lower-cased name, so toOperatingMode maps any spelling to the
 * registered constant.
 */
package com.valmeto.pcsf.common.service;

import java.util.HashMap;
import java.util.Map;

public class OperatingMode extends org.apache.commons.lang.enums.Enum {
	
	/**
	 * This map must stay declared above the constants, because static fields initialize in order
	 * and the constructors below need the map to exist already.
	 */
	private static Map lowerCaseNameToName = new HashMap();
	
	public static OperatingMode NORMAL_MODE = new OperatingMode("Normal");
    public static OperatingMode SAFE_MODE = new OperatingMode("Safe");
    
    protected OperatingMode(String arg) {
        super(arg);        
        lowerCaseNameToName.put(arg.toLowerCase(), arg);
    }

    /**
     * Returns null for a null argument or an unknown name, while "safe" and "SAFE" both yield
     * SAFE_MODE.
     */
    public static OperatingMode toOperatingMode(String operatingMode) {
    	OperatingMode retValue = null;
    	
        if (operatingMode != null) {
	         	String name = (String)lowerCaseNameToName.get(operatingMode.toLowerCase());
	         	if (name != null) {
	         		retValue = (OperatingMode)getEnum(OperatingMode.class, name);
	         	}
        }
        return retValue;
    }
    
    public String toString() {
        return getName();
    }

}
