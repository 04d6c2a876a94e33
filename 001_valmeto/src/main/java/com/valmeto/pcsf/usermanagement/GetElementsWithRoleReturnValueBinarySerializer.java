/*
 * Writes and reads GetElementsWithRoleReturnValue in binary form as two count-prefixed sequences:
 * the user count and each user entry, then the group count and each group entry. deserialize has
 * to read in exactly this order. The overload without a target object builds a fresh instance and
 * fills it.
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

public final class GetElementsWithRoleReturnValueBinarySerializer extends BinarySerializer {

	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
		GetElementsWithRoleReturnValue object = (GetElementsWithRoleReturnValue)o;
	    List userElement = object.getUserElements();
		// The count tells deserialize how many objects to read before the group count. Each entry
		// is cast to PCSFObject, so every entry must be one.
		output.writeInt(userElement.size());
		Iterator userElementIterator = userElement.iterator();
		while (userElementIterator.hasNext()) {
			output.writePCSFObject((PCSFObject)userElementIterator.next());
		}
	    List groupElement = object.getGroupElements();
		output.writeInt(groupElement.size());
		Iterator groupElementIterator = groupElement.iterator();
		while (groupElementIterator.hasNext()) {
			output.writePCSFObject((PCSFObject)groupElementIterator.next());
		}

	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
		GetElementsWithRoleReturnValue object = (GetElementsWithRoleReturnValue)o;
		// The count is also the initial capacity, so a negative value makes the ArrayList
		// constructor throw IllegalArgumentException. Example: with a count of 2, two objects are
		// read, then the next int is taken as the group count.
		int size = input.readInt();
		List userElement = new ArrayList( size );

		for(int i = 0; i < size; i++) {
			userElement.add(input.readPCSFObject());
		}
		object.setUserElements(userElement);
		size = input.readInt();
		List groupElement = new ArrayList( size );

		for(int i = 0; i < size; i++) {
			groupElement.add(input.readPCSFObject());
		}
		object.setGroupElements(groupElement);
	}

	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
		GetElementsWithRoleReturnValue o = new GetElementsWithRoleReturnValue();
		deserialize(o, input);
		return o;
	}
}
