package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * This class is used to serialize/deserialize the object to/from binary format.
 */
public final class FetchLogRequestParameterBinarySerializer extends BinarySerializer {
	/**
	 * Serialize this FetchLogRequestParameter object to PcsfObjectOutputStream
	 * @param o the object to be serilized
	 * @param output the target PcsfObjectOutputStream
	 * @throws IOException
	 * @throws PCSFException
	 */
	@Override
	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
		// Wire order is the startFromMostRecent flag, filter count, then each entry. deserialize
		// reads in exactly this order, because the fields carry no tags.
		FetchLogRequestParameter object = (FetchLogRequestParameter)o;
		// Serialize primitives
		output.writeBoolean(object.isStartFromMostRecent());
		// Serialize all the collections of filterValue
		java.util.List filterValue = object.getFilterValues();
		// The list must not be null, and each entry must be a PCSFObject or the cast fails.
		output.writeInt(filterValue.size());
		java.util.Iterator filterValueIterator = filterValue.iterator();
		while (filterValueIterator.hasNext()) {
			output.writePCSFObject((PCSFObject) filterValueIterator.next());
		}
	}
	
	/**
	 * Deserialize the FetchLogRequestParameter object from PcsfObjectInputStream to object
	 * @param o the object to be deserilized
	 * @param input the target PcsfObjectInputStream
	 * @throws IOException, PCSFException
	 */
	@Override
	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
		FetchLogRequestParameter object = (FetchLogRequestParameter)o;
		// Deserialize primitives
		object.setStartFromMostRecent(input.readBoolean());
		// Deserialize all the collections of filterValue
		int size = input.readInt();
		// A negative count means the stream is corrupt or out of step and is rejected before any
		// entry is read; 0 yields an empty list.
		if (size < 0)
			throw new IOException("Invalid collection size: " + size);
		java.util.List filterValue = new java.util.ArrayList();
		for (int i=0; i<size; i++) {
			filterValue.add(input.readPCSFObject());
		}
		object.setFilterValues(filterValue);
	}

	/**
	 * Deserialize the object from PcsfObjectInputStream
	 * @param input the target PcsfObjectInputStream
	 * @return the object generated
 	 * @throws IOException, PCSFException
	 */
	@Override
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
		// A fresh instance is filled in place by the two-argument deserialize.
		FetchLogRequestParameter o = new FetchLogRequestParameter();
		deserialize(o, input);
		return o;
	}
}
