package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * class ReferenceTableManagerRefBinarySerializer
 * 
 */
public final class ReferenceTableManagerRefBinarySerializer extends BinarySerializer 
{

	/**
	 * Constructor.
	 *
	 * \par Details
	 * Constructor
	 */
	public ReferenceTableManagerRefBinarySerializer()
	{
		super();
	}

	/**
	 * Write the object to the binary stream.
	 *
	 * \par Details
	 * Writes the ServiceRef part first, then the xconnect value
	 * 
	 * \param cls The object to write
	 * \param output The stream to write to
	 */
	public void serialize(PCSFObject cls, PcsfObjectOutputStream output) throws IOException, PCSFException
	{
		// The ServiceRef part is written first under its class ID, then xconnect. Deserialize must
		// read in the same order, or every field after the first mismatch shifts.
		getSerializer("http://www.valmeto.com/pcsf/metadata:ServiceRef:1.0.1").serialize(cls, output);
		ReferenceTableManagerRef object = (ReferenceTableManagerRef) cls;
		output.writeString( object.getXconnect() );
	}

	/**
	 * Read the object's data from the binary stream.
	 *
	 * \par Details
	 * Reads the ServiceRef part first, then the xconnect value
	 * 
	 * \param cls The object to fill in
	 * \param input The stream to read from
	 */
	public void deserialize(PCSFObject cls, PcsfObjectInputStream input) throws IOException, PCSFException
	{
 		// Reads in exactly the order that serialize writes: the ServiceRef part, then the xconnect
 		// string.
 		getSerializer("http://www.valmeto.com/pcsf/metadata:ServiceRef:1.0.1").deserialize(cls, input);
		ReferenceTableManagerRef object = (ReferenceTableManagerRef) cls;
		object.setXconnect( input.readString() );
	}

	/**
	 * Create a new object and read it from the binary stream.
	 *
	 * \param input The stream to read from
	 *
	 * \return The new object
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
	{
		// A fresh object is filled in place, so it holds only what the stream supplies on top of
		// constructor defaults.
		ReferenceTableManagerRef object = new ReferenceTableManagerRef();
		deserialize(object, input);
		return object;
	}

}
