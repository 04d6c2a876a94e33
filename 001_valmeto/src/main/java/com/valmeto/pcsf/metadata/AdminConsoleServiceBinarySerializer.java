/*
 * Binary form of AdminConsoleService: both directions delegate entirely to the serializer
 * registered under the Service class ID, so the byte layout is exactly that of Service. The
 * single-argument deserialize creates an empty AdminConsoleService and fills it the same way.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class AdminConsoleServiceBinarySerializer
    extends BinarySerializer
{
	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException
	{
		getSerializer("http://www.valmeto.com/pcsf/metadata:Service:1.0.1").serialize(o, output);
        AdminConsoleService object = (AdminConsoleService) o;
	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
	{
		getSerializer("http://www.valmeto.com/pcsf/metadata:Service:1.0.1").deserialize(o, input);
        AdminConsoleService object = (AdminConsoleService) o;
	}

	/**
	 * Lets callers read an object without supplying a target instance.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
	{
		AdminConsoleService o = new AdminConsoleService();
		deserialize(o, input);
		return o;
	}
}
