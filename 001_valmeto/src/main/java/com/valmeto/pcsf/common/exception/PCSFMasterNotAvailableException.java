/*
 * Defines a narrower case of the service-not-available fault, so code that catches that parent
 * type also catches this one; the constructors forward unchanged to the parent, while getFaultCode
 * returns this class's own CODE.
 */
package com.valmeto.pcsf.common.exception;

import com.valmeto.messages.InfaMessage;

/**
 * This is for processing PCSF master not available exception.
 */
public class PCSFMasterNotAvailableException extends PCSFServiceNotAvailableException {
	public static final String CODE = "FAULT_PCSFMASTERNOTAVAILABLEEXCEPTION";

	public PCSFMasterNotAvailableException(InfaMessage infaMessage) {
		super(infaMessage);
	}

	public PCSFMasterNotAvailableException(InfaMessage infaMessage, final String faultDetail) {
		super(infaMessage, faultDetail);
	}

	public PCSFMasterNotAvailableException(final Throwable cause) {
		super(cause);
	}

	public PCSFMasterNotAvailableException(InfaMessage infaMessage, final Throwable cause) {
		super(infaMessage, cause);
	}

	/**
	 * Replaces the parent's fault code with this type's constant.
	 */
	@Override
	public String getFaultCode() {
		return CODE;
	}
}
