/*
 * Converts an AssignRoleParam to and from the binary stream. The UMIdKey base fields come first,
 * through the serializer looked up by the UMIdKey class ID. Then come the instance name, a
 * role-name count and each role name as a string. Both directions follow the same order, so a
 * change to one must be matched in the other.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AssignRoleParamBinarySerializer extends BinarySerializer
{
	public void serialize(PCSFObject o, PcsfObjectOutputStream output)
			throws java.io.IOException, PCSFException {
		
		// Base fields go first so that deserialize, which also starts with the base serializer,
		// reads them back before this type's own fields.
		final BinarySerializer superSerializer = getSerializer("http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1");
		superSerializer.serialize(o, output);
		
		final AssignRoleParam object = (AssignRoleParam)o;

			output.writeString(object.getInstanceName());
		final List roleName = object.getRoleNames();
		// The count tells deserialize how many strings follow; an empty list writes just 0 and no
		// names.
		output.writeInt(roleName.size());
		for (Iterator roleNameIterator = roleName.iterator(); roleNameIterator
		.hasNext();) {
			output.writeString((String)roleNameIterator.next());
		}
		
		
	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input)
			throws java.io.IOException, PCSFException {
		
		final BinarySerializer superSerializer = getSerializer("http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1");
		superSerializer.deserialize(o, input);
		
		final AssignRoleParam object = (AssignRoleParam)o;

	object.setInstanceName(input.readString());
final int size = input.readInt();
// A negative count cannot come from serialize, so the read stops before any list is built.
if (size < 0) {
	throw new java.io.IOException("Invalid role name count: " + size);
}
final List roleName = new ArrayList();
for (int i = 0; i < size; i++) {
	roleName.add(input.readString());
}
// The freshly built list replaces any role names the object already held.
object.setRoleNames(roleName);
		
		
	}

	public PCSFObject deserialize(PcsfObjectInputStream input)
			throws java.io.IOException, PCSFException {
		
		final AssignRoleParam o = new AssignRoleParam();	
		
		deserialize(o, input);
		
		return o;
	}
}
