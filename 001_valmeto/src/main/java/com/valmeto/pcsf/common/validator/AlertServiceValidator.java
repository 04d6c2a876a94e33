/*
 * Validates an AlertService by adding the service name to the trace and handing the object to the
 * validator that the manager maps to AlertService's superclass; errors go to the caller's list.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.AlertService;

import java.util.List;

public class AlertServiceValidator extends ConfigurationValidator 
{
    /**
     * <code>default constructor</code>
     */
    public AlertServiceValidator()
    {
        // nothing to do here
    }

    public void validate(PCSFObject obj, String objTrace, List errorList)
     throws PCSFException 
    {
        AlertService alertSpecification = (AlertService)obj;
        String      specName        = alertSpecification.getName();
        
        // The parentheses carry the instance name, e.g. name "A1" turns trace "T" into
        // "T.AlertService(A1)".
        objTrace += ".AlertService(" + specName + ")"; 
        ConfigurationValidatorManager.validate( obj
                                                , AlertService.class.getSuperclass()
                                                , objTrace
                                                , errorList
                                              );
    }
}
