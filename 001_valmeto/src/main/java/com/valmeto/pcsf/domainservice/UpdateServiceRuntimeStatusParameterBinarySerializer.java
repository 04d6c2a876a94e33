/*
 * Writes and reads an UpdateServiceRuntimeStatusParameter in binary form as the node name, then a
 * count, then each process status as a nested PCSFObject. deserialize reads the fields in the same
 * order that serialize writes them, because the stream carries no field names.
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

public final class UpdateServiceRuntimeStatusParameterBinarySerializer extends BinarySerializer
{
	public UpdateServiceRuntimeStatusParameterBinarySerializer()
	{
	}

	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException
	{
		UpdateServiceRuntimeStatusParameter object = (UpdateServiceRuntimeStatusParameter)o;

		output.writeString(object.getNodeName());
		List processStatus = object.getProcessStatuses();
		// The count goes ahead of the entries so the reader knows how many objects follow; two
		// statuses give int 2 followed by two nested objects.
		output.writeInt(processStatus.size());
		Iterator processStatusIterator = processStatus.iterator();
		while(processStatusIterator.hasNext())
			output.writePCSFObject((PCSFObject)processStatusIterator.next());

	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
	{
		UpdateServiceRuntimeStatusParameter object = (UpdateServiceRuntimeStatusParameter)o;
		object.setNodeName(input.readString());
		int size = input.readInt();
		// The list is pre-sized from the count read back, and the loop reads exactly that many
		// objects, which leaves the stream at whatever follows.
		List processStatus = new ArrayList(size);
		for(int i = 0; i < size; ++i)
			processStatus.add(input.readPCSFObject());
		object.setProcessStatuses(processStatus);
	}

	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
	{
		UpdateServiceRuntimeStatusParameter o = new UpdateServiceRuntimeStatusParameter();
		deserialize(o, input);
		return o;
	}
}
