package com.valmeto.pcsf.common.license;

import com.valmeto.pcsf.common.LoptMsg;

/**
 * Display names for the tokens of a license key (editions, options, platforms, ...). A token is
 * the key of a LoptMsg constant; a token that names no constant stands for itself.
 */
public final class LicenseMessageHelper
{
    /*
     * No instance, just statics
     */
    private LicenseMessageHelper()
    {
    }

    private static LoptMsg find(String key)
    {
        if(key != null)
        {
            for(LoptMsg msg : LoptMsg.values())
            {
                if(msg.getMsgKey().equals(key))
                {
                    return msg;
                }
            }
        }
        return null;
    }

    /**
     * Returns the display name of the token, or the token itself when nothing matches.
     */
    public static String getText(String key)
    {
        LoptMsg msg = find(key);
        return (msg == null)? key: LoptMsg.getText(msg);
    }

    /**
     * Returns true when the token has a display name in the message catalogue.
     */
    public static boolean isAvailable(String key)
    {
        LoptMsg msg = find(key);
        return (msg != null) && LoptMsg.isAvailable(msg);
    }
}
