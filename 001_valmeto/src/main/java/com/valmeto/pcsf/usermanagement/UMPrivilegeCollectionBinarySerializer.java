/*
 * Writes a UMPrivilegeCollection to a binary stream and rebuilds it from one, field by field. The
 * layout is name, nameSpace, an element count, then each privilege type as a nested object, so
 * deserialize must read in exactly the order serialize writes or every later value is misread.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UMPrivilegeCollectionBinarySerializer extends BinarySerializer {
	public UMPrivilegeCollectionBinarySerializer() {
		super();
	}

	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
		UMPrivilegeCollection object = (UMPrivilegeCollection)o;

		output.writeString(object.getName());
		output.writeString(object.getNameSpace());

		List privilegeType = object.getPrivilegeTypes();
		// The count tells deserialize how many nested objects follow; a list of 2 writes 2, then
		// two objects.
		output.writeInt(privilegeType.size());

		for (Iterator privilegeTypeIterator = privilegeType.iterator(); privilegeTypeIterator.hasNext();)
			output.writePCSFObject((PCSFObject)privilegeTypeIterator.next());
	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
		UMPrivilegeCollection object = (UMPrivilegeCollection)o;

		object.setName(input.readString());
		object.setNameSpace(input.readString());

		int size = input.readInt();
		// A negative count would only skip the loop and yield an empty list, so it is rejected to
		// surface a corrupt stream instead.
		if (size < 0)
			throw new IOException("Negative list size: " + size);
		List privilegeType = new ArrayList();

		for (int i = 0 ; i < size ; i++)
			privilegeType.add(input.readPCSFObject());

		object.setPrivilegeTypes(privilegeType);
	}

	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
		UMPrivilegeCollection o = new UMPrivilegeCollection();
		deserialize(o, input);
		return o;
	}
}
