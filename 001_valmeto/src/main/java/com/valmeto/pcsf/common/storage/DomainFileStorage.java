/*
 * Stores a Domain in the named file through AbstractFileStorage under the DOMAIN qualified name,
 * and checks it with the same configuration validators as the database storage.
 */
package com.valmeto.pcsf.common.storage;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFQName;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.utilities.ClassUtility;
import com.valmeto.pcsf.common.validator.ConfigurationValidatorManager;
import com.valmeto.pcsf.metadata.Domain;

import java.util.List;

/**
 * Storage for managing Domain object.
 *
 *
 */
public class DomainFileStorage extends AbstractFileStorage {

	public DomainFileStorage(String fileName) {
		super(Domain.class, PCSFQName.DOMAIN, fileName);
	}

	@Override
	protected void validateImpl(PCSFObject obj) throws PCSFException {
		// Errors from every validator are gathered first and then handed to checkError with the
		// Domain short name and the domain's name.
		Domain domain = (Domain)obj;
		List errorList = ConfigurationValidatorManager.validate(domain);
        ConfigurationValidatorManager.checkError(
                errorList, ClassUtility.shortName(Domain.class), domain.getName());
	}
}
