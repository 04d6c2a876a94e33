package com.valmeto.pcsf.common.usermanagement;

/**
 * Identifies the various available Privilege internal nodes.
 */
public enum PrivilegeType
{
    // the declaration order must match the type values, getType indexes values() by them.
    ROOT_GROUP(0),
    GROUP(1),
    PRIVILEGE(2);

    /**
     * Stores the values of the privilege type.
     */
    private final int typeValue;

    /**
     * Gets the Privilege object type for a certain type value
     * @param aTypeValue value that maps to a static object value within the Privilege class.
     * @return type, or null if the value is out of range
     */
    public static PrivilegeType getType(int aTypeValue)
    {
        PrivilegeType[] types = values();
        PrivilegeType type = null;
        // An out-of-range value returns null rather than throwing. The assert checks the
        // ordinal-to-value match only when assertions are enabled.
        if (aTypeValue < types.length && aTypeValue >= 0)
        {
            type = types[aTypeValue];
            assert type.getTypeValue() == aTypeValue;
        }
        return type;
    }

    /**
     * Constructs an instance with the type value passed in
     * @param aTypeValue
     */
    private PrivilegeType(int aTypeValue)
    {
        typeValue = aTypeValue;
    }

    /**
     * Returns the value of the type.
     * @return the typeValue
     */
    public int getTypeValue()
    {
        return typeValue;
    }

}
