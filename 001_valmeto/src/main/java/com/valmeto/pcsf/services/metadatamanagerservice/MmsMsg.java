/*
 * Defines the metadata manager service's message identifiers, each pairing a code used as the
 * resource key with a key used as fallback text. Text is looked up in the MetadataManagerService
 * resource bundle for a locale, with loaded bundles cached per locale, and is formatted with
 * MessageFormat when arguments are given. When the bundle or code is missing, the fallback key is
 * returned, followed by any arguments. The getInfaMessage methods wrap the identifier and
 * arguments in an InfaMessage instead of resolving text.
 */
package com.valmeto.pcsf.services.metadatamanagerservice;

import com.valmeto.messages.InfaMessage;
import com.valmeto.messages.InfaMessageEnum;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public enum MmsMsg implements InfaMessageEnum {

	INVALID_LICENSE("MMS_10100", "INVALID_LICENSE"),
	INVALID_DATA_SOURCE_TEMPLATE("MMS_10101", "INVALID_DATA_SOURCE_TEMPLATE"),
	PROBLEM_LOADING_DATA_SOURCE_TEMPLATE("MMS_10102", "PROBLEM_LOADING_DATA_SOURCE_TEMPLATE"),
	COMMAND_STRING("MMS_10103", "COMMAND_STRING"),
	PROBLEM_VALIDATING_SERVICE_CONFIGURATION("MMS_10104", "PROBLEM_VALIDATING_SERVICE_CONFIGURATION"),
	GENERIC_COMMUNICATION_PROBLEM("MMS_10105", "GENERIC_COMMUNICATION_PROBLEM"),
	UPDATE_FAILED("MMS_10106", "UPDATE_FAILED"),
	MULTIPLE_SERVICES_SINGLE_REPOSITORY("MMS_10107", "MULTIPLE_SERVICES_SINGLE_REPOSITORY"),
	PROBLEM_SYNCHRONIZING_USERS_AND_GROUPS("MMS_10108", "PROBLEM_SYNCHRONIZING_USERS_AND_GROUPS"),
	MM_AGENT_PORT_CONFLICT("MMS_10109", "MM_AGENT_PORT_CONFLICT");

    private final String msgCode;

    private final String msgKey;

    private static final String resourceBaseName = "com.valmeto.pcsf.services.metadatamanagerservice.MetadataManagerService";

	/**
	 * Filled on demand by getResourceBundle(Locale); entries are never removed.
	 */
	private static ConcurrentHashMap<Locale, ResourceBundle> bundleMap = 
		new ConcurrentHashMap<Locale, ResourceBundle>();

	public static ResourceBundle getResourceBundle() {

	    return getResourceBundle(Locale.getDefault());
	}

	private static ResourceBundle getResourceBundle(Locale locale) {
    	
		ResourceBundle bundle = bundleMap.get(locale);
		if (bundle == null) {
			// Loaded through this enum's class loader, so the properties must be visible to that
			// loader.
			bundle = ResourceBundle.getBundle(resourceBaseName, locale, MmsMsg.class.getClassLoader());
			bundleMap.put(locale, bundle);
		}
	    return bundle;
	}
    
    // Constructors
    MmsMsg(String msgCode, String msgKey) {

        this.msgCode = msgCode;
        this.msgKey = msgKey;
    }

    // Getters
    public String getMsgCode() {

        return msgCode;
    }

    public String getMsgKey() {

        return msgKey;
    }
    
    // Public methods to return InfaMessage
    public InfaMessage getInfaMessage() {
	
	    // Resolves to the static single-argument overload, so the InfaMessage is built with null
	    // arguments.
	    return getInfaMessage(this);
	}

    public InfaMessage getInfaMessage(Object... args) {

	    return getInfaMessage(this, args);
	}

    public String getText(Locale locale, Object... args) {
    	
    	return getText(this, locale, args);
    }
    
    public static InfaMessage getInfaMessage(MmsMsg msgId) {
    	
	    return new InfaMessage(msgId, null);
	}

    public static InfaMessage getInfaMessage(MmsMsg msgId, Object... args) {
    	
	    return new InfaMessage(msgId, args);
	}

    public static String getText(MmsMsg msgId) {
    	
		// The cast passes a null array rather than an array holding one null, so getText returns
		// the pattern unformatted.
		return getText(msgId, Locale.getDefault(), (Object[])null);
    }
    
    public static String getText(MmsMsg msgId, Object... args) {
    	
		return getText(msgId, Locale.getDefault(), args);
    }
    
    public static String getText(MmsMsg msgId, Locale locale, Object... args) {
    	
	    try {
			
	    	String unformattedMsg = getResourceBundle(locale).getString(msgId.getMsgCode());
			// With null args the raw pattern is returned, with placeholders and quotes as written;
			// an empty array still goes through MessageFormat.
			if (args == null) {
				return unformattedMsg;
			}
	    	else {
	    		MessageFormat formatter = new MessageFormat(unformattedMsg, locale);
	    		// Arguments are formatted for the locale: pattern "Port {0} in use" with 6005
	    		// gives "Port 6,005 in use" in a US English locale.
	    		return formatter.format(args);
	    	}
	    }
	    catch (MissingResourceException e) {
	    	
	    	if (args == null) {
	    		return msgId.getMsgKey();
	    	}
	    	else {
	    		// For MM_AGENT_PORT_CONFLICT with the argument 6005, this gives
	    		// "MM_AGENT_PORT_CONFLICT [6005]".
	    		return msgId.getMsgKey() + " " + Arrays.deepToString(args);
	    	}
	    }
	}

    public static boolean isAvailable(MmsMsg msgId) {
    	
	    try {
	    	
			// Checks the default locale only. A missing bundle or code makes getString throw, and
			// the method returns false.
			String msg = getResourceBundle().getString(msgId.getMsgCode());
		    return (msg != null);
	    }
	    catch (MissingResourceException e) {
	    	
	    	return false;
	    }
	}
}
