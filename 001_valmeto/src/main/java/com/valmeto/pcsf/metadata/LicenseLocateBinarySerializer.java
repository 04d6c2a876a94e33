/*
 * Binary layout for LicenseLocate: the Locate part comes first, written by the serializer
 * registered under the Locate class ID, then the License as one nested object. deserialize reads
 * back in that same order.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class LicenseLocateBinarySerializer extends BinarySerializer 
{
	public void serialize(PCSFObject inputObject, PcsfObjectOutputStream output)
	throws IOException, PCSFException
	{
		// Reusing the Locate serializer gives the inherited fields one shared format. It must run
		// before the license on both the write and the read side.
		getSerializer("http://www.valmeto.com/pcsf/metadata:Locate:1.0.1").serialize(inputObject,output);
		LicenseLocate object=(LicenseLocate)inputObject;
		output.writePCSFObject(object.getLicense());
	}
	
	public void deserialize(PCSFObject inputObject, PcsfObjectInputStream input)
	throws IOException, PCSFException
	{
		getSerializer("http://www.valmeto.com/pcsf/metadata:Locate:1.0.1").deserialize(inputObject,input);
		LicenseLocate object=(LicenseLocate)inputObject;
		object.setLicense((License)input.readPCSFObject());
	}
	
	public PCSFObject deserialize(PcsfObjectInputStream input)
	throws IOException, PCSFException
	{
		// Creates an empty LicenseLocate and fills it through the two-argument deserialize.
		LicenseLocate o = new LicenseLocate();
		deserialize(o,input);
		return o;
	}
}
