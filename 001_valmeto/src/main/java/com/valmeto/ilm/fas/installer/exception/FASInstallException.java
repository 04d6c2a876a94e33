/*
 * Wraps install failures in the installer API's InstallException type, either with a message or by
 * carrying over another throwable's message and cause.
 */
package com.valmeto.ilm.fas.installer.exception;

import com.zerog.ia.api.pub.InstallException;

public class FASInstallException extends InstallException {
    private static final long serialVersionUID = 1L;

    public FASInstallException() {
        super();
    }

    public FASInstallException(String message) {
        super(message);
    }

    /**
     * th must not be null, because its message is read before initCause records it as the cause.
     */
    public FASInstallException(Throwable th) {
        super(th.getMessage());
        initCause(th);
    }
}
