/*
 * Enumerates the migrator's message identifiers, each pairing a code such as MGTR_10001 with a
 * key, and turns them into text or InfaMessage objects. Text lookup goes through the
 * three-argument static getText. It reads the code from a resource bundle chosen by locale, and
 * each locale's bundle is cached in a shared concurrent map. It then formats the text with
 * MessageFormat when arguments are given. When the bundle or the entry is missing, the key is
 * returned instead, followed by any arguments. The instance methods delegate to the static ones,
 * passing this as the identifier.
 */
package com.valmeto.pcsf.common;

import com.valmeto.messages.InfaMessage;
import com.valmeto.messages.InfaMessageEnum;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Define a global enum type to standardize messages for the Migrator tool.  
 * 
 * Please append message code at end of enum and do not recycle decommissioned message code. 
 * 
 * By default the messages will be loaded from 'com.valmeto.pcsf.common.Migrator.properties
 */
public enum MgtrMsg implements InfaMessageEnum {

	/**
	 * Codes run in declaration order from MGTR_10001. The code, not the key, is what the bundle is
	 * searched for, and each key here is the same text as its constant's name.
	 */
	MIGRATION_DONE("MGTR_10001", "MIGRATION_DONE"),
	MIGRATION_NOT_NEEDED("MGTR_10002", "MIGRATION_NOT_NEEDED"),
	MIGRATION_INVALID_STATE("MGTR_10003", "MIGRATION_INVALID_STATE"),
	MIGRATION_EMPTY_USER_SOURCE("MGTR_10004", "MIGRATION_EMPTY_USER_SOURCE"),
	MIGRATION_CONFLICT_FOUND("MGTR_10005", "MIGRATION_CONFLICT_FOUND"),
	MIGRATION_CONFLICT_FOUND_AGAIN("MGTR_10006", "MIGRATION_CONFLICT_FOUND_AGAIN"),
	MIGRATION_START("MGTR_10007", "MIGRATION_START"),
	MIGRATION_USE_PCSF_USER("MGTR_10008", "MIGRATION_USE_PCSF_USER"),
	MIGRATION_SKIP_USER("MGTR_10009", "MIGRATION_SKIP_USER"),
	MIGRATION_USE_PCSF_GROUP("MGTR_10010", "MIGRATION_USE_PCSF_GROUP"),
	MIGRATION_SKIP_GROUP("MGTR_10011", "MIGRATION_SKIP_GROUP"),
	MIGRATION_IMPORT_USERS("MGTR_10012", "MIGRATION_IMPORT_USERS"),
	MIGRATION_IMPORT_USER_NAMES("MGTR_10013", "MIGRATION_IMPORT_USER_NAMES"),
	MIGRATION_IMPORT_GROUPS("MGTR_10014", "MIGRATION_IMPORT_GROUPS"),
	MIGRATION_IMPORT_GROUP_NAMES("MGTR_10015", "MIGRATION_IMPORT_GROUP_NAMES"),
	MIGRATION_COMPLETE("MGTR_10016", "MIGRATION_COMPLETE"),
	MIGRATION_DROP_LDAP_USER("MGTR_10017", "MIGRATION_DROP_LDAP_USER"),
	MIGRATION_DROP_LDAP_GROUP("MGTR_10018", "MIGRATION_DROP_LDAP_GROUP"),
	MIGRATION_PREPARE_UPGRADE_USERS("MGTR_10019", "MIGRATION_PREPARE_UPGRADE_USERS"),
	MIGRATION_PREPARE_UPGRADE_GROUPS("MGTR_10020", "MIGRATION_PREPARE_UPGRADE_GROUPS"),
	MIGRATION_GRANT_DOMAIN_PRIVILEGES_TO_ADMIN_USER("MGTR_10021", "MIGRATION_GRANT_DOMAIN_PRIVILEGES_TO_ADMIN_USER"),
	MIGRATION_GRANT_DOMAIN_PRIVILEGES_TO_ADMIN_GROUP("MGTR_10022", "MIGRATION_GRANT_DOMAIN_PRIVILEGES_TO_ADMIN_GROUP"),
	MIGRATION_UPDATE_USER_GROUP_RELATIONSHIPS("MGTR_10023", "MIGRATION_UPDATE_USER_GROUP_RELATIONSHIPS"),
	MIGRATION_GRANT_SERVICE_PERMISSION_TO_ADMINS("MGTR_10024", "MIGRATION_GRANT_SERVICE_PERMISSION_TO_ADMINS"),
	MIGRATION_GRANT_SERVICE_PERMISSION_USER_NAME("MGTR_10025", "MIGRATION_GRANT_SERVICE_PERMISSION_USER_NAME"),
	MIGRATION_GRANT_SERVICE_PERMISSION_GROUP_NAME("MGTR_10026", "MIGRATION_GRANT_SERVICE_PERMISSION_GROUP_NAME"),
	MIGRATION_UPDATE_PRIVILEGES_FOR_USERS_GROUPS("MGTR_10027", "MIGRATION_UPDATE_PRIVILEGES_FOR_USERS_GROUPS"),
	MIGRATION_ERROR_OCCURRED("MGTR_10028", "MIGRATION_ERROR_OCCURRED"),
	MIGRATION_REQUIRES_DOMAIN_PERMISSION("MGTR_10029", "MIGRATION_REQUIRES_DOMAIN_PERMISSION"),
	MIGRATION_ADMINISTRATOR_PASSWORD_REUSED("MGTR_10030", "MIGRATION_ADMINISTRATOR_PASSWORD_REUSED");
	
