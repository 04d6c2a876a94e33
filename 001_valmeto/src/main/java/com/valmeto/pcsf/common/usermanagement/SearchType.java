package com.valmeto.pcsf.common.usermanagement;

/**
 * Types of searches that can be performed on a security provider.
 */
public enum SearchType
{
    /**
     * Each string equals the constant's name, so toString and name() agree. Keep them in step if a
     * constant is added.
     */
    USER("USER"), GROUP("GROUP"), ROLE("ROLE");

    private final String type;

    /**
     * Constructs an instance.
     *
     * @param aTypeValue the string type
     */
    SearchType(String aTypeValue)
    {
        type = aTypeValue;
    }

    /**
     * Returns the string representation of the type.
     *
     * @return the string
     */
    @Override
    public String toString()
    {
        return type;
    }

}
