/*
 * Checked exception that always carries a message; provider queries and Migrator.migrate declare
 * it.
 */
package com.valmeto.pcsf.common.usermigration;

public class UserMigrationException extends Exception {

    /**
     * Constructor
     * 
     */
    public UserMigrationException(String msg) {
        super(msg);
    }
}
