/*
 * Writes a Privilege to a binary stream and reads it back field by field: idKey, catagory, name,
 * enable and type, then a count followed by that many child id strings. deserialize must read in
 * exactly the order that serialize writes, so a field added to one method has to be added at the
 * same position in the other.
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

public final class PrivilegeBinarySerializer extends BinarySerializer {
	
	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {

		 Privilege object = (Privilege) o;

	     output.writeString(object.getIdKey());
	     output.writeString(object.getCatagory());
	     output.writeString(object.getName());
	     output.writeBoolean(object.isEnable());
	     output.writeInt(object.getType());

	     List childrenPrivilegeId = object.getChildrenPrivilegeIds();
	     // The count prefix tells the reader how many strings follow; for ids a and b, the stream
	     // gets 2, then a, then b.
	     output.writeInt(childrenPrivilegeId.size());
	     for (Iterator childrenPrivilegeIdIterator = childrenPrivilegeId.iterator(); childrenPrivilegeIdIterator.hasNext();) {
	        output.writeString((String) childrenPrivilegeIdIterator.next());
	     }
	}
	
	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {

		 Privilege object = (Privilege) o;

	     object.setIdKey(input.readString());
	     object.setCatagory(input.readString());
	     object.setName(input.readString());
	     object.setEnable(input.readBoolean());
	     object.setType(input.readInt());

	     int size = input.readInt();
	     // A fresh list of the read size is filled and handed to the setter. A negative count
	     // makes the ArrayList constructor throw IllegalArgumentException.
	     List childrenPrivilegeId = new ArrayList(size);
	     for (int i=0; i < size; i++) {
	         childrenPrivilegeId.add(input.readString());
	     }
	     object.setChildrenPrivilegeIds(childrenPrivilegeId);
	}
	
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {

	     Privilege o = new Privilege();
	     deserialize(o, input);
	     return o;
	}

}
