/*
 * Defines a runtime fault whose constructors forward a message, detail text or cause unchanged to
 * the parent exception; getFaultCode returns CODE so the fault can be told apart from its
 * siblings.
 */
package com.valmeto.pcsf.common.exception;

import com.valmeto.messages.InfaMessage;

/**
 * This is the base exception for PCSF runtime exception.
 *
 */
public class PCSFRuntimeException extends PCSFException
	{
		public static final String CODE = "FAULT_PCSFRUNTIMEEXCEPTION";

		public PCSFRuntimeException(InfaMessage infaMessage)
		{
			super(infaMessage);
		}

		public PCSFRuntimeException(InfaMessage infaMessage, final String faultDetail)
		{
			super(infaMessage, faultDetail);
		}

		public PCSFRuntimeException(final Throwable cause)
		{
			super(cause);
		}

		/**
		 * Keeps a message alongside the wrapped cause.
		 */
		public PCSFRuntimeException(InfaMessage infaMessage, final Throwable cause)
		{
			super(infaMessage, cause);
		}

		@Override
		public String getFaultCode()
		{
			return CODE;
		}
}
