package com.valmeto.pcsf.common.storage;

/**
 * DB2-specific error codes, mostly needed as SQLExceptions errors are not standardized
 * across databases.
 * 
 */
public class DB2Codes {
    /**
     * This is compared with SQLException.getErrorCode() to detect an insert of an existing key.
     */
    public static int DUPLICATE_OBJECT = -601;
}
