package com.valmeto.pcsf.common.exception;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.utilities.StringUtility;

import java.io.IOException;
import java.io.Writer;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * This is the base exception for all PCSF exceptions. It carries the message (code and text) and
 * an optional fault detail, and writes itself as the SOAP fault that the SOAP envelope handler
 * reads back into the same exception class through its fault code.
 */
public abstract class PCSFException extends Exception
{
	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

	private final InfaMessage infaMessage;
	private final String faultDetail;

	public PCSFException(InfaMessage infaMessage)
	{
		this(infaMessage, (String) null);
	}

	public PCSFException(InfaMessage infaMessage, final String faultDetail)
	{
		super(infaMessage == null ? null : infaMessage.getMessage());
		this.infaMessage = infaMessage;
		this.faultDetail = faultDetail;
	}

	public PCSFException(final Throwable cause)
	{
		super(cause);
		this.infaMessage = null;
		this.faultDetail = null;
	}

	public PCSFException(InfaMessage infaMessage, final Throwable cause)
	{
		super(infaMessage == null ? null : infaMessage.getMessage(), cause);
		this.infaMessage = infaMessage;
		this.faultDetail = null;
	}

	/**
	 * Each subclass returns its own CODE, by which the fault is rebuilt on the receiving side.
	 */
	public abstract String getFaultCode();

	/**
	 * The message text; an exception made from a cause alone gives the cause's text.
	 */
	@Override
	public String getMessage()
	{
		return infaMessage != null ? infaMessage.getMessage() : super.getMessage();
	}

	/**
	 * The message code, or null when the exception was made from a cause alone.
	 */
	public String getMessageId()
	{
		return infaMessage != null ? infaMessage.getId() : null;
	}

	public InfaMessage getInfaMessage()
	{
		return infaMessage;
	}

	/**
	 * Writes the fault element (SOAP namespace) with faultcode, faultmsgId, faultstring and
	 * detail. A child whose value is null is left out, so it reads back as null.
	 */
	public void serialize(Writer writer) throws IOException
	{
		writer.write("<soap:fault xmlns:soap=\"" + SOAP_NS + "\">\n");
		writeElement(writer, "faultcode", getFaultCode());
		writeElement(writer, "faultmsgId", getMessageId());
		writeElement(writer, "faultstring", getMessage());
		writeElement(writer, "detail", faultDetail);
		writer.write("</soap:fault>\n");
	}

	private static void writeElement(Writer writer, String name, String value) throws IOException
	{
		if (value != null)
		{
			writer.write("<" + name + ">" + StringUtility.escapeXmlChars(value) + "</" + name + ">\n");
		}
	}

	/**
	 * Returns the printed stack trace of the given throwable, causes included.
	 */
	public static String getStackTrace(Throwable t)
	{
		return ExceptionUtils.getStackTrace(t);
	}
}
