/*
 * Writes a UMInstancePrivilege to a binary stream and reads it back in the same order: the
 * instance name, then each of the four lists as an int count followed by its elements, then the
 * provider id. Roles go through writeString and readString, and the three privilege lists and the
 * provider id through the PCSF object calls. The stream carries no field names, so serialize and
 * deserialize must change together.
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

final public class UMInstancePrivilegeBinarySerializer extends BinarySerializer {
   
	/**
	 * The list getters never return null because the setters replace null with an empty list. For
	 * example, roles ["a", "b"] are written as 2, "a", "b".
	 */
	public void serialize(PCSFObject o, PcsfObjectOutputStream output)
			throws IOException, PCSFException {
		UMInstancePrivilege object = (UMInstancePrivilege) o;
		output.writeString(object.getInstanceName());
		List privilege = object.getPrivileges();
		output.writeInt(privilege.size());
		for(Iterator privilegeIterator = privilege.iterator();privilegeIterator.hasNext();) {
			output.writePCSFObject((PCSFObject)privilegeIterator.next());
		}
		List role = object.getRoles();
		output.writeInt(role.size());
		for(Iterator roleIterator = role.iterator();roleIterator.hasNext();) {
			output.writeString((String)roleIterator.next());
		}
		List privilegeFromParentGroup = object.getPrivilegeFromParentGroups();
		output.writeInt(privilegeFromParentGroup.size());
		for(Iterator privilegeFromParentGroupIterator = privilegeFromParentGroup.iterator();privilegeFromParentGroupIterator.hasNext();) {
			output.writePCSFObject((PCSFObject)privilegeFromParentGroupIterator.next());
		}
		List privilegeFromRole = object.getPrivilegeFromRoles();
		output.writeInt(privilegeFromRole.size());
		for(Iterator privilegeFromRoleIterator = privilegeFromRole.iterator();privilegeFromRoleIterator.hasNext();) {
			output.writePCSFObject((PCSFObject)privilegeFromRoleIterator.next());
		}
		output.writePCSFObject((PCSFObject) object.getProviderId());
	}

	/**
	 * Each count sizes a new ArrayList, and the setter keeps that list itself. Filling a
	 * caller-supplied object lets the caller choose its instance.
	 */
	public void deserialize(PCSFObject o, PcsfObjectInputStream input)
			throws IOException, PCSFException {
		UMInstancePrivilege object = (UMInstancePrivilege) o;
		object.setInstanceName(input.readString());
		int size = input.readInt();
		List privilege = new ArrayList(size);
		for(int i=0; i<size; i++){
			privilege.add(input.readPCSFObject());
		}
		object.setPrivileges(privilege);
		size = input.readInt();
		List role = new ArrayList(size);
		for(int i=0; i<size; i++){
			role.add(input.readString());
		}
		object.setRoles(role);
		size = input.readInt();
		List privilegeFromParentGroup = new ArrayList(size);
		for(int i=0; i<size; i++){
			privilegeFromParentGroup.add(input.readPCSFObject());
		}
		object.setPrivilegeFromParentGroups(privilegeFromParentGroup);
		size = input.readInt();
		List privilegeFromRole = new ArrayList(size);
		for(int i=0; i<size; i++){
			privilegeFromRole.add(input.readPCSFObject());
		}
		object.setPrivilegeFromRoles(privilegeFromRole);		
		// The cast requires the object read last to be a ProviderIdObject.
		object.setProviderId((ProviderIdObject) input.readPCSFObject());
	}

	/**
	 * Builds a fresh UMInstancePrivilege and fills it from the stream through the method above.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
		UMInstancePrivilege o = new UMInstancePrivilege();
		deserialize(o, input);
		return o;
	}
    
}
