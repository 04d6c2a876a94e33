/*
 * Defines a configuration fault whose four constructors pass their message, detail text or cause
 * unchanged to the parent exception, while getFaultCode reports the fixed CODE constant.
 */
package com.valmeto.pcsf.common.exception;

import com.valmeto.messages.InfaMessage;

/**
 * This is the base exception for PCSF config exception.
 *
 */
public class PCSFConfigException extends PCSFException
{
	/**
	 * Public so callers can compare a caught fault's code against it.
	 */
	public static final String CODE = "FAULT_PCSFCONFIGEXCEPTION";

	public PCSFConfigException(InfaMessage infaMessage)
	{
		super(infaMessage);
	}

	public PCSFConfigException(InfaMessage infaMessage, final String faultDetail)
	{
		super(infaMessage, faultDetail);
	}

	public PCSFConfigException(final Throwable cause)
	{
		super(cause);
	}

	public PCSFConfigException(InfaMessage infaMessage, final Throwable cause)
	{
		super(infaMessage, cause);
	}

	@Override
	public String getFaultCode()
	{
		return CODE;
	}
}
