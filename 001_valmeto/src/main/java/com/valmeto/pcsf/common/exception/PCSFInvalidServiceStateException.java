/*
 * Exception for an invalid service state; its constructors only forward to PCSFException, which
 * keeps the message, the fault detail or the cause.
 */
package com.valmeto.pcsf.common.exception;

import com.valmeto.messages.InfaMessage;

/**
 * This is the base exception for PCSF invalid service state exception.
 *
 */
public class PCSFInvalidServiceStateException extends PCSFException
{
	/**
	 * Written as the faultcode element by serialize through getFaultCode, so a receiver tells this
	 * fault apart from others by this exact string.
	 */
	public static final String CODE = "FAULT_PCSFINVALIDSERVICESTATEEXCEPTION";

	public PCSFInvalidServiceStateException(InfaMessage infaMessage)
	{
		super(infaMessage);
	}

	public PCSFInvalidServiceStateException(InfaMessage infaMessage, final String faultDetail)
	{
		super(infaMessage, faultDetail);
	}

	public PCSFInvalidServiceStateException(final Throwable cause)
	{
		super(cause);
	}

	public PCSFInvalidServiceStateException(InfaMessage infaMessage, final Throwable cause)
	{
		super(infaMessage, cause);
	}

	@Override
	public String getFaultCode()
	{
		return CODE;
	}
}
