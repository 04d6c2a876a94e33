/*
 * A PCSFException whose four constructors hand the message, fault detail or cause unchanged to the
 * superclass; its only added behavior is getFaultCode, which always reports the fixed CODE string
 * marking a shutting-down fault.
 */
package com.valmeto.pcsf.common.exception;

import com.valmeto.messages.InfaMessage;

/**
 * This is the base exception for PCSF shutting down exception.
 *
 */
public class PCSFShuttingDownException extends PCSFException
{
	public static final String CODE = "FAULT_PCSFSHUTTINGDOWNEXCEPTION";

	public PCSFShuttingDownException(InfaMessage infaMessage)
	{
		super(infaMessage);
	}

	public PCSFShuttingDownException(InfaMessage infaMessage, final String faultDetail)
	{
		super(infaMessage, faultDetail);
	}

	public PCSFShuttingDownException(final Throwable cause)
	{
		super(cause);
	}

	public PCSFShuttingDownException(InfaMessage infaMessage, final Throwable cause)
	{
		super(infaMessage, cause);
	}

	@Override
	public String getFaultCode()
	{
		return CODE;
	}
}
