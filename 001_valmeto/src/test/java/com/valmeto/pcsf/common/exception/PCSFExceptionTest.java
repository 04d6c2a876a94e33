/*
 * Checks that a PCSFException written as a SOAP fault is thrown again by
 * PCSFObjectFactory.deserialize with the same class, fault code, message id and message text. The
 * helper wraps the serialized fault in an envelope and parses it back. The test drives the helper
 * with four exception subclasses, including text with XML special characters and an exception
 * built only from a cause.
 */
package com.valmeto.pcsf.common.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObjectFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class PCSFExceptionTest
{
	/** Writes the fault inside a SOAP envelope, as ServerProtocol.sendFault does, and parses it back. */
	private static PCSFException roundTrip(PCSFException sent) throws IOException
	{
		StringWriter w = new StringWriter();
		w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<soap:Envelope"
				+ " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n<soap:Body>\n");
		sent.serialize(w);
		w.write("</soap:Body>\n</soap:Envelope>\n");
		try
		{
			// Reading a fault must throw the rebuilt exception, so the assertions sit in the catch
			// block. A normal return falls through to fail.
			PCSFObjectFactory.deserialize(new ByteArrayInputStream(w.toString().getBytes(StandardCharsets.UTF_8)));
		}
		catch (PCSFException received)
		{
			assertEquals(sent.getClass(), received.getClass());
			assertEquals(sent.getFaultCode(), received.getFaultCode());
			assertEquals(sent.getMessageId(), received.getMessageId());
			assertEquals(sent.getMessage(), received.getMessage());
			return received;
		}
		fail("no fault raised for " + w);
		return null;
	}

	@SuppressWarnings("deprecation")
	@Test
	public void faultReadBackAsSameExceptionCodeAndText() throws IOException
	{
		// The text contains angle brackets, an ampersand and quotes, so it only matches after the
		// round trip if it is escaped when written and unescaped when read.
		roundTrip(new PCSFUserException(new InfaMessage("PCSF_10032", "bad <name> & 'value'")));
		roundTrip(new PCSFMasterNotAvailableException(new InfaMessage("PCSF_10024", "no master"), "detail"));
		roundTrip(new PCSFTimeoutException(new InfaMessage("PCSF_10024", "timed out"), new InterruptedException()));
		// This exception is built from an IOException alone, with no InfaMessage, so the exception
		// read back must carry a null message id.
		PCSFException fromCause = roundTrip(new PCSFHardException(new IOException("disk \"full\"")));
		assertNull(fromCause.getMessageId());
	}
}
