/*
 * Defines the option group named by the constant RepositoryLDAPModuleConfig_400100 as one
 * instance, created at class initialisation and returned by getInstance, and passes the
 * RepositoryLDAPModuleConfig class to the base constructor. All ten options are OPTIONAL: nine are
 * string options and UseSSL is a boolean option. Each definition passes null as its third
 * argument, where the LDAPOptions group passes "" or "false".
 */
package com.valmeto.pcsf.common.options;

import com.valmeto.pcsf.metadata.RepositoryLDAPModuleConfig;

public class RepositoryLDAPOptionGroupDef extends AbstractOptionGroupDef {

	public static final String OPTION_GROUP_NAME =
		"RepositoryLDAPModuleConfig_400100";

	// The option names in this group.

	public static final String OPTION_SERVER_NAME =
		"ServerName";
	/**
	 * Port is a StringOptionDef, not a NumberOptionDef, so NumberOptionDef's integer parsing and
	 * range check are not applied to it.
	 */
	public static final String OPTION_PORT =
		"Port";
	public static final String OPTION_SEARCH_BASE =
		"SearchBase";
	public static final String OPTION_SCOPE =
		"Scope";
	/**
	 * The strings Principal and UseSSL are also option names in LDAPOptionGroupDef. Which
	 * definition applies depends on the group definition and the group passed to fetch and set
	 * calls.
	 */
	public static final String OPTION_PRINCIPAL =
		"Principal";
	public static final String OPTION_CREDENTIAL_ENCRYPTED =
		"CredentialEncrypted";
	public static final String OPTION_LOGIN_ATTR =
		"LoginAttr";
	public static final String OPTION_LOGIN_FILTER =
		"LoginFilter";
	public static final String OPTION_USE_SSL =
		"UseSSL";
	public static final String OPTION_CERT_DB =
		"CertDB";

	private static OptionGroupDef listDef = new RepositoryLDAPOptionGroupDef();

	/**
	 * Return an instance of OptionGroupDef for this option group.
	 */
	public static OptionGroupDef getInstance() {
		return listDef;
	}

	private RepositoryLDAPOptionGroupDef() {
		super(OPTION_GROUP_NAME, RepositoryLDAPModuleConfig.class);

		// ServerName is the only option in this group given a non-null last argument. It has the
		// same brace-marker form that NodeOptionGroupDef passes for BackupDir.
		add(new StringOptionDef(OPTION_SERVER_NAME,
		                       OptionType.OPTIONAL, 
		                       null, 
		                       -1, 
		                       "{INVALID_NAME_CHARS}"));
		add(new StringOptionDef(OPTION_PORT,
		                       OptionType.OPTIONAL, 
		                       null, 
		                       -1, 
		                       null));
		add(new StringOptionDef(OPTION_SEARCH_BASE,
		                       OptionType.OPTIONAL, 
		                       null, 
		                       -1, 
		                       null));
		add(new StringOptionDef(OPTION_SCOPE,
		                       OptionType.OPTIONAL, 
		                       null, 
		                       -1, 
		                       null));
		add(new StringOptionDef(OPTION_PRINCIPAL,
		                       OptionType.OPTIONAL, 
		                       null, 
		                       -1, 
		                       null));
		add(new StringOptionDef(OPTION_CREDENTIAL_ENCRYPTED,
		                       OptionType.OPTIONAL, 
		                       null, 
		                       -1, 
		                       null));
		add(new StringOptionDef(OPTION_LOGIN_ATTR,
		                       OptionType.OPTIONAL, 
		                       null, 
		                       -1, 
		                       null));
		add(new StringOptionDef(OPTION_LOGIN_FILTER,
		                       OptionType.OPTIONAL, 
		                       null, 
		                       -1, 
		                       null));
		add(new BooleanOptionDef(OPTION_USE_SSL,
		                       OptionType.OPTIONAL, 
		                       null, 
		                       "true", 
		                       "false"));
		add(new StringOptionDef(OPTION_CERT_DB,
		                       OptionType.OPTIONAL, 
		                       null, 
		                       -1, 
		                       null));
	}

}
