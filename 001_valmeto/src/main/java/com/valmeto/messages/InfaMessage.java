/*
 * Holds one message in one of two forms: fixed text with a code, or a message enum plus arguments
 * whose text is rendered per locale on each request. The accessors without a locale use the JVM
 * default locale.
 */
package com.valmeto.messages;

import java.util.Locale;

public class InfaMessage {
    private final String msgCode;
    private final InfaMessageEnum msgEnum;
    private final Object[] args;
    private final String message;

    @Deprecated
    public InfaMessage(String msgCode, String message) {
        this.msgCode = msgCode;
        this.message = message;
        this.msgEnum = null;
        this.args = null;
    }

    public InfaMessage(InfaMessageEnum msgEnum, Object[] args) {
        this.msgEnum = msgEnum;
        this.args = args;

        // The code is read from the enum, so this constructor needs a non-null msgEnum; message
        // stays null so getMessage renders through the enum.
        this.msgCode = msgEnum.getMsgCode();
        this.message = null;
    }

    public final String getMessage() {
        return this.getMessage(Locale.getDefault());
    }

    public final String getMessage(Locale locale) {
        if (this.message != null)
            return this.message;
        else
            return this.msgEnum.getText(locale, this.args);
    }

    public final String getMessageWithCode() {
        return this.getMessageWithCode(Locale.getDefault());
    }

    public final String getMessageWithCode(Locale locale) {
        // For example, code "X1" with text "Failed" gives "[X1] Failed".
        return '[' + this.msgCode + "] " + this.getMessage(locale);
    }

    public final String getId() {
        return this.msgCode;
    }

    @Override
    public String toString() {
        return this.getMessageWithCode();
    }
}
