/*
 * Maps each privilege message constant to a code, which looks up text in the
 * DomainPrivilegeDefinitions resource bundle, and a key, which serves as the privilege id and as
 * fallback text. Bundles are loaded per locale on first use and cached in a shared concurrent map.
 * getText formats the found text with MessageFormat when arguments are given, and returns the key
 * when the bundle or entry is missing. The instance methods delegate to the static ones, and
 * getInfaMessage wraps a constant and its arguments in an InfaMessage.
 */
package com.valmeto.pcsf.common.usermanagement;

import com.valmeto.messages.InfaMessage;
import com.valmeto.messages.InfaMessageEnum;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public enum DpdMsg implements InfaMessageEnum
{
    /**
     * Code and key are the same string for every constant, so the bundle lookup code and the
     * fallback text match.
     */
    ADMINISTRATION("ADMINISTRATION", "ADMINISTRATION"),  // 0
    DOMAIN("DOMAIN", "DOMAIN"),  // 1
    MANAGE_USERS_GROUPS_ROLES("MANAGE_USERS_GROUPS_ROLES", "MANAGE_USERS_GROUPS_ROLES"),  // 2
    MANAGE_PRIVILEGES("MANAGE_PRIVILEGES", "MANAGE_PRIVILEGES"),  // 3
    MANAGE_SERVICE("MANAGE_SERVICE", "MANAGE_SERVICE"),  // 4
    MANAGE_SERVICE_EXECUTION("MANAGE_SERVICE_EXECUTION", "MANAGE_SERVICE_EXECUTION"),  // 5
    MANAGE_NODE_AND_GRID("MANAGE_NODE_AND_GRID", "MANAGE_NODE_AND_GRID"),  // 6
    USE_ADMIN_CONSOLE("USE_ADMIN_CONSOLE", "USE_ADMIN_CONSOLE"),  // 7
    MANAGE_FOLDERS("MANAGE_FOLDERS", "MANAGE_FOLDERS"),  // 8
    TOOLS("TOOLS", "TOOLS");  // 9

    
    private final String msgCode;
    private final String msgKey;
    
    private static final String resourceBaseName = "com.valmeto.pcsf.common.usermanagement.DomainPrivilegeDefinitions";
    /**
     * Shared across threads. Two threads may both miss on the same locale and each load a bundle,
     * in which case the later put replaces the earlier entry.
     */
    private static ConcurrentHashMap<Locale, ResourceBundle> bundleMap = 
            new ConcurrentHashMap<Locale, ResourceBundle>();
    
    public static ResourceBundle getResourceBundle()
    {
        return getResourceBundle(Locale.getDefault());
    }

    private static ResourceBundle getResourceBundle(Locale locale)
    {
        ResourceBundle bundle = bundleMap.get(locale);

        // Load and cache the bundle for this locale on first use
        if ( bundle == null )
        {
            // Loads through this class's loader. ResourceBundle.getBundle throws
            // MissingResourceException when no bundle matches, which getText and isAvailable
            // catch.
            bundle = ResourceBundle.getBundle(resourceBaseName, locale, DpdMsg.class.getClassLoader() );
            bundleMap.put(locale, bundle);
        }
        return bundle;
    }    
    
    DpdMsg(String msgCode, String msgKey)
    {
        this.msgCode = msgCode;
        this.msgKey = msgKey;
    }    

    /**
     * @return the msgCode
     */
    public String getMsgCode()
    {
        return msgCode;
    }

    /**
     * @return the msgKey
     */
    public String getMsgKey()
    {
        return msgKey;
    }

    /**
     * Create a {@link InfaMessage} for the enum
     * 
     * @return InfaMessage
     */
    @Override
    public InfaMessage getInfaMessage()
    {
        return getInfaMessage(this);
    }

    /**
     * Create a {@link InfaMessage} for the enum with the specified arguments
     * 
     * @param args optional arguments to use to substitute 
     * into the message text
     * @return InfaMessage
     */
    @Override
    public InfaMessage getInfaMessage(Object... args)
    {
        return getInfaMessage(this, args);
    }

    /**
     * Get the localized message text using the given locale.
     * 
     * @param locale to use
     * @return String
     */
    @Override
    public String getText(Locale locale, Object... args)
    {
        return getText(this, locale, args);
    }

    
    public static InfaMessage getInfaMessage(DpdMsg msgId)
    {
        // The cast to Object[] makes the varargs parameter receive null itself rather than an
        // array holding one null.
        return new InfaMessage(msgId, (Object[])null);
    }
    
    
    public static InfaMessage getInfaMessage(DpdMsg msgId, Object... args)
    {
        return new InfaMessage(msgId, args);
    }

    /**
     * @param msgId
     * @return message, or the message key if the resource is missing
     */
    
    public static String getText(DpdMsg msgId)
    {
       // Passing null args makes getText return the bundle text unformatted, so braces and quotes
       // in it stay literal.
       return getText( msgId, Locale.getDefault(), (Object[]) null );
    }

    
    public static String getText(DpdMsg msgId, Object... args)
    {
        return getText( msgId, Locale.getDefault(), args);
    }
    
    public static String getText(DpdMsg msgId, Locale locale, Object... args)  
    {
        try
        {
            String unformattedMsg = getResourceBundle(locale).getString(msgId.getMsgCode());
            if(args == null) 
                return unformattedMsg;
            // MessageFormat treats {n} as placeholders and single quotes as escapes; text "Grant
            // {0}" with args ["X"] yields "Grant X".
            MessageFormat formatter = new MessageFormat(unformattedMsg, locale);
            return formatter.format(args);
        }
        catch (MissingResourceException e)
        {
            // Falls back to the key, with the arguments appended via deepToString; MANAGE_FOLDERS
            // with args "a" and "b" yields "MANAGE_FOLDERS [a, b]".
            if(args == null) 
                return msgId.getMsgKey();
            return msgId.getMsgKey() + " " + Arrays.deepToString(args);
        }
    }
    
    /**
     * Checks only the default-locale bundle and returns true only when it has an entry for this
     * constant's code.
     */
    public static boolean isAvailable(DpdMsg msgId)
    {
        try
        {
            String msg = getResourceBundle().getString(msgId.getMsgCode());
            return msg != null;
        }
        catch (MissingResourceException e)
        {
            return false;
        }
    }
    
    

}
