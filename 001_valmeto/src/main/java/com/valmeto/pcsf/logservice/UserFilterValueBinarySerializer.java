/*
 * Converts a UserFilterValue to and from binary form. The StringFilterValue fields are handed to
 * the serializer that getSerializer returns for that class ID. The user name and then the
 * namespace follow as strings. The read side mirrors the write side field for field, so a change
 * to one order must be made in the other as well.
 */
package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

public final class UserFilterValueBinarySerializer
extends BinarySerializer
{
	public void serialize(PCSFObject o, PcsfObjectOutputStream output)
	throws java.io.IOException, PCSFException
	{
		getSerializer("http://www.valmeto.com/pcsf/logservice:StringFilterValue:1.0.1").serialize(o, output);
		UserFilterValue object = (UserFilterValue)o;
		// The user name comes before the namespace, and deserialize depends on this order.
		output.writeString(object.getUserName());
		output.writeString(object.getNameSpace());
	}
	
	public void deserialize(PCSFObject o, PcsfObjectInputStream input)
	throws java.io.IOException, PCSFException
	{
		getSerializer("http://www.valmeto.com/pcsf/logservice:StringFilterValue:1.0.1").deserialize(o, input);
		UserFilterValue object = (UserFilterValue)o;
		object.setUserName(input.readString());
		object.setNameSpace(input.readString());
	}
	
	public PCSFObject deserialize(PcsfObjectInputStream input)
	throws java.io.IOException, PCSFException
	{
		// A new UserFilterValue is filled by the two-argument overload, which keeps a single
		// reading path.
		UserFilterValue o = new UserFilterValue();
		deserialize(o, input);
		return o;
	}
}// class UserFilterValueBinarySerializer
