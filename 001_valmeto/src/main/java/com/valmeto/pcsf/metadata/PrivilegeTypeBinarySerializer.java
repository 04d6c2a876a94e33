/*
 * Writes a PrivilegeType to a binary stream as its name, then the number of privileges, then each
 * privilege through writePCSFObject. It reads these back in the same order into a given or newly
 * created PrivilegeType.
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

public final class PrivilegeTypeBinarySerializer extends BinarySerializer {
	
	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {

		 PrivilegeType object = (PrivilegeType) o;

	     output.writeString(object.getName());
	     List privilege = object.getPrivileges();
	     output.writeInt(privilege.size());
	     for (Iterator privilegeIterator = privilege.iterator(); privilegeIterator.hasNext();) {
	        // Each entry is cast to PCSFObject, so any other type in the list throws
	        // ClassCastException.
	        output.writePCSFObject((PCSFObject) privilegeIterator.next());
	     }
	}
	
	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {

		 PrivilegeType object = (PrivilegeType) o;

	     object.setName(input.readString());

	     int size = input.readInt();
	     List privilege = new ArrayList(size);
	     for (int i=0; i < size; i++) {
	         // Objects returned by readPCSFObject are added as they are, without a cast to
	         // Privilege.
	         privilege.add(input.readPCSFObject());
	     }
	     object.setPrivileges(privilege);
	}
	
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {

	     PrivilegeType o = new PrivilegeType();
	     deserialize(o, input);
	     return o;
	}

}
