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
public final class ExportLogRequestParameterBinarySerializer extends BinarySerializer {
	/**
	 * Serialize this ExportLogRequestParameter object to PcsfObjectOutputStream
	 * @param o the object to be serilized
	 * @param output the target PcsfObjectOutputStream
	 * @throws IOException
	 * @throws PCSFException
	 */
	@Override
	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
		// Wire order is path, filter count, then each entry. deserialize must read in the same
		// order, since the fields carry no tags.
		ExportLogRequestParameter object = (ExportLogRequestParameter)o;
		// Serialize Strings
		output.writeString(object.getPath());
		// Serialize all the collections of filterValue
		java.util.List filterValue = object.getFilterValues();
		// Assumes a non-null list, which the setter and field initializer guarantee. Each entry
		// must be a PCSFObject or the cast fails.
		output.writeInt(filterValue.size());
		java.util.Iterator filterValueIterator = filterValue.iterator();
		while (filterValueIterator.hasNext()) {
			output.writePCSFObject((PCSFObject) filterValueIterator.next());
		}
	}
	
	/**
	 * Deserialize the ExportLogRequestParameter object from PcsfObjectInputStream to object
	 * @param o the object to be deserilized
	 * @param input the target PcsfObjectInputStream
	 * @throws IOException, PCSFException
	 */
	@Override
	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
		ExportLogRequestParameter object = (ExportLogRequestParameter)o;
		// Deserialize Strings
		object.setPath(input.readString());
		// Deserialize all the collections of filterValue
		int size = input.readInt();
		// A negative count means the stream is corrupt or out of step and is rejected; a count of
		// 0 gives an empty list.
		if (size < 0)
			throw new IOException("Invalid collection size: " + size);
		java.util.List filterValue = new java.util.ArrayList();
		for (int i=0; i<size; i++) {
			// Entries are stored as returned, without checking that they are FilterValue
			// instances.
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
		ExportLogRequestParameter o = new ExportLogRequestParameter();
		deserialize(o, input);
		return o;
	}
}
