/*
 * Provider exception for elements that could not be found; the optional list of missing IdKey
 * elements is passed straight to ProviderException.
 */
package com.valmeto.pcsf.common.usermanagement;

import java.util.List;

public class ElementNotFoundException extends ProviderException
{

    /**
     * Constructor ElementNotFoundException
     */
    public ElementNotFoundException()
    {
        super();
    }

    /**
     * Constructor ElementNotFoundException.
     * 
     * @param aMissingElements
     */
    public ElementNotFoundException(List<? extends IdKey> aMissingElements)
    {
        super(aMissingElements);
    }

    
}
