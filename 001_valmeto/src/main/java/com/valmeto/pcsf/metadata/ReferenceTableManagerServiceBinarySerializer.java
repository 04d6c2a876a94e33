package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * class ReferenceTableManagerServiceBinarySerializer
 * 
 */
public final class ReferenceTableManagerServiceBinarySerializer extends BinarySerializer 
{

	/**
	 * Constructor.
	 *
	 * \par Details
	 * Constructor
	 */
	public ReferenceTableManagerServiceBinarySerializer()
	{
		super();
	}

	/**
	 * Write the object to the binary stream.
	 *
	 * \par Details
	 * Only the InstalledService part is written; this class adds no fields
	 * 
	 * \param cls The object to write
	 * \param output The stream to write to
	 */
	public void serialize(PCSFObject cls, PcsfObjectOutputStream output) throws IOException, PCSFException
	{
		// Only the InstalledService part goes on the stream. Serialize and deserialize stay
		// symmetric only while both delegate to the same class ID.
		getSerializer("http://www.valmeto.com/pcsf/metadata:InstalledService:1.0.1").serialize(cls, output);
		// The cast throws ClassCastException for a cls of another type, but only after the base
		// part has already been written.
		ReferenceTableManagerService object = (ReferenceTableManagerService) cls;
	}

	/**
	 * Read the object's data from the binary stream.
	 *
	 * \par Details
	 * Only the InstalledService part is read; this class adds no fields
	 * 
	 * \param cls The object to fill in
	 * \param input The stream to read from
	 */
	public void deserialize(PCSFObject cls, PcsfObjectInputStream input) throws IOException, PCSFException
	{
 		// Reads exactly what serialize writes: the InstalledService part and nothing more.
 		getSerializer("http://www.valmeto.com/pcsf/metadata:InstalledService:1.0.1").deserialize(cls, input);
		// The cast throws ClassCastException for a cls of another type, after the base part has
		// already been read into it.
		ReferenceTableManagerService object = (ReferenceTableManagerService) cls;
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
		ReferenceTableManagerService object = new ReferenceTableManagerService();
		deserialize(object, input);
		return object;
	}

}
