/*
 * Base for storage back ends: subclasses implement update, read and validateImpl, while callers go
 * through validate. validate runs validateImpl unless setSkipValidation(true) has been called.
 */
package com.valmeto.pcsf.common.storage;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;

public abstract class Storage {

    /**
     * Boolean.FALSE unboxes to false, so validation runs by default.
     */
    protected boolean skipValidation = Boolean.FALSE;

    public abstract void update(PCSFObject object) throws PCSFException;

    public abstract PCSFObject read(Object object) throws PCSFException;

    protected abstract void validateImpl(PCSFObject instanceObject) throws PCSFException;

    public void validate(PCSFObject instanceObject) throws PCSFException {
        if (!skipValidation) {
            validateImpl(instanceObject);
        }
    }
    
    public void setSkipValidation(boolean value) {
    	skipValidation = value;
    }

}
