/*
 * Converts an AddUsersToGroupParam to and from the binary stream format. It writes the UMIdKey
 * part first through the serializer registered for that class ID, then an element count, then each
 * user definition as a nested PCSF object. Reading follows the same order, so the two methods must
 * change together.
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

public final class AddUsersToGroupParamBinarySerializer extends BinarySerializer {
	@Override
	public void serialize(final PCSFObject o, final PcsfObjectOutputStream output) throws IOException, PCSFException {
		getSerializer("http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1").serialize(o, output);
		final AddUsersToGroupParam object = (AddUsersToGroupParam) o;
		final List userDefinition = object.getUserDefinitions();
		output.writeInt(userDefinition.size());
		
		for (Iterator userDefinitionIterator = userDefinition.iterator(); userDefinitionIterator.hasNext();) {
			output.writePCSFObject((PCSFObject) userDefinitionIterator.next());
		}
	}

	@Override
	public void deserialize(final PCSFObject o, final PcsfObjectInputStream input) throws IOException, PCSFException {
		getSerializer("http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1").deserialize(o, input);
		final AddUsersToGroupParam object = (AddUsersToGroupParam) o;
		final int size = input.readInt();
		// A negative count means a corrupt stream and is rejected before any element is read.
		if (size < 0) {
			throw new IOException("Invalid list size: " + size);
		}
		// A fresh list replaces whatever the object held, so elements present before deserializing
		// are dropped.
		final List userDefinition = new ArrayList();
		for(int i=0; i<size; i++) {
			userDefinition.add(input.readPCSFObject());
		}
		object.setUserDefinitions(userDefinition);
	}

	@Override
	public PCSFObject deserialize(final PcsfObjectInputStream input) throws IOException, PCSFException {
		final AddUsersToGroupParam o = new AddUsersToGroupParam();
		deserialize(o, input);
		return o;
	}

}
