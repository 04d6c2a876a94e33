package com.valmeto.pcsf.common.utilities;

import com.valmeto.pcsf.common.PCSFBoolean;

/**
 * Provides convenience methods to construct and cache booleans for PCS Framework.
 */
 public final class BooleanUtility
{
    /**
     * PCSFBoolean object representing false.
     */
    public static final PCSFBoolean PCSF_FALSE = new PCSFBoolean();

    /**
     * PCSFBoolean object representing true.
     */
    public static final PCSFBoolean PCSF_TRUE = new PCSFBoolean();

    static { PCSF_FALSE.setValue(false); PCSF_TRUE.setValue(true);}

    // Keep constructor private to prevent instantiation.
    private BooleanUtility() { super(); }

    /**
     * Get a cached PCSFBoolean object.
     *
     * @param bool - value of boolean desired. Set to true to get a PCSFBoolean with value true, false otherwise.
     *
     * @return PCSFBoolean object.
     */
    public static PCSFBoolean valueOf(boolean bool) { return(bool ? PCSF_TRUE : PCSF_FALSE); }
}
