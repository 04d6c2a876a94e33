/*
 * Checked exception, with or without a message, that Migrator.migrate declares.
 */
package com.valmeto.pcsf.common.usermigration;

public class MigrationConflictException extends Exception {

    /**
     * Constructor
     * 
     */
    public MigrationConflictException() {
    }

    /**
     * Constructor
     * 
     */
    public MigrationConflictException(String s) {
        super(s);
    }
}
