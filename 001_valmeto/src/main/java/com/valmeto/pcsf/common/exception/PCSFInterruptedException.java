/*
 * Defines an interrupted fault type whose constructors only forward a message, optional detail
 * text or cause to the parent exception; its distinguishing fault code comes from CODE.
 */
package com.valmeto.pcsf.common.exception;

import com.valmeto.messages.InfaMessage;

/**
 * This is the base exception for PCSF interrupted exception.
 *
 */
public class PCSFInterruptedException extends PCSFException
	{
		public static final String CODE = "FAULT_PCSFINTERRUPTEDEXCEPTION";

		public PCSFInterruptedException(InfaMessage infaMessage)
		{
			super(infaMessage);
		}

		public PCSFInterruptedException(InfaMessage infaMessage, final String faultDetail)
		{
			super(infaMessage, faultDetail);
		}

		/**
		 * Lets a caught Throwable be wrapped without supplying a message.
		 */
		public PCSFInterruptedException(final Throwable cause)
		{
			super(cause);
		}

		public PCSFInterruptedException(InfaMessage infaMessage, final Throwable cause)
		{
			super(infaMessage, cause);
		}

		@Override
		public String getFaultCode()
		{
			return CODE;
		}
}