	// Message code. 
	private final String msgCode;
	// Message key. 
	private final String msgKey;
	// Message resource bundle name.
	private static final String resourceBaseName = "com.valmeto.pcsf.common.Migrator";
	// Cached resource bundles for each locale encountered,
	private static ConcurrentHashMap<Locale, ResourceBundle> bundleMap = new ConcurrentHashMap<Locale, ResourceBundle>();

	/**
	 * Reads the JVM default locale at each call, so a later Locale.setDefault makes lookups go to
	 * another cached bundle.
	 */
	public static ResourceBundle getResourceBundle() {
		return getResourceBundle(Locale.getDefault());
	}
	
	private static ResourceBundle getResourceBundle(Locale locale) {
		// The cache is keyed by the exact Locale passed in, so two locales that fall back to the
		// same properties file still get separate entries.
		ResourceBundle bundle = bundleMap.get(locale);
		if (bundle == null) {
			// Loads through this enum's class loader; if no Migrator bundle exists at all,
			// getBundle throws MissingResourceException, which getText and isAvailable catch.
			bundle = ResourceBundle.getBundle(resourceBaseName, locale, MgtrMsg.class.getClassLoader());
			bundleMap.put(locale, bundle);
		}
		return bundle;
	}
	
	private MgtrMsg(String msgCode, String msgKey) {
		this.msgCode = msgCode;
		this.msgKey = msgKey;
	}

	/**
	 * @see com.valmeto.messages.InfaMessageEnum#getMsgCode()
	 */
	public String getMsgCode() {
		return this.msgCode;
	}

	/**
	 * @see com.valmeto.messages.InfaMessageEnum#getMsgKey()
	 */
	public String getMsgKey() {
		return this.msgKey;
	}
	
	/**
	 * @see com.valmeto.messages.InfaMessageEnum#getInfaMessage()
	 */
	public InfaMessage getInfaMessage() {
		// With a single MgtrMsg argument, overload resolution picks the static one-argument
		// method, so the message carries null arguments.
		return getInfaMessage(this);
	}
	
	/**
	 * @see com.valmeto.messages.InfaMessageEnum#getInfaMessage(Object[])
	 */
	public InfaMessage getInfaMessage(Object... args) {
		// The Object[] is passed through as the static method's varargs array, not wrapped into a
		// new one.
		return getInfaMessage(this, args);
	}

	/**
	 * @see com.valmeto.messages.InfaMessageEnum#getText(Locale, Object[])
	 */
	public String getText(Locale locale, Object... args) {
		return getText(this, locale, args);
	}

	/**
	 * @see com.valmeto.messages.InfaMessageEnum#getInfaMessage(InfaMessageEnum)
	 */
	public static InfaMessage getInfaMessage(MgtrMsg msgId) {
		// InfaMessage receives null arguments here rather than an empty array.
		return new InfaMessage(msgId, null);
	}
	
	/**
	 * @see com.valmeto.messages.InfaMessageEnum#getInfaMessage(InfaMessageEnum, Object[])
	 */
	public static InfaMessage getInfaMessage(MgtrMsg msgId, Object... args) {
		return new InfaMessage(msgId, args);
	}

	/**
	 * This can be used to get text from a msgId directly. 
	 * 
	 * @see com.valmeto.messages.InfaMessageEnum#getText(InfaMessageEnum)
	 * 
	 */
	public static String getText(MgtrMsg msgId) {
		// The cast makes args itself null instead of a one-element array holding null, so getText
		// returns the raw pattern without passing it through MessageFormat.
		return getText(msgId, Locale.getDefault(), (Object[]) null);
	}

	/**
	 * This can be used to get text from a msgId directly. 
	 * 
	 * @see com.valmeto.messages.InfaMessageEnum#getText(InfaMessageEnum, Object[])
	 * 
	 */
	public static String getText(MgtrMsg msgId, Object... args) {
		// An empty array is not null, so a call with no extra arguments still sends the pattern
		// through MessageFormat.
		return getText(msgId, Locale.getDefault(), args);
	}
	
	/**
	 * This can be used to get text from a msgId directly. 
	 * 
	 * @see com.valmeto.messages.InfaMessageEnum#getText(InfaMessageEnum, Locale, Object[])
	 * 
	 */
	public static String getText(MgtrMsg msgId, Locale locale, Object... args) {
		try {
			// For example MIGRATION_INVALID_STATE is looked up as MGTR_10003; getString throws
			// MissingResourceException when the code has no entry.
			String unformattedMsg = getResourceBundle(locale).getString(msgId.getMsgCode());
			
			// If no format arguments provided
			if (args == null) {
				return unformattedMsg;
			}
			
			// For example, pattern "Skipped {0}" with args {"x"} gives "Skipped x"; the locale
			// governs how numbers and dates in placeholders are rendered.
			MessageFormat formatter = new MessageFormat(unformattedMsg, locale);
			return formatter.format(args);
		} catch (MissingResourceException e) {
			// If the bundle or code is missing, MIGRATION_SKIP_USER with args {"u1"} yields
			// "MIGRATION_SKIP_USER [u1]", and with null args just "MIGRATION_SKIP_USER".
			if (args == null) {
				return msgId.getMsgKey();
			} else {
				return msgId.getMsgKey() + " " + Arrays.deepToString(args);
			}
		}
	}

	/**
	 * Checks only the default locale's bundle. getString throws instead of returning null for a
	 * missing code, so false comes from the catch.
	 */
	public static boolean isAvailable(MgtrMsg msgId) {
		try {
			String msg = getResourceBundle().getString(msgId.getMsgCode());
			return msg != null;
		} catch (MissingResourceException e) {
			return false;
		}
	}
	
}
