package com.valmeto.stubs.coreservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.Authenticator;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.logclient.LogFileInputStream;
import com.valmeto.pcsf.common.logclient.LogFileOutputStream;
import com.valmeto.pcsf.common.logclient.LogReaderCursor;
import com.valmeto.pcsf.common.logclient.LogServiceLogger;
import com.valmeto.pcsf.common.logclient.ServiceType;
import com.valmeto.pcsf.common.logclient.SessionLogReader;
import com.valmeto.pcsf.common.protocol.client.ClientCommLib;
import com.valmeto.pcsf.common.protocol.client.DomainInfo;
import com.valmeto.pcsf.common.protocol.client.NodeInfo;
import com.valmeto.pcsf.common.protocol.client.ProtocolParams;
import com.valmeto.pcsf.common.protocol.common.LogServiceOperations;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;
import com.valmeto.pcsf.common.utilities.FileUtility;
import com.valmeto.pcsf.logservice.FetchLogRequestParameter;
import com.valmeto.pcsf.logservice.FetchLogResult;
import com.valmeto.pcsf.logservice.ListRegisteredLogRequestParameter;
import com.valmeto.pcsf.logservice.LogCallContext;
import com.valmeto.pcsf.logservice.LogEvent;
import com.valmeto.pcsf.logservice.RegisterLogRequestParameter;
import com.valmeto.pcsf.logservice.RegisteredRun;
import com.valmeto.pcsf.logservice.ServiceFilterValue;
import com.valmeto.stubs.hosts.PcsfServiceHost;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Log events kept in jgmd files by GuaranteedMessageLogger and posted to the LogService stand-in
 * (logevent); a registered session log read by SessionLogReader from the LogServiceAgent in pieces.
 * The last test stops the services.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LogServiceTest
{
	private static final String SERVICE = "/test/GmdTestService";

	private static final String PASSWORD = "adm1n-pass";

	private static PcsfServiceHost host;

	private static int port;

	@BeforeClass
	public static void startServices() throws Exception
	{
		try (ServerSocket free = new ServerSocket(0))
		{
			port = free.getLocalPort();
		}
		System.setProperty(CoreServices.ADMIN_PASSWORD_PROPERTY, PASSWORD);
		host = CoreServices.start(port);
		// the log folder of INFA_HOME (server/tomcat/logs) as a node install has it
		new File(FileUtility.getLogFileDirectory()).mkdirs();
		// a file kept by an earlier run's service-down case
		for (File kept : gmdFiles())
			kept.delete();
		LogServiceLogger.enableGMDLogging();
	}

	@AfterClass
	public static void stopServices() throws Exception
	{
		LogServiceLogger.disableGMDLogging();
	}

	/** The jgmd files whose header names the test's service. */
	private static List<File> gmdFiles() throws Exception
	{
		List<File> files = new ArrayList<>();
		for (File f : new File(FileUtility.getLogFileDirectory()).listFiles((dir, name) -> name.matches("jgmd\\d+.*\\.dat")))
		{
			try (FileInputStream in = new FileInputStream(f))
			{
				LogFileInputStream log = new LogFileInputStream(new PcsfObjectInputStream(in), true);
				log.readHeader();
				if (SERVICE.equals(log.getCallContext().getServiceName()))
					files.add(f);
			}
		}
		return files;
	}

	private static PCSFObject callLogService(String operation, PCSFObject request) throws Exception
	{
		ProtocolParams params = new ProtocolParams();
		params.setNodeAddress(host.address());
		params.setServiceOperation(LogServiceOperations.SERVICE_URI, operation);
		params.setUserName("Administrator");
		params.setNamespace(CoreServices.NATIVE_NAMESPACE);
		params.setPassword(PASSWORD);
		params.setRetryPeriod(ProtocolParams.NO_RETRY);
		return new ClientCommLib().sendRequest(params, request);
	}

	private static void logAndFlush(String text)
	{
		LogServiceLogger.registerLogger(SERVICE);
		try
		{
			LogServiceLogger.warn(new InfaMessage("GMD_1", text), null);
			LogServiceLogger.flush();
		}
		finally
		{
			LogServiceLogger.unregisterLogger();
		}
	}

	private static List<LogEvent> fetchService(String name) throws Exception
	{
		ServiceFilterValue service = new ServiceFilterValue();
		service.setService(name);
		FetchLogRequestParameter fetch = new FetchLogRequestParameter();
		fetch.setFilterValues(new ArrayList<>(Collections.singletonList(service)));
		return ((FetchLogResult) callLogService(LogServiceOperations.FETCH_LOG, fetch)).getLogEvents();
	}

	@Test
	public void postedEventsReachLogServiceAndFilesAreDeleted() throws Exception
	{
		LogServiceLogger.registerLogger(SERVICE);
		LogServiceLogger.warn(new InfaMessage("GMD_1", "first"), null);
		LogServiceLogger.unregisterLogger();
		assertEquals(1, gmdFiles().size());

		logAndFlush("second");
		assertEquals(Collections.emptyList(), gmdFiles());

		List<LogEvent> events = fetchService(SERVICE);
		assertEquals(2, events.size());
		assertEquals("first", events.get(0).getMessage());
		assertEquals("second", events.get(1).getMessage());
		assertEquals(LogServiceLogger.WARNING, events.get(1).getSeverity());
		assertEquals(NodeInfo.getNodeName(), events.get(1).getClientNode());
	}

	@Test
	public void registeredSessionLogReadInPieces() throws Exception
	{
		LogCallContext session = new LogCallContext();
		session.setServiceName("IS1");
		session.setServiceType(ServiceType.DI_TYPE.toString());
		session.setClientNode(NodeInfo.getNodeName());
		File file = new File(FileUtility.getLogFileDirectory(), "s_m_load.bin");
		try (FileOutputStream out = new FileOutputStream(file))
		{
			LogFileOutputStream log = new LogFileOutputStream(new PcsfObjectOutputStream(out), session, true);
			for (int i = 0; i < 2000; i++)
			{
				LogEvent event = new LogEvent();
				event.setTimestamp(i);
				event.setSeverity(LogServiceLogger.INFO);
				event.setMessageCode("WRT_8167");
				event.setMessage("row block " + i + " written to the target table");
				log.writeLogEvent(event);
			}
			log.close();
		}
		// more than two of RemoteFileInputStream's 64000-byte pieces
		assertTrue(file.length() > 2 * 64000);

		RegisteredRun run = new RegisteredRun();
		run.setIntegrationService("IS1");
		run.setWorkflow("wf_load");
		run.setRunId("42");
		RegisterLogRequestParameter register = new RegisterLogRequestParameter();
		register.setAbsoluteFileName(file.getAbsolutePath());
		register.setNode(NodeInfo.getNodeName());
		register.setRegisteredRun(run);
		callLogService(LogServiceOperations.REGISTER_LOG, register);

		ListRegisteredLogRequestParameter list = new ListRegisteredLogRequestParameter();
		list.setRegisteredRun(run);
		String credential = Authenticator.authenticate("Administrator", CoreServices.NATIVE_NAMESPACE, PASSWORD);
		SessionLogReader reader = new SessionLogReader();
		LogReaderCursor cursor = reader.init(list, DomainInfo.getDomainName(), credential, DomainInfo.getGateways(), 0);
		List<LogEvent> events = reader.getLogs(cursor, 5000);

		assertEquals(2000, events.size());
		assertEquals("row block 1999 written to the target table", events.get(1999).getMessage());
		assertEquals("IS1", events.get(1999).getService());
		assertFalse(cursor.hasMoreLogs());
		assertFalse(reader.detectedError());
		assertEquals(file.length(), reader.getLogSize());
	}

	@Test
	public void restartedServiceGetsEventsOfFailedSend() throws Exception
	{
		host.stop();
		logAndFlush("sent while down");
		assertEquals(1, gmdFiles().size());
		host = CoreServices.start(port);
		logAndFlush("sent after restart");
		assertEquals(Collections.emptyList(), gmdFiles());

		List<LogEvent> events = fetchService(SERVICE);
		assertEquals("sent while down", events.get(events.size() - 2).getMessage());
		assertEquals("sent after restart", events.get(events.size() - 1).getMessage());
	}

	@Test
	public void serviceDownKeepsFiles() throws Exception
	{
		host.stop();
		logAndFlush("while down");
		List<File> kept = gmdFiles();
		assertEquals(1, kept.size());
		try (FileInputStream in = new FileInputStream(kept.get(0)))
		{
			assertEquals("while down", new LogFileInputStream(new PcsfObjectInputStream(in), true).readLogEvent().getMessage());
		}
	}
}
