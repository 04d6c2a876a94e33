package com.valmeto.pcsf.common.usermanagement;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base class for user management providers to report errors when a conflict occurs for a set of elements in a
 * bulk operation.
 */
class ProviderException extends Exception
{

    protected final List<IdKey> elements;

    protected ProviderException()
    {
        elements = new ArrayList<IdKey>();
    }

    protected ProviderException(List<? extends IdKey> aElements)
    {
        // The elements are copied, so later changes to the caller's list are not seen here.
        elements = new ArrayList<IdKey>(aElements);
    }

    /**
     * Add an element that is part of the exception
     * @param aElement the element
     */
    public void addElement(IdKey aElement)
    {
        elements.add(aElement);
    }

    /**
     * Returns the list of elements causing the exception
     * @return the elements
     */
    public List<IdKey> getElements()
    {
        // This is the internal list, so changes made by callers affect this exception.
        return elements;
    }

}
