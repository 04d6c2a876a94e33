package com.valmeto.pcsf.common.sql;

/**
 * Lists the required tables for Access Store database
 */
public enum DBAccessTables {
	/**
	 * Each constant carries its database table name, which here is the same text as the constant
	 * name.
	 */
	PCSF_USER("PCSF_USER"),
	PCSF_GROUP("PCSF_GROUP"),
	PCSF_ROLE("PCSF_ROLE"),
	PCSF_DOMAIN_USER_PRIVILEGE("PCSF_DOMAIN_USER_PRIVILEGE"),
	PCSF_DOMAIN_GROUP_PRIVILEGE("PCSF_DOMAIN_GROUP_PRIVILEGE");

	private String tableName;

    /**
     * @param name String
     */
    DBAccessTables(String name) {
		this.tableName = name;
	}

    /**
     * @return tableName String
     */
    public String getTableName() {
		return this.tableName;
	}

	
}
