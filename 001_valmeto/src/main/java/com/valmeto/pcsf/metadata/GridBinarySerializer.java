/*
 * Writes a Grid as its name string followed by a count-prefixed list of node strings, and reads
 * the same layout back. For example, name "g" with nodes ["a","b"] is written as "g", 2, "a", "b".
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GridBinarySerializer extends BinarySerializer {

	public GridBinarySerializer() {
	}
	
	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
		Grid object = (Grid)o;
		//name
		output.writeString(object.getName());
		//node
		List node = object.getNodes();
		// The count must come before the elements so deserialize knows how many strings to read.
		output.writeInt(node.size());
		Iterator nodeIterator = node.iterator();
		while(nodeIterator.hasNext()) {
			// Each entry is cast to String, so a non-String element in the list throws
			// ClassCastException.
			output.writeString((String)nodeIterator.next());
		}
	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException  {
		Grid object = (Grid)o;
		object.setName(input.readString());
		int size = input.readInt();
		// A negative count is rejected before any reads; a count of zero yields an empty node
		// list.
		if (size < 0) {
			throw new IOException("Invalid node count: " + size);
		}
		List node = new ArrayList();
		for( int i = 0; i < size; i++) {
			node.add(input.readString());
		}
		// Replaces the object's whole node list rather than appending to it.
		object.setNodes(node);
	}
	
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException  {
		Grid o = new Grid();
		deserialize(o, input);
		return o;
	}
}
