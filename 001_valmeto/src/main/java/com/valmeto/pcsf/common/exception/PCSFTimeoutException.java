/*
 * A PCSFException whose four constructors hand the message, fault detail or cause unchanged to the
 * superclass; its only added behavior is getFaultCode, which always reports the fixed CODE string
 * marking a timeout fault.
 */
package com.valmeto.pcsf.common.exception;

import com.valmeto.messages.InfaMessage;

/**
 * This is the base exception for PCSF timeout exception.
 *
 */
public class PCSFTimeoutException extends PCSFException
{
	public static final String CODE = "FAULT_PCSFTIMEOUTEXCEPTION";

	public PCSFTimeoutException(InfaMessage infaMessage)
	{
		super(infaMessage);
	}

	public PCSFTimeoutException(InfaMessage infaMessage, final String faultDetail)
	{
		super(infaMessage, faultDetail);
	}

	public PCSFTimeoutException(final Throwable cause)
	{
		super(cause);
	}

	public PCSFTimeoutException(InfaMessage infaMessage, final Throwable cause)
	{
		super(infaMessage, cause);
	}

	@Override
	public String getFaultCode()
	{
		return CODE;
	}
}
