/*
 * Writes PCSF objects with PcsfObjectOutputStream, reads them back with PcsfObjectInputStream and
 * checks that the results are equal. The requestRuntimeVersion value on ServerProtocol selects how
 * a DomainNode is written. With null or 1.0.1 the node comes back equal, and with 1.0.0 it comes
 * back without its installation option group. A binary buffer and a wrapped NaN are round-tripped
 * as well.
 */
package com.valmeto.pcsf.common.serializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.valmeto.pcsf.common.PCSFBin;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.protocol.server.ServerProtocol;
import com.valmeto.pcsf.metadata.AdminConsoleOptions;
import com.valmeto.pcsf.metadata.DomainNode;
import com.valmeto.pcsf.metadata.NodeResource;
import com.valmeto.pcsf.metadata.Option;
import com.valmeto.pcsf.metadata.PowerCenterInstallation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;

public class PcsfObjectStreamTest
{
	/**
	 * Builds a node with one resource and two option groups: AdminConsoleOptions holding HttpPort,
	 * and an empty PowerCenterInstallation. The version test needs the second group so it can see
	 * it dropped.
	 */
	private static DomainNode node()
	{
		Option option = new Option();
		option.setName("HttpPort");
		option.setValue("6008");
		AdminConsoleOptions console = new AdminConsoleOptions();
		console.setName("AdminConsole");
		console.setOptions(Collections.singletonList(option));
		PowerCenterInstallation install = new PowerCenterInstallation();
		install.setName("PowerCenterInstallation");
		NodeResource resource = new NodeResource();
		resource.setName("Oracle");
		resource.setType("Connection");
		resource.setAvail(true);

		DomainNode node = new DomainNode();
		node.setName("node01");
		node.setHost("127.0.0.1");
		node.setPort(6005);
		node.setPortal(true);
		node.setUserName("Administrator");
		node.setNameSpace("Native");
		node.setResources(Collections.singletonList(resource));
		node.setOptionGroups(Arrays.asList(console, install));
		return node;
	}

	private static PCSFObject roundTrip(PCSFObject sent, String requestVersion) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The version is set only while writing and removed before the read, so reading never
		// depends on it.
		ServerProtocol.requestRuntimeVersion.set(requestVersion);
		PcsfObjectOutputStream out = new PcsfObjectOutputStream(bytes);
		out.writePCSFObject(sent);
		out.flush();
		ServerProtocol.requestRuntimeVersion.remove();
		return new PcsfObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readPCSFObject();
	}

	/**
	 * Clears the version after every test as well, so a value left by a round trip that threw
	 * cannot leak into the next test.
	 */
	@After
	public void clearVersion()
	{
		ServerProtocol.requestRuntimeVersion.remove();
	}

	@Test
	public void domainNodeReadBackEqual() throws Exception
	{
		DomainNode sent = node();
		assertEquals(sent, roundTrip(sent, null));
		assertEquals(sent, roundTrip(sent, "1.0.1"));
	}

	/** An older (1.0.0) client gets the node through DomainNode100BinarySerializer: no PowerCenterInstallation group. */
	@Test
	public void olderRequestVersionLeavesOutInstallationGroup() throws Exception
	{
		DomainNode sent = node();
		// With 1.0.0 the received node differs from the sent one, and its option group list holds
		// only the first sent group, AdminConsole.
		DomainNode received = (DomainNode) roundTrip(sent, "1.0.0");
		assertNotEquals(sent, received);
		assertEquals(Collections.singletonList(sent.getOptionGroups().get(0)), received.getOptionGroups());
	}

	@Test
	public void binAndNaNReadBackEqual() throws Exception
	{
		// A buffer of capacity 4 is filled with four bytes and given a data size of 4, so equality
		// after read-back covers its content.
		PCSFBin bin = PCSFBin.getInstance(4);
		System.arraycopy(new byte[] { 1, 2, 3, 4 }, 0, bin.getBuffer(), 0, 4);
		bin.setDataSize(4);
		assertEquals(bin, roundTrip(bin, null));
		// NaN needs its own case because NaN == NaN is false for primitives. The wrapped values
		// must still compare equal after the round trip.
		assertEquals(PCSFUtils.wrap(Double.NaN), roundTrip(PCSFUtils.wrap(Double.NaN), null));
	}
}
