/*
 * Provider exception for elements that already exist; the optional list of existing IdKey elements
 * is passed unchanged to ProviderException.
 */
package com.valmeto.pcsf.common.usermanagement;

import java.util.List;

/**
 * ElementExistException.
 */
public class ElementExistException extends ProviderException
{

    /**
     * Constructor ElementExistException
     */
    public ElementExistException()
    {

        super();
    }

    /**
     * Constructor ElementExistException.
     * 
     * @param aExistingElements
     */
    public ElementExistException(List<? extends IdKey> aExistingElements)
    {
        super(aExistingElements);
    }

}
