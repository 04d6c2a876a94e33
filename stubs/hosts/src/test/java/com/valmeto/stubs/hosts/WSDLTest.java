package com.valmeto.stubs.hosts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.valmeto.pcsf.common.PCSFQName;
import com.valmeto.pcsf.common.protocol.common.LogServiceOperations;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * GET of a service's WSDL from PcsfServiceHost started, as on a node, in a folder whose ../schema
 * holds the PCSF schemas (001_valmeto/src/main/resources beside src/main/schema).
 */
public class WSDLTest
{
	private static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";

	private static int freePort() throws Exception
	{
		try (ServerSocket free = new ServerSocket(0))
		{
			return free.getLocalPort();
		}
	}

	/** Starts PcsfServiceHost in the folder on the port and waits until it listens. */
	private static Process startHost(File folder, int port) throws Exception
	{
		Process host = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-D" + PcsfServiceHost.PORT_PROPERTY + "=" + port, "-cp", System.getProperty("java.class.path"),
				PcsfServiceHost.class.getName())
				.directory(folder).redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(host.getInputStream()));
		String line;
		while ((line = out.readLine()) != null && !line.startsWith("PCSF services at "))
		{
		}
		assertNotNull("host did not start", line);
		return host;
	}

	/** The request for the log service's WSDL. */
	private static HttpURLConnection getWSDL(int port) throws Exception
	{
		return (HttpURLConnection) new URL("http://127.0.0.1:" + port
				+ LogServiceOperations.SERVICE_URI + "/service.wsdl").openConnection();
	}

	@Test
	public void wsdlNamesTheServiceOperations() throws Exception
	{
		int port = freePort();
		Process host = startHost(new File("../../001_valmeto/src/main/resources"), port);
		try
		{
			HttpURLConnection get = getWSDL(port);
			assertEquals(200, get.getResponseCode());
			String body;
			try (InputStream in = get.getInputStream())
			{
				body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			// The servlet writes the request URI and ": " before the WSDL.
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document wsdl = factory.newDocumentBuilder()
					.parse(new InputSource(new StringReader(body.substring(body.indexOf('<')))));

			NodeList operations = ((Element) wsdl.getElementsByTagNameNS(WSDL_NS, "portType").item(0))
					.getElementsByTagNameNS(WSDL_NS, "operation");
			assertEquals(1, operations.getLength());
			assertEquals(LogServiceOperations.IS_ALIVE, ((Element) operations.item(0)).getAttribute("name"));
			Element common = (Element) wsdl.getElementsByTagNameNS("http://www.w3.org/2001/XMLSchema", "schema").item(0);
			assertEquals(PCSFQName.PCSF_COMMON_DIR, common.getAttribute("targetNamespace"));
		}
		finally
		{
			host.destroy();
			host.waitFor();
		}
	}

	@Test
	public void missingSchemaIsReportedOnEveryRequest() throws Exception
	{
		int port = freePort();
		// A working folder whose ../schema does not exist.
		File folder = new File(Files.createTempDirectory("wsdl").toFile(), "work");
		folder.mkdir();
		Process host = startHost(folder, port);
		try
		{
			// The first request and the next one both name the file that could not be read.
			for (int request = 0; request < 2; request++)
			{
				HttpURLConnection get = getWSDL(port);
				assertEquals(500, get.getResponseCode());
				String body;
				try (InputStream in = get.getErrorStream())
				{
					body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
				assertTrue(body, body.contains("pcsfcommon.xsd"));
			}
		}
		finally
		{
			host.destroy();
			host.waitFor();
		}
	}
}
