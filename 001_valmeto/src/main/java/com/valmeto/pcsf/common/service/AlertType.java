/*
 * Defines three fixed alert categories, Service, Domain and Node, on the Commons Lang Enum base;
 * that base registers each instance under its name, which is what lets getAlertType look one up.
 */
package com.valmeto.pcsf.common.service;

/**********************************************************************************************
* Alert categories
**********************************************************************************************/
public final class AlertType
    extends org.apache.commons.lang.enums.Enum
{
    public static final AlertType SERVICE = new AlertType("Service");
    public static final AlertType DOMAIN = new AlertType("Domain");
    public static final AlertType NODE = new AlertType("Node");


    private AlertType(final String type)
    {
        super(type);
    }

    public static AlertType getAlertType(final String type)
    {
        return (AlertType) getEnum(AlertType.class, type);
    }

    /**
     * Returns the bare name, so DOMAIN prints as Domain.
     */
    public String toString()
    {
        return getName();
    }

}
