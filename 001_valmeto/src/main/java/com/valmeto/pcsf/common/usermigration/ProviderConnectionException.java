/*
 * Checked exception, optionally with a message, that UserProvider.connect and
 * Migrator.connectUserProvider declare.
 */
package com.valmeto.pcsf.common.usermigration;

public class ProviderConnectionException extends Exception {

    /**
     * Constructor
     * 
     */
    public ProviderConnectionException() {
    }

    /**
     * Constructor
     * 
     */
    public ProviderConnectionException(String s) {
        super(s);
    }
}
