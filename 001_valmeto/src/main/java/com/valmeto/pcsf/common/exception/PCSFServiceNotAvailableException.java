/*
 * Exception for a service that is not available; each constructor passes straight to
 * PCSFException, which stores the message, fault detail or cause.
 */
package com.valmeto.pcsf.common.exception;

import com.valmeto.messages.InfaMessage;

/**
 * This is the base exception for PCSF service not available exception.
 *
 */
public class PCSFServiceNotAvailableException extends PCSFException
{
	/**
	 * Returned by getFaultCode and written as the faultcode element of the serialized fault, so
	 * this exact string identifies the fault to a receiver.
	 */
	public static final String CODE = "FAULT_PCSFSERVICENOTAVAILABLEEXCEPTION";

	public PCSFServiceNotAvailableException(InfaMessage infaMessage)
	{
		super(infaMessage);
	}

	public PCSFServiceNotAvailableException(InfaMessage infaMessage, final String faultDetail)
	{
		super(infaMessage, faultDetail);
	}

	public PCSFServiceNotAvailableException(final Throwable cause)
	{
		super(cause);
	}

	public PCSFServiceNotAvailableException(InfaMessage infaMessage, final Throwable cause)
	{
		super(infaMessage, cause);
	}

	@Override
	public String getFaultCode()
	{
		return CODE;
	}
}
