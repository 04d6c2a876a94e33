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
public final class CursorBinarySerializer extends BinarySerializer {
	/**
	 * Serialize this Cursor object to PcsfObjectOutputStream
	 * @param o the object to be serilized
	 * @param output the target PcsfObjectOutputStream
	 * @throws IOException
	 * @throws PCSFException
	 */
	@Override
	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
		// The field order here is the wire format: eof, filter count and entries, then file cursor
		// count and entries. deserialize must read in exactly this order, because nothing tags the
		// fields.
		Cursor object = (Cursor)o;
		// Serialize primitives
		output.writeBoolean(object.isEof());
		// Serialize all the collections of filterValue
		java.util.List filterValue = object.getFilterValues();
		// Assumes a non-null list; the setter and field initializer never leave it null. Each
		// entry must be a PCSFObject or the cast fails.
		output.writeInt(filterValue.size());
		java.util.Iterator filterValueIterator = filterValue.iterator();
		while (filterValueIterator.hasNext()) {
			output.writePCSFObject((PCSFObject) filterValueIterator.next());
		}
		// Serialize all the collections of fileCursor
		java.util.List fileCursor = object.getFileCursors();
		output.writeInt(fileCursor.size());
		java.util.Iterator fileCursorIterator = fileCursor.iterator();
		while (fileCursorIterator.hasNext()) {
			output.writePCSFObject((PCSFObject) fileCursorIterator.next());
		}
	}
	
	/**
	 * Deserialize the Cursor object from PcsfObjectInputStream to object
	 * @param o the object to be deserilized
	 * @param input the target PcsfObjectInputStream
	 * @throws IOException, PCSFException
	 */
	@Override
	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
		Cursor object = (Cursor)o;
		// Deserialize primitives
		object.setEof(input.readBoolean());
		// Deserialize all the collections of filterValue
		int size = input.readInt();
		// A negative count means the stream is corrupt or out of step, and it is rejected before
		// any entry is read. A count of 0 gives an empty list.
		if (size < 0)
			throw new IOException("Invalid collection size: " + size);
		java.util.List filterValue = new java.util.ArrayList();
		for (int i=0; i<size; i++) {
			// Entries are stored as returned, without checking that they are FilterValue
			// instances.
			filterValue.add(input.readPCSFObject());
		}
		object.setFilterValues(filterValue);
		// Deserialize all the collections of fileCursor
		size = input.readInt();
		if (size < 0)
			throw new IOException("Invalid collection size: " + size);
		java.util.List fileCursor = new java.util.ArrayList();
		for (int i=0; i<size; i++) {
			fileCursor.add(input.readPCSFObject());
		}
		object.setFileCursors(fileCursor);
	}

	/**
	 * Deserialize the object from PcsfObjectInputStream
	 * @param input the target PcsfObjectInputStream
	 * @return the object generated
 	 * @throws IOException, PCSFException
	 */
	@Override
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
		Cursor o = new Cursor();
		deserialize(o, input);
		return o;
	}
}
