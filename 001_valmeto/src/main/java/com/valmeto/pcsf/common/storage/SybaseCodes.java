/*
 * Holds the Sybase error code that SybaseDBType treats as duplicate-object.
 */
package com.valmeto.pcsf.common.storage;

public class SybaseCodes {

    public static int DUPLICATE_OBJECT = 2714;

}
