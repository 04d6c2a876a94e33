/*
 * Supplies the ServiceLevel: prefix to the prefix-based name checks of
 * PrefixNamesOptionGroupValidator.
 */
package com.valmeto.pcsf.common.options;

public class ServiceLevelOptionGroupValidator extends PrefixNamesOptionGroupValidator
{
    public static final String GROUP_PREFIX = "ServiceLevel:";

    public String getGroupPrefix()
    {
        return GROUP_PREFIX;
    }
}

//Local Variables:
//mode: java
//End:
