/*
 * Converts an AdminConsoleOptions to and from binary form. All of the work goes to the serializer
 * that getSerializer returns for the OptionGroup class ID, because this class writes and reads no
 * fields of its own.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

public final class AdminConsoleOptionsBinarySerializer
extends BinarySerializer
{
	public void serialize(PCSFObject o, PcsfObjectOutputStream output)
	throws java.io.IOException, PCSFException
	{
		getSerializer("http://www.valmeto.com/pcsf/metadata:OptionGroup:1.0.1").serialize(o, output);
		AdminConsoleOptions object = (AdminConsoleOptions)o;
	}
	
	public void deserialize(PCSFObject o, PcsfObjectInputStream input)
	throws java.io.IOException, PCSFException
	{
		getSerializer("http://www.valmeto.com/pcsf/metadata:OptionGroup:1.0.1").deserialize(o, input);
		AdminConsoleOptions object = (AdminConsoleOptions)o;
	}
	
	public PCSFObject deserialize(PcsfObjectInputStream input)
	throws java.io.IOException, PCSFException
	{
		// Creating the subtype here means the OptionGroup data read by the delegate lands in an
		// AdminConsoleOptions rather than a plain OptionGroup.
		AdminConsoleOptions o = new AdminConsoleOptions();
		deserialize(o, input);
		return o;
	}
}// class AdminConsoleOptionsBinarySerializer
