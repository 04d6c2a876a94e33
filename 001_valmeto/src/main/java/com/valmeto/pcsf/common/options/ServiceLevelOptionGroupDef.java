/*
 * Describes the ServiceLevelOptions group as one shared instance. It holds two optional numeric
 * options, DispatchPriority and MaxDispatchWaitTime, and is checked by a
 * ServiceLevelOptionGroupValidator.
 */
package com.valmeto.pcsf.common.options;

import com.valmeto.pcsf.metadata.ServiceLevelOptions;

public class ServiceLevelOptionGroupDef extends AbstractOptionGroupDef
{
    public static final String OPTION_GROUP_NAME = "ServiceLevelOptions";

    public static final String OPTION_DISPATCH_PRIORITY = "DispatchPriority";
    public static final String OPTION_MAX_DISPATCH_WAIT_TIME = "MaxDispatchWaitTime";
   

    /**
     * Built once when the class loads; the constructor is private, so getInstance is the only way
     * to reach it.
     */
    private static OptionGroupDef listDef = new ServiceLevelOptionGroupDef();

    public static OptionGroupDef getInstance()
    {
        return listDef;
    }

    private ServiceLevelOptionGroupDef()
    {
        super(OPTION_GROUP_NAME, ServiceLevelOptions.class);
        setValidator(new ServiceLevelOptionGroupValidator());
        //No Options in this option group are mandatory.
        add(new NumberOptionDef(OPTION_DISPATCH_PRIORITY, OptionType.OPTIONAL, 5, 1, 10, null));
        add(new NumberOptionDef(OPTION_MAX_DISPATCH_WAIT_TIME, OptionType.OPTIONAL, 1800, 1, 86400, null));
    }
}
