/*
 * Maps each reference table manager message constant to a bundle code and a fallback key, and
 * turns the code into localized text. Bundles are cached per locale in a shared map. getText looks
 * the code up and fills in arguments with MessageFormat, and falls back to the key when the bundle
 * or the code is missing. getInfaMessage wraps a constant and its arguments in an InfaMessage
 * without resolving any text.
 */
package com.valmeto.pcsf.services.referencetablemanager;

import com.valmeto.messages.InfaMessage;
import com.valmeto.messages.InfaMessageEnum;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public enum RtmsMsg implements InfaMessageEnum {
	INVALID_LICENSE("RTMS_10100", "INVALID_LICENSE"),
	INVALID_DATA_SOURCE_TEMPLATE("RTMS_10101", "INVALID_DATA_SOURCE_TEMPLATE"),
	PROBLEM_LOADING_DATA_SOURCE_TEMPLATE("RTMS_10102", "PROBLEM_LOADING_DATA_SOURCE_TEMPLATE"),
	COMMAND_STRING("RTMS_10103", "COMMAND_STRING"),
	PROBLEM_VALIDATING_SERVICE_CONFIGURATION("RTMS_10104", "PROBLEM_VALIDATING_SERVICE_CONFIGURATION"),
	GENERIC_COMMUNICATION_PROBLEM("RTMS_10105", "GENERIC_COMMUNICATION_PROBLEM"),
	UPDATE_FAILED("RTMS_10106", "UPDATE_FAILED"),
	MULTIPLE_SERVICES_SINGLE_REPOSITORY("RTMS_10107", "MULTIPLE_SERVICES_SINGLE_REPOSITORY"),
	PROBLEM_SYNCHRONIZING_USERS_AND_GROUPS("RTMS_10108", "PROBLEM_SYNCHRONIZING_USERS_AND_GROUPS"),
	;
	
	private final String msgCode;
	private final String msgKey;
	private static final String resourceBaseName = "com.valmeto.pcsf.services.referencetablemanager.ReferenceTableManagerService";
	/**
	 * Cache of loaded bundles keyed by locale and shared by all constants; a locale is loaded
	 * through getBundle only on its first lookup.
	 */
	private static ConcurrentHashMap<Locale, ResourceBundle> bundleMap = new ConcurrentHashMap<Locale,ResourceBundle>();
	public static ResourceBundle getResourceBundle() {
		return getResourceBundle(Locale.getDefault());
	}
	
	private static ResourceBundle getResourceBundle(Locale locale) {
		ResourceBundle bundle = bundleMap.get(locale);
		if (bundle == null) {
			// Uses this enum's class loader, so the bundle is found beside this class; a missing
			// bundle throws MissingResourceException, which getText and isAvailable catch.
			bundle = ResourceBundle.getBundle(resourceBaseName, locale, RtmsMsg.class.getClassLoader());
			bundleMap.put(locale, bundle);
		}
		return bundle;
	}
	
	RtmsMsg(String msgCode, String msgKey) {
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

	public InfaMessage getInfaMessage(Object... args) {
		return getInfaMessage(this, args);
	}

	public String getText(Locale locale, Object... args) {
		return getText(this, locale, args);
	}

	public static InfaMessage getInfaMessage(RtmsMsg msgId) {
		return new InfaMessage(msgId, null);
	}
	public static InfaMessage getInfaMessage(RtmsMsg msgId, Object... args) {
		return new InfaMessage(msgId, args);
	}

	public static String getText(RtmsMsg msgId) {
		// The cast makes args null rather than an empty array, so the stored text comes back as
		// is, without MessageFormat processing.
		return getText(msgId, Locale.getDefault(), (Object[])null);
	}
	public static String getText(RtmsMsg msgId, Object... args) {
		return getText(msgId, Locale.getDefault(), args);
	}

	public static String getText(RtmsMsg msgId, Locale locale, Object... args) {
		try {
			String unformattedMsg = getResourceBundle(locale).getString(msgId.getMsgCode());
			// Only a null array returns the raw pattern; any non-null array, even an empty one
			// from a call with no varargs, goes through MessageFormat, so quoting and placeholders
			// in the pattern are processed.
			if (args == null) {
				return unformattedMsg;
			}
	
			MessageFormat formatter = new MessageFormat(unformattedMsg, locale);
			return formatter.format(args);
		} catch (MissingResourceException e) {
			if (args == null) {
				return msgId.getMsgKey();
			}
			// For example, UPDATE_FAILED with args {"a", 2} yields "UPDATE_FAILED [a, 2]".
			return msgId.getMsgKey() + " " + Arrays.deepToString(args);
		}
	}

	/**
	 * Checks only the default locale; getString throws rather than returning null for an absent
	 * key, so the catch is what reports false.
	 */
	public static boolean isAvailable(RtmsMsg msgId) {
		try {
			String msg = getResourceBundle().getString(msgId.getMsgCode());
			return msg != null;
		} catch (MissingResourceException e) {
			return false;
		}
	}
}
