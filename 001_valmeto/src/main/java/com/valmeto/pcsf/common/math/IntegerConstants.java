package com.valmeto.pcsf.common.math;

/**
 * Shared Integer instances of frequently used values.
 */
public final class IntegerConstants
{
    public static final Integer ZERO = Integer.valueOf(0);
    public static final Integer ONE = Integer.valueOf(1);
    public static final Integer MIN_VALUE = Integer.valueOf(Integer.MIN_VALUE);

    // Keep constructor private to prevent instantiation.
    private IntegerConstants() { super(); }
}
