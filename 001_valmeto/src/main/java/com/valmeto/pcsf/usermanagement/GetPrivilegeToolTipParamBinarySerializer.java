/*
 * Stores GetPrivilegeToolTipParam in binary form as idKey followed by serviceType, and reads the
 * two strings back in the same order. The overload without a target object creates a new instance
 * and fills it.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class GetPrivilegeToolTipParamBinarySerializer extends BinarySerializer {

	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
		GetPrivilegeToolTipParam object = (GetPrivilegeToolTipParam)o;
		// This write order must match the read order in deserialize; swapping one side would
		// exchange the two fields.
		output.writeString(object.getIdKey());
		output.writeString(object.getServiceType());
	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
		GetPrivilegeToolTipParam object = (GetPrivilegeToolTipParam)o;
		object.setIdKey(input.readString());
		object.setServiceType(input.readString());
	}

	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
		GetPrivilegeToolTipParam o = new GetPrivilegeToolTipParam();
		deserialize(o, input);
		return o;
	}
}
