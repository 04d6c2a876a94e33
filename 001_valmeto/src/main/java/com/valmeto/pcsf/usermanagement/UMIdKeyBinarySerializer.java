/*
 * Writes the name and nameSpace of a UMIdKey as two strings and reads them back in the same order.
 * The one-argument deserialize creates an empty UMIdKey and fills it through the two-argument
 * overload.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

/**
* Object Serializer/Deserializer for the PCSF UMIdKey type and
* the other super classes
*/
public final class UMIdKeyBinarySerializer extends BinarySerializer {

	public void serialize(PCSFObject objSerialize, PcsfObjectOutputStream output) 
		throws java.io.IOException, PCSFException {
		UMIdKey obj = (UMIdKey) objSerialize;
		// Name is written first and read first, so changing the order on only one side would swap
		// the two fields.
		output.writeString(obj.getName());
		output.writeString(obj.getNameSpace());
	}

	public void deserialize(PCSFObject objDeserialize, PcsfObjectInputStream input) 
		throws java.io.IOException, PCSFException {
		UMIdKey obj = (UMIdKey) objDeserialize;
		obj.setName(input.readString());
		obj.setNameSpace(input.readString());
	}

	public PCSFObject deserialize(PcsfObjectInputStream input) 
		throws java.io.IOException, PCSFException {
		UMIdKey obj = new UMIdKey();
		this.deserialize(obj, input);
		return obj;
	}
}
