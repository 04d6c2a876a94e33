package com.valmeto.pcsf.common.usermanagement;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public enum LDAPType {
	
	MICROSOFT_ACTIVE_DIRECTORY("MicrosoftActiveDirectory"),
	SUN_JAVA_SYSTEM_DIRECOTRY("SunJavaSystemDirectory"),
	NOVEL_E_DIRECTORY("NovellE-Directory"),
	IBM_TIVOLI_DIRECTORY("IBMTivoliDirectory"),
	OPEN_LDAP("OpenLDAP");
	
	public static final String CN = "cn";
	
	private static final String PROPERTIES_FILE_LOCATION_FORMAT = "com/valmeto/pcsf/common/usermanagement/{0}.properties";
	
	private static final Map<String, LDAPType> typeMap = new HashMap<String, LDAPType>();

	private final String storedName;
	private final String displayName;
	private final String uidAttrValue;
	private final String groupMemberAttr;
	private final String groupDescriptionAttr;
	private final String userGivenNameAttr;
	private final String userSurnameAttr;
	private final String userEmailAttr;
	private final String userTelephoneAttr;
	private final String userDescriptionAttr;
	/**
	 * Constructor of LDAPType; the attributes are read from a properties file named after the stored name.
	 * 
	 * @param aStoredName The stored name of LDAPType which is saved in metadata
	 */
	private LDAPType(String aStoredName){
		
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		Object[] args = {aStoredName};
		String propertiesFilePath = MessageFormat.format(PROPERTIES_FILE_LOCATION_FORMAT, args);
		InputStream propertiesStream = loader.getResourceAsStream(propertiesFilePath);
		
		Properties ldapTypeProperties = new Properties();
		try {
			ldapTypeProperties.load(propertiesStream);
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(-1);
		} finally {
			if (propertiesStream != null) {
				try {
					propertiesStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		this.storedName = aStoredName;
		this.displayName = ldapTypeProperties.getProperty("DISPLAY_NAME");
		this.uidAttrValue = ldapTypeProperties.getProperty("UID");
		this.groupMemberAttr = ldapTypeProperties.getProperty("GROUP_MEMBERSHIP_ATTR");
		this.groupDescriptionAttr = ldapTypeProperties.getProperty("GROUP_DESCRIPTION_ATTR");
		this.userGivenNameAttr = ldapTypeProperties.getProperty("USER_GIVEN_NAME_ATTR");
		this.userSurnameAttr = ldapTypeProperties.getProperty("USER_SURNAME_ATTR"); 
		this.userEmailAttr = ldapTypeProperties.getProperty("USER_EMAIL_ATTR"); 
		this.userTelephoneAttr = ldapTypeProperties.getProperty("USER_TELEPHONE_ATTR");  
		this.userDescriptionAttr = ldapTypeProperties.getProperty("USER_DESCRIPTION_ATTR");
	}

	/**
	 * Get the displayed name of this LDAPType
	 */
	public String getDisplayName(){
		return displayName;
	}

	/**
	 * Get the stored name of this LDAPType
	 */
	public String getStoredName(){
		return storedName;
	}
	
	
	/**
	 * Return the user attribute containing given name
	 */
	public String getUserGivenNameAttr(){
		return userGivenNameAttr;
	}
	
	
	
	/**
	 * Return the user attribute containing surname
	 */
	public String getUserSurnameAttr(){
		return userSurnameAttr;
	}
	
	
	
	/**
	 * Return the user attribute containing email
	 */
	public String getUserEmailAttr(){
		return userEmailAttr;
	}
	
	
	
	/**
	 * Return the user attribute containing telephone
	 */
	public String getUserTelephoneAttr(){
		return userTelephoneAttr;
	}
	
	
	/**
	 * Parse the stored name to corresponding LDAPType
	 */
	public static synchronized LDAPType toLDAPType(String storedName){
		if(typeMap.isEmpty()){
			for(LDAPType type : LDAPType.values()){
				typeMap.put(type.getStoredName().toLowerCase(), type);
			}
		}
		return typeMap.get(storedName.toLowerCase());
	}

	
	public String getUidAttrValue() {
		return uidAttrValue;
	}

	public String getDefaultGroupMemberAttr() {
		return groupMemberAttr;
	}

	public String getGroupDescriptionAttr() {
		return groupDescriptionAttr;
	}

	public String getUserDescriptionAttr() {
		return userDescriptionAttr;
	}

}
