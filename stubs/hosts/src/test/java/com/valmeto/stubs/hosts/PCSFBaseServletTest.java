package com.valmeto.stubs.hosts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFUserException;
import com.valmeto.pcsf.common.protocol.client.ClientCommLib;
import com.valmeto.pcsf.common.protocol.client.ProtocolParams;
import com.valmeto.pcsf.common.protocol.common.LogServiceOperations;

import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Client calls through ClientCommLib to a PCSFBaseServlet in Tomcat on loopback, binary and SOAP. */
public class PCSFBaseServletTest
{
	private static PcsfServiceHost host;

	@BeforeClass
	public static void startHost() throws Exception
	{
		int port;
		try (ServerSocket free = new ServerSocket(0))
		{
			port = free.getLocalPort();
		}
		host = new PcsfServiceHost(port).addServlet(LogServiceServlet.SERVICE_URI, LogServiceServlet.class).start();
	}

	@AfterClass
	public static void stopHost() throws Exception
	{
		host.stop();
	}

	private static Object call(String operation, boolean binary) throws Exception
	{
		ProtocolParams params = new ProtocolParams();
		params.setNodeAddress(host.address());
		params.setServiceOperation(LogServiceOperations.SERVICE_URI, operation);
		params.setRetryPeriod(ProtocolParams.NO_RETRY);
		params.setBinary(binary);
		return new ClientCommLib().sendRequest(params, null);
	}

	@Test
	public void isAliveAnsweredInBothEncodings() throws Exception
	{
		assertEquals(PCSFUtils.wrap(true), call(LogServiceOperations.IS_ALIVE, true));
		assertEquals(PCSFUtils.wrap(true), call(LogServiceOperations.IS_ALIVE, false));
	}

	@Test
	public void unknownOperationRebuiltAsSameException() throws Exception
	{
		for (boolean binary : new boolean[] { true, false })
		{
			try
			{
				call("noSuchOperation", binary);
				fail("no fault for an unknown operation");
			}
			catch (PCSFUserException e)
			{
				assertEquals(PcsfMsg.COMMON_UNKNOWN_OPERATION.getInfaMessage().getId(), e.getMessageId());
			}
		}
	}
}
