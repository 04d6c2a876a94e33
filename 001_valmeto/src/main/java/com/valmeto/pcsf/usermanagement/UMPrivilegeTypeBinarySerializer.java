/*
 * Writes a UMPrivilegeType to a binary stream and reads it back: the privilegeType string, the
 * number of instance privileges, then each one as a nested object. Both directions must keep this
 * order, since the stream carries no field names.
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

public final class UMPrivilegeTypeBinarySerializer extends BinarySerializer {
	public UMPrivilegeTypeBinarySerializer() {
		super();
	}

	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
		UMPrivilegeType object = (UMPrivilegeType)o;

		output.writeString(object.getPrivilegeType());

		List instancePrivilege = object.getInstancePrivileges();
		output.writeInt(instancePrivilege.size());

		// Each element is cast to PCSFObject, so an element of any other type makes the cast throw
		// ClassCastException.
		for (Iterator instancePrivilegeIterator = instancePrivilege.iterator(); instancePrivilegeIterator.hasNext();)
			output.writePCSFObject((PCSFObject)instancePrivilegeIterator.next());
	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
		UMPrivilegeType object = (UMPrivilegeType)o;

		object.setPrivilegeType(input.readString());

		int size = input.readInt();
		// Rejects a negative count rather than letting the loop run zero times and hide a corrupt
		// stream as an empty list.
		if (size < 0)
			throw new IOException("Negative list size: " + size);
		List instancePrivilege = new ArrayList();

		for (int i = 0 ; i < size ; i++)
			instancePrivilege.add(input.readPCSFObject());

		object.setInstancePrivileges(instancePrivilege);
	}

	/**
	 * Creates a fresh instance and fills it through the two-argument deserialize.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
		UMPrivilegeType o = new UMPrivilegeType();
		deserialize(o, input);
		return o;
	}
}
