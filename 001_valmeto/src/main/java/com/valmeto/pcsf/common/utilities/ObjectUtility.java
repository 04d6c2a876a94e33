package com.valmeto.pcsf.common.utilities;

/**
 * Provides null-safe convenience methods for objects.
 */
public final class ObjectUtility
{
    // Keep constructor private to prevent instantiation.
    private ObjectUtility() { super(); }

    /**
     * Null-safe equality: two nulls are equal, null is equal to nothing else (not even "").
     */
    public static boolean equals(Object o1, Object o2)
    {
        return (o1 == null) ? (o2 == null) : o1.equals(o2);
    }
}
