package com.valmeto.pcsf.common.usermanagement;

/**
 * This is the strategy identification default interface for a security domain with user and groups.
 * Interface IdKey
 * 
 */
public interface IdKey
{

    /**
     * Method getName.
     * 
     * @return String
     */
    public String getName();

    /**
     * Method getNamespace.
     * 
     * @return String
     */
    public String getNamespace();

}
