package com.valmeto.pcsf.common.storage;

/**
 * Oracle error numbers, compared with SQLException.getErrorCode().
 */
public class OracleCodes {
    /**
	 * Table-already-exists error
	 */
	public static final int DUPLICATE_OBJECT = 955;
    
    /**
     * Unknown Oracle service name.
     */
    public static final int UKNOWN_SID = 12505;
}
