/*
 * Exception for a detected group cycle; every constructor passes its arguments unchanged to
 * PCSFException, which stores the message, fault detail or cause.
 */
package com.valmeto.pcsf.common.exception;

import com.valmeto.messages.InfaMessage;

/**
 * This is the base exception for PCSF group cycle detected exception.
 *
 */
public class PCSFGroupCycleDetectedException extends PCSFException
{
	/**
	 * Returned by getFaultCode and written into the faultcode element of the serialized fault, so
	 * the string must stay stable.
	 */
	public static final String CODE = "FAULT_PCSFGROUPCYCLEDETECTEDEXCEPTION";

	public PCSFGroupCycleDetectedException(InfaMessage infaMessage)
	{
		super(infaMessage);
	}

	public PCSFGroupCycleDetectedException(InfaMessage infaMessage, final String faultDetail)
	{
		super(infaMessage, faultDetail);
	}

	public PCSFGroupCycleDetectedException(final Throwable cause)
	{
		super(cause);
	}

	public PCSFGroupCycleDetectedException(InfaMessage infaMessage, final Throwable cause)
	{
		super(infaMessage, cause);
	}

	@Override
	public String getFaultCode()
	{
		return CODE;
	}
}
