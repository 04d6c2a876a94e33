package com.valmeto.pcsf.common.usermanagement;

import com.valmeto.pcsf.usermanagement.UMElementWithRole;

import java.util.List;

/**
 * This class encapsulated user elements with role and group elements with role
 * 
 */
public class ElementsWithRole
{

    private final List<UMElementWithRole> userElements;

    private final List<UMElementWithRole> groupElements;

    /**
     * Both lists are kept as given, not copied. The getters return the caller's lists, so changes
     * show through on either side.
     */
    public ElementsWithRole(List<UMElementWithRole> userElements,
        List<UMElementWithRole> groupElements)
    {
        this.userElements = userElements;
        this.groupElements = groupElements;
    }

    /**
     * List user elments
     * 
     * @return
     */
    public List<UMElementWithRole> listUserElements()
    {
        return this.userElements;
    }

    /**
     * List group elements
     * 
     * @return
     */
    public List<UMElementWithRole> listGroupElements()
    {
        return this.groupElements;
    }
}
