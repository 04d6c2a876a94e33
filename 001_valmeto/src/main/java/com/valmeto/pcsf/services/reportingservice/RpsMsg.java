/*
 * Catalog of reporting service messages, where every constant carries a bundle code and a fallback
 * key. Text is resolved from a locale-specific bundle that is loaded once and kept in a shared
 * cache. Arguments are applied by MessageFormat, and the key is returned when lookup fails. The
 * InfaMessage objects built here hold only the constant and its raw arguments.
 */
package com.valmeto.pcsf.services.reportingservice;

import com.valmeto.messages.InfaMessage;
import com.valmeto.messages.InfaMessageEnum;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public enum RpsMsg implements InfaMessageEnum {
	INVALID_LICENSE("RPS_10000", "INVALID_LICENSE"),
	PORT_CHECK("RPS_10001", "PORT_CHECK"),
	PORT_OPENED("RPS_10002", "PORT_OPENED"),
	PORT_CLOSED("RPS_10003", "PORT_CLOSED"),
	JBOSS_STARTUP_INIT("RPS_10004", "JBOSS_STARTUP_INIT"),
	JBOSS_STARTUP_COMPLETE("RPS_10005", "JBOSS_STARTUP_COMPLETE"),
	JBOSS_STARTUP_FAILED("RPS_10006", "JBOSS_STARTUP_FAILED"),
	JBOSS_SHUTDOWN("RPS_10007", "JBOSS_SHUTDOWN"),
	SERVICE_STOP_FAILED("RPS_10008", "SERVICE_STOP_FAILED"),
	DA_DEPLOYER_NOT_FOUND("RPS_10009", "DA_DEPLOYER_NOT_FOUND"),
	DA_DEPLOYER_FOUND("RPS_10010", "DA_DEPLOYER_FOUND"),
	GENERIC_COMMUNICATION_PROBLEM("RPS_10011", "GENERIC_COMMUNICATION_PROBLEM"),
	UPDATE_FAILED("RPS_10012", "UPDATE_FAILED"),
	MULTIPLE_SERVICES_SINGLE_REPOSITORY("RPS_10013", "MULTIPLE_SERVICES_SINGLE_REPOSITORY"),	
	PLAIN_LOG4J_MESSAGE("RPS_19999", "PLAIN_LOG4J_MESSAGE"),
	;
	
	private final String msgCode;
	private final String msgKey;
	private static final String resourceBaseName = "com.valmeto.pcsf.services.reportingservice.ReportingService";
	/**
	 * One cached bundle per locale for all constants; entries are added on first use and never
	 * removed.
	 */
	private static ConcurrentHashMap<Locale, ResourceBundle> bundleMap = new ConcurrentHashMap<Locale,ResourceBundle>();
	public static ResourceBundle getResourceBundle() {
		return getResourceBundle(Locale.getDefault());
	}
	
	private static ResourceBundle getResourceBundle(Locale locale) {
		ResourceBundle bundle = bundleMap.get(locale);
		if (bundle == null) {
			// Loaded through this enum's class loader; if no bundle exists, getBundle throws
			// MissingResourceException, which the text methods turn into the fallback key or
			// false.
			bundle = ResourceBundle.getBundle(resourceBaseName, locale, RpsMsg.class.getClassLoader());
			bundleMap.put(locale, bundle);
		}
		return bundle;
	}
	
	RpsMsg(String msgCode, String msgKey) {
		this.msgCode = msgCode;
		this.msgKey = msgKey;
	}
	
	public String getMsgCode() {
		return msgCode;
	}

	public String getMsgKey() {
		return msgKey;
	}

	public InfaMessage getInfaMessage() {
		return getInfaMessage(this);
	}

	/**
	 * Delegates to the static overload with this constant, so the arguments are stored unformatted
	 * in the InfaMessage.
	 */
	public InfaMessage getInfaMessage(Object... args) {
		return getInfaMessage(this, args);
	}

	public String getText(Locale locale, Object... args) {
		return getText(this, locale, args);
	}

	public static InfaMessage getInfaMessage(RpsMsg msgId) {
		return new InfaMessage(msgId, null);
	}
	public static InfaMessage getInfaMessage(RpsMsg msgId, Object... args) {
		return new InfaMessage(msgId, args);
	}

	public static String getText(RpsMsg msgId) {
		// Passing a null array, not an empty one, returns the bundle text without MessageFormat
		// processing.
		return getText(msgId, Locale.getDefault(), (Object[])null);
	}
	public static String getText(RpsMsg msgId, Object... args) {
		return getText(msgId, Locale.getDefault(), args);
	}

	public static String getText(RpsMsg msgId, Locale locale, Object... args) {
		try {
			String unformattedMsg = getResourceBundle(locale).getString(msgId.getMsgCode());
			// Only null skips formatting: getText(PORT_CHECK) returns the stored pattern
			// unchanged, while getText(PORT_CHECK, new Object[0]) formats it, which turns a
			// doubled apostrophe into one.
			if (args == null) {
				return unformattedMsg;
			}
	
			MessageFormat formatter = new MessageFormat(unformattedMsg, locale);
			return formatter.format(args);
		} catch (MissingResourceException e) {
			if (args == null) {
				return msgId.getMsgKey();
			}
			// Fallback when the bundle or the code is missing is the key followed by the
			// arguments, so PORT_OPENED with {8080} gives "PORT_OPENED [8080]".
			return msgId.getMsgKey() + " " + Arrays.deepToString(args);
		}
	}

	/**
	 * Looks only at the default locale's bundle; a missing bundle or code ends in the catch and
	 * yields false.
	 */
	public static boolean isAvailable(RpsMsg msgId) {
		try {
			String msg = getResourceBundle().getString(msgId.getMsgCode());
			return msg != null;
		} catch (MissingResourceException e) {
			return false;
		}
	}
}
