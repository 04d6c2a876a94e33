/*
 * Defines the LDAPOptions option group as one shared definition, built once at class
 * initialisation and passed the LDAPOptions class in the base constructor. The private constructor
 * registers eleven option definitions: six string options, two integer options checked by
 * NumberOptionDef, two boolean options and one selected-value option for the directory type.
 * Callers get the definition through getInstance and use the OPTION_ constants as option names in
 * fetch and set calls.
 */
package com.valmeto.pcsf.common.options;

import com.valmeto.pcsf.metadata.LDAPOptions;

public class LDAPOptionGroupDef extends AbstractOptionGroupDef {

	public static final String OPTION_GROUP_NAME = "LDAPOptions";

	// The option names in this group.

	public static final String OPTION_LDAP_HOST = "LDAPHost";
	public static final String OPTION_LDAP_PORT = "LDAPPort";
	public static final String OPTION_PRINCIPAL =
		"Principal";
	public static final String OPTION_ENCRYPTED_CREDENTIAL =
		"EncryptedCredential";
	public static final String OPTION_USE_SSL =
		"UseSSL";
	public static final String OPTION_LDAP_TYPE =
		"LDAPType";

	// Valid values for the LDAPType option.

	public static final String CHOICE_LDAP_TYPE_MICROSOFT_ACTIVE_DIRECTORY =
		"MicrosoftActiveDirectory";
	public static final String CHOICE_LDAP_TYPE_SUN_JAVA_SYSTEM_DIRECTORY =
		"SunJavaSystemDirectory";
	public static final String CHOICE_LDAP_TYPE_NOVELL_EDIRECTORY =
		"NovellE-Directory";
	public static final String CHOICE_LDAP_TYPE_IBM_TIVOLI_DIRECTORY =
		"IBMTivoliDirectory";
	public static final String CHOICE_LDAP_TYPE_OPEN_LDAP =
		"OpenLDAP";

	public static final String OPTION_MAX_ELEMENTS_FOR_NAMESPACE =
		"MaxElementsForNamespace";

	public static final String OPTION_GROUP_MEMBERSHIP_ATTR =
		"GroupMembershipAttr";
	public static final String OPTION_SSL_KEY_STORE =
		"SSLKeyStore";
	public static final String OPTION_SSL_KEY_STORE_PASSWORD =
		"SSLKeyStorePassword";
	public static final String OPTION_TRUST_LDAP_CERTIFICATE =
		"TrustLDAPCertificate";

	/**
	 * Created during class initialisation, so getInstance returns this same instance on every
	 * call. The constructor is private, so no other instance can be made outside this class.
	 */
	private static OptionGroupDef listDef = new LDAPOptionGroupDef();

	/**
	 * Return an instance of OptionGroupDef for this option group.
	 */
	public static OptionGroupDef getInstance() {
		return listDef;
	}

	private LDAPOptionGroupDef() {
		super(OPTION_GROUP_NAME, LDAPOptions.class);
		
		add(new StringOptionDef(OPTION_LDAP_HOST,
		                        OptionType.OPTIONAL,
		                        "",
		                        -1,
		                        null));
		// Accepts an integer from 0 to 100000 inclusive, with no extra values because the last
		// argument is null; the default 389 lies inside that range. For example, "636" passes,
		// "-1" fails the range check and "abc" fails parsing, and validate adds a message to the
		// error list for each failure.
		add(new NumberOptionDef(OPTION_LDAP_PORT,
		                        OptionType.OPTIONAL,
		                        389,
		                        0,
		                        100000,
		                        null));
		add(new StringOptionDef(OPTION_PRINCIPAL,
		                       OptionType.OPTIONAL, 
		                       "", 
		                       -1, 
		                       null));
		add(new StringOptionDef(OPTION_ENCRYPTED_CREDENTIAL,
		                       OptionType.OPTIONAL, 
		                       "", 
		                       -1, 
		                       null));
		add(new BooleanOptionDef(OPTION_USE_SSL,
		                       OptionType.OPTIONAL, 
		                       "false", 
		                       "true", 
		                       "false"));
		// The default, OpenLDAP, is also the last entry in the array of choices passed here.
		add(new SelectedValueOptionDef(OPTION_LDAP_TYPE, 
		                              OptionType.OPTIONAL, 
		                              CHOICE_LDAP_TYPE_OPEN_LDAP, 
		                              new String[] {
		  CHOICE_LDAP_TYPE_MICROSOFT_ACTIVE_DIRECTORY, 
		  CHOICE_LDAP_TYPE_SUN_JAVA_SYSTEM_DIRECTORY, 
		  CHOICE_LDAP_TYPE_NOVELL_EDIRECTORY, 
		  CHOICE_LDAP_TYPE_IBM_TIVOLI_DIRECTORY, 
		  CHOICE_LDAP_TYPE_OPEN_LDAP}));
		// The range is 100 to 10000000 inclusive, with default 1000. A value of "50" is outside
		// it, and since no extra values are defined, validate reports it with 100 and 10000000 as
		// the message's bound arguments.
		add(new NumberOptionDef(OPTION_MAX_ELEMENTS_FOR_NAMESPACE,
										  OptionType.OPTIONAL,
										  1000,
			   							100,
		   								10000000,
		   								null));
		add(new StringOptionDef(OPTION_GROUP_MEMBERSHIP_ATTR, 
		                        OptionType.OPTIONAL, 
		                        "", 
		                        -1, 
		                        null));
		add(new StringOptionDef(OPTION_SSL_KEY_STORE, 
		                        OptionType.OPTIONAL, 
		                        "", 
		                        -1, 
		                        null));
		add(new StringOptionDef(OPTION_SSL_KEY_STORE_PASSWORD, 
		                        OptionType.OPTIONAL, 
		                        "", 
		                        -1, 
		                        null));
		add(new BooleanOptionDef(OPTION_TRUST_LDAP_CERTIFICATE,
		                        OptionType.OPTIONAL,
		                        "false",
		                        "true",
		                        "false"));
	}

}
