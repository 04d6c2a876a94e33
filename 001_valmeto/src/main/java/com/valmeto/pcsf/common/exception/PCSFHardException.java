/*
 * Exception for a hard failure; all four constructors forward to PCSFException, which holds the
 * message, fault detail or cause.
 */
package com.valmeto.pcsf.common.exception;

import com.valmeto.messages.InfaMessage;

/**
 * This is the base exception for PCSF hard exception.
 *
 */
public class PCSFHardException extends PCSFException
{
	/**
	 * Becomes the faultcode element when the exception is serialized, so renaming it changes the
	 * fault a receiver sees.
	 */
	public static final String CODE = "FAULT_PCSFHARDEXCEPTION";

	public PCSFHardException(InfaMessage infaMessage)
	{
		super(infaMessage);
	}

	public PCSFHardException(InfaMessage infaMessage, final String faultDetail)
	{
		super(infaMessage, faultDetail);
	}

	public PCSFHardException(final Throwable cause)
	{
		super(cause);
	}

	public PCSFHardException(InfaMessage infaMessage, final Throwable cause)
	{
		super(infaMessage, cause);
	}

	@Override
	public String getFaultCode()
	{
		return CODE;
	}
}
