/*
 * Writes and reads ServiceConfigFileProperties in a fixed binary order: the five strings and the
 * validity flag as listed, then an option count followed by each option as a nested object.
 * deserialize must read in exactly the order serialize writes. Reordering either side misaligns
 * every later field.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ServiceConfigFilePropertiesBinarySerializer
	extends BinarySerializer
{

	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException 
	{
		ServiceConfigFileProperties object = (ServiceConfigFileProperties) o;

		output.writeString(object.getName());
		output.writeString(object.getServiceName());
		output.writeString(object.getServiceType());
		output.writeBoolean( object.isIsValid() );
		output.writeString(object.getMessageCode());
		output.writeString(object.getMessage());
		List option = object.getOptions();
		// The count comes first so the reader knows how many nested objects follow. A null options
		// list fails here.
		output.writeInt(option.size());
		Iterator optionIterator = option.iterator();
		while (optionIterator.hasNext()) {
			output.writePCSFObject((PCSFObject)optionIterator.next());
		}
	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
	{
		ServiceConfigFileProperties object = (ServiceConfigFileProperties) o;

		object.setName(input.readString());
		object.setServiceName(input.readString());
		object.setServiceType(input.readString());
		object.setIsValid( input.readBoolean() );
		object.setMessageCode(input.readString());
		object.setMessage(input.readString());
		int size = input.readInt();
		// The size is the count that was written. Zero gives an empty list, which setOptions
		// stores.
		List option = new ArrayList(size);
		for(int i=0; i<size; i++) {
			option.add(input.readPCSFObject());
		}
		object.setOptions(option);


	}

	/**
	 * Builds a fresh instance and fills it through the two-argument form.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException 
	{
		ServiceConfigFileProperties o = new ServiceConfigFileProperties();
		this.deserialize(o, input);
		return o;
	}
	
}
