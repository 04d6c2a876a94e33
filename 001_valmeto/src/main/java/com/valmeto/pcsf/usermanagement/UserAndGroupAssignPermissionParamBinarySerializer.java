/*
 * Writes and reads UserAndGroupAssignPermissionParam in binary form: a count-prefixed list of user
 * objects, then a count-prefixed list of group objects, then the service name string. Elements go
 * through writePCSFObject and readPCSFObject. deserialize must read the fields in exactly the
 * order serialize writes them.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class UserAndGroupAssignPermissionParamBinarySerializer extends
		BinarySerializer {

	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException { 
		UserAndGroupAssignPermissionParam object = (UserAndGroupAssignPermissionParam) o;
		java.util.List user = object.getUsers();
		// With two users this writes the int 2 followed by the two objects; an empty list writes
		// just 0.
		output.writeInt(user.size());
		
		java.util.Iterator userItr = user.iterator();
		while (userItr.hasNext()) {
			output.writePCSFObject((com.valmeto.pcsf.common.PCSFObject)userItr.next());
		}
		java.util.List group = object.getGroups();
		output.writeInt(group.size());
		
		java.util.Iterator groupItr = group.iterator();
		while (groupItr.hasNext()) {
			output.writePCSFObject((com.valmeto.pcsf.common.PCSFObject)groupItr.next());
		}
		output.writeString(object.getServiceName());
	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException { 
		UserAndGroupAssignPermissionParam object = (UserAndGroupAssignPermissionParam) o;
		int size = 0;
		
		size = input.readInt();
		// A fresh list is built and handed to setUsers, which replaces any list the object already
		// had. A count of 0 yields an empty list.
		java.util.List user = new java.util.ArrayList();
		for (int i=0;i<size; i++){
			user.add(input.readPCSFObject());
		}
		
		object.setUsers(user);
		size = 0;
		
		size = input.readInt();
		java.util.List group = new java.util.ArrayList();
		for (int i=0;i<size; i++){
			group.add(input.readPCSFObject());
		}
		
		object.setGroups(group);
		object.setServiceName(input.readString());
	}

	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
		UserAndGroupAssignPermissionParam o = new UserAndGroupAssignPermissionParam();
		deserialize(o, input);
		return o;
	}
}
