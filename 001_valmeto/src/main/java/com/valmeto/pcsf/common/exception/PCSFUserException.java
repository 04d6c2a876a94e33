/*
 * A PCSFException whose four constructors hand the message, fault detail or cause unchanged to the
 * superclass; its only added behavior is getFaultCode, which always reports the fixed CODE string
 * marking a user fault.
 */
package com.valmeto.pcsf.common.exception;

import com.valmeto.messages.InfaMessage;

/**
 * This is the base exception for PCSF user exception.
 *
 */
public class PCSFUserException extends PCSFException
{
	public static final String CODE = "FAULT_PCSFUSEREXCEPTION";

	public PCSFUserException(InfaMessage infaMessage)
	{
		super(infaMessage);
	}

	public PCSFUserException(InfaMessage infaMessage, final String faultDetail)
	{
		super(infaMessage, faultDetail);
	}

	public PCSFUserException(final Throwable cause)
	{
		super(cause);
	}

	public PCSFUserException(InfaMessage infaMessage, final Throwable cause)
	{
		super(infaMessage, cause);
	}

	@Override
	public String getFaultCode()
	{
		return CODE;
	}
}
