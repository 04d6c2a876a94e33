/*
 * Writes and reads an UpdateServiceRuntimeStatusResponse in binary form as a boolean flag, an int
 * count and that many strings. deserialize reads the fields in the same order that serialize
 * writes them, because the stream has no field names. For example, flag true with ["svcA"] is
 * written as true, 1, "svcA".
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UpdateServiceRuntimeStatusResponseBinarySerializer extends BinarySerializer
{
	public UpdateServiceRuntimeStatusResponseBinarySerializer()
	{
	}

	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException
	{
		UpdateServiceRuntimeStatusResponse object = (UpdateServiceRuntimeStatusResponse)o;

		output.writeBoolean(object.isReregisterRequired());
		List terminateService = object.getTerminateServices();
		output.writeInt(terminateService.size());
		Iterator terminateServiceIterator = terminateService.iterator();
		while(terminateServiceIterator.hasNext())
			output.writeString((String)terminateServiceIterator.next());

	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
	{
		UpdateServiceRuntimeStatusResponse object = (UpdateServiceRuntimeStatusResponse)o;
		object.setReregisterRequired(input.readBoolean());
		int size = input.readInt();
		List terminateService = new ArrayList(size);
		for(int i = 0; i < size; ++i)
			terminateService.add(input.readString());
		// The setter stores this new list directly, so the object owns the list built here.
		object.setTerminateServices(terminateService);
	}

	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
	{
		UpdateServiceRuntimeStatusResponse o = new UpdateServiceRuntimeStatusResponse();
		deserialize(o, input);
		return o;
	}
}
