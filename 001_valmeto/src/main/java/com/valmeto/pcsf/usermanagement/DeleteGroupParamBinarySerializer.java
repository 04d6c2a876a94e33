/*
 * Converts a DeleteGroupParam to and from the binary stream. The UMIdKey base fields come first,
 * via the serializer looked up by the UMIdKey class ID, and then the deleteChildGroups flag is
 * written as one boolean. The read side follows the same order.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

public final class DeleteGroupParamBinarySerializer extends BinarySerializer
{
	public void serialize(PCSFObject o, PcsfObjectOutputStream output)
			throws java.io.IOException, PCSFException {
		
		final BinarySerializer superSerializer = getSerializer("http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1");
		superSerializer.serialize(o, output);
		
		final DeleteGroupParam object = (DeleteGroupParam)o;

		// The flag is the only field of this type, written after every base field.
		output.writeBoolean(object.isDeleteChildGroups());
		
		
	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input)
			throws java.io.IOException, PCSFException {
		
		final BinarySerializer superSerializer = getSerializer("http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1");
		// The base part must be read before the flag, matching the order serialize wrote them.
		superSerializer.deserialize(o, input);
		
		final DeleteGroupParam object = (DeleteGroupParam)o;

		object.setDeleteChildGroups(input.readBoolean());
		
		
	}

	public PCSFObject deserialize(PcsfObjectInputStream input)
			throws java.io.IOException, PCSFException {
		
		// Builds an empty object and delegates, so both deserialize forms share one read path.
		final DeleteGroupParam o = new DeleteGroupParam();	
		
		deserialize(o, input);
		
		return o;
	}
}
