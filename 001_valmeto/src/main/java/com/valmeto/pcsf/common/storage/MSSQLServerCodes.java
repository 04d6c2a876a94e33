package com.valmeto.pcsf.common.storage;

/**
 * SQL Server error numbers, compared with SQLException.getErrorCode().
 */
public final class MSSQLServerCodes {

    /**
     * Duplicate object error code
     */
    public static int DUPLICATE_OBJECT = 2714;
    
}
