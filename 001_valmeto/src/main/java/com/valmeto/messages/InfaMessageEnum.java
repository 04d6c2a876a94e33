/*
 * Contract for message definitions that supply a code, a key, locale-specific text and InfaMessage
 * instances.
 */
package com.valmeto.messages;

import java.util.Locale;

public interface InfaMessageEnum {
    public InfaMessage getInfaMessage(Object... args);

    public InfaMessage getInfaMessage();

    public String getText(Locale locale, Object... args);

    public String getMsgCode();

    public String getMsgKey();
}
