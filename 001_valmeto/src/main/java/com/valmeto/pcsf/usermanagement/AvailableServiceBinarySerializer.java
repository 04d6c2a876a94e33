/*
 * Converts an AvailableService to and from the binary stream as two strings, service name then
 * service type. Unlike the UMIdKey-based serializers, it calls no base-type serializer, matching
 * AvailableService's direct extension of PCSFObject.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

public final class AvailableServiceBinarySerializer extends BinarySerializer
{
	public void serialize(PCSFObject o, PcsfObjectOutputStream output)
			throws java.io.IOException, PCSFException {
		
		
		
		
		final AvailableService object = (AvailableService)o;

			output.writeString(object.getServiceName());
			output.writeString(object.getServiceType());
		
		
		
	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input)
			throws java.io.IOException, PCSFException {
		
		
		
		
		final AvailableService object = (AvailableService)o;

	// The read order mirrors serialize: name first, then type.
	object.setServiceName(input.readString());
	object.setServiceType(input.readString());
		
		
		
	}

	public PCSFObject deserialize(PcsfObjectInputStream input)
			throws java.io.IOException, PCSFException {
		
		// Builds an empty object and fills it in place, so both entry points share one read path.
		final AvailableService o = new AvailableService();	
		
		deserialize(o, input);
		
		return o;
	}
}
