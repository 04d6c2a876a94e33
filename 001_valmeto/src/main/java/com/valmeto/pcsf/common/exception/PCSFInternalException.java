/*
 * Defines an internal fault that forwards every constructor argument unchanged to the parent
 * exception and is told apart from its sibling fault types only by the CODE constant returned from
 * getFaultCode.
 */
package com.valmeto.pcsf.common.exception;

import com.valmeto.messages.InfaMessage;

/**
 * This is the base exception for PCSF internal exception.
 *
 */
public class PCSFInternalException extends PCSFException
	{
		public static final String CODE = "FAULT_PCSFINTERNALEXCEPTION";

		public PCSFInternalException(InfaMessage infaMessage)
		{
			super(infaMessage);
		}

		public PCSFInternalException(InfaMessage infaMessage, final String faultDetail)
		{
			super(infaMessage, faultDetail);
		}

		public PCSFInternalException(final Throwable cause)
		{
			super(cause);
		}

		public PCSFInternalException(InfaMessage infaMessage, final Throwable cause)
		{
			super(infaMessage, cause);
		}

		/**
		 * Returns this class's constant in place of the parent's code.
		 */
		@Override
		public String getFaultCode()
		{
			return CODE;
		}
}
