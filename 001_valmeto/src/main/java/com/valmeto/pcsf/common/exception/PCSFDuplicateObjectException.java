/*
 * Exception for a duplicate object; each constructor hands its arguments straight to
 * PCSFException, which keeps the message, the fault detail or the cause.
 */
package com.valmeto.pcsf.common.exception;

import com.valmeto.messages.InfaMessage;

/**
 * This is the base exception for PCSF duplicate object exception.
 *
 */
public class PCSFDuplicateObjectException extends PCSFException
{
	/**
	 * Written as the faultcode element when the exception is serialized, so changing this string
	 * changes what a receiver reads.
	 */
	public static final String CODE = "FAULT_PCSFDUPLICATEOBJECTEXCEPTION";

	public PCSFDuplicateObjectException(InfaMessage infaMessage)
	{
		super(infaMessage);
	}

	public PCSFDuplicateObjectException(InfaMessage infaMessage, final String faultDetail)
	{
		super(infaMessage, faultDetail);
	}

	public PCSFDuplicateObjectException(final Throwable cause)
	{
		super(cause);
	}

	public PCSFDuplicateObjectException(InfaMessage infaMessage, final Throwable cause)
	{
		super(infaMessage, cause);
	}

	@Override
	public String getFaultCode()
	{
		return CODE;
	}
}
