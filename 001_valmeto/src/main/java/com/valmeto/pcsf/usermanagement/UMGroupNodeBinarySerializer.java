/*
 * Writes a UMGroupNode to a binary stream and reads it back. Each method first hands the part
 * inherited from UMIdKey to the serializer looked up by the UMIdKey class ID, then handles the
 * provider id as one object, then the parent nodes as a count followed by each node. Reading must
 * follow exactly the same field order as writing.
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

/**
* Object Serializer/Deserializer for the PCSF UMGroupNode type and
* the other super classes
*/
public final class UMGroupNodeBinarySerializer extends BinarySerializer {

	public void serialize(PCSFObject objSerialize, PcsfObjectOutputStream output) 
		throws java.io.IOException, PCSFException {
		getSerializer("http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1").serialize(objSerialize, output);
		UMGroupNode obj = (UMGroupNode) objSerialize;
		{
			Object collObject = obj.getProviderId();
			output.writePCSFObject((PCSFObject) collObject);
		}
		{
			List collObject = obj.getParentNodes();
			// The size prefix tells deserialize how many objects follow; an empty list writes 0
			// and nothing after it.
			output.writeInt(collObject.size());
			for (Iterator itr = collObject.iterator(); itr.hasNext();) {
				output.writePCSFObject((PCSFObject) itr.next());
			}
		}
	}

	public void deserialize(PCSFObject objDeserialize, PcsfObjectInputStream input) 
		throws java.io.IOException, PCSFException {
		getSerializer("http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1").deserialize(objDeserialize, input);
		UMGroupNode obj = (UMGroupNode) objDeserialize;
		{
			obj.setProviderId((ProviderIdObject) input.readPCSFObject());
		}
		{
			int collSize = input.readInt();
			// Presizes the list to the count read, so a count of 0 yields an empty list.
			List val = new ArrayList(collSize);
			for (int itrIndex = 0; itrIndex < collSize; itrIndex++) {
				val.add(input.readPCSFObject());
			}
			obj.setParentNodes(val);
		}
	}

	public PCSFObject deserialize(PcsfObjectInputStream input) 
		throws java.io.IOException, PCSFException {
		UMGroupNode obj = new UMGroupNode();
		// Fills the new object through the two-argument overload, which reads the UMIdKey part
		// first.
		this.deserialize(obj, input);
		return obj;
	}
}
