/*
 * Converts a NodeLoginParameter to and from a binary stream. Both directions first hand the
 * inherited NodeDef part to the serializer registered under the NodeDef class ID. They then
 * process the six scalar members in a fixed order, followed by the three lists, each as an int
 * count and then its objects. deserialize must read in exactly the order serialize writes, so any
 * change to one needs the same change to the other.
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

/**
 * NodeLoginParameter binary serializer used to serialize/deserialize the
 * NodeLoginParameter type.
 */
public final class NodeLoginParameterBinarySerializer extends BinarySerializer {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valmeto.pcsf.common.serializer.BinarySerializer#serialize(com.valmeto.pcsf.common.PCSFObject,
	 * com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream)
	 */
	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
		// use super serializer:
		getSerializer("http://www.valmeto.com/pcsf/metadata:NodeDef:1.0.1").serialize(o, output);

		// Any PCSFObject that is not a NodeLoginParameter fails here with a ClassCastException,
		// after the NodeDef part has already been written.
		NodeLoginParameter object = (NodeLoginParameter) o;
		// write members:
		output.writeString(object.getUserName());
		output.writeString(object.getNameSpace());
		output.writeString(object.getPassword());
		output.writeString(object.getVersion());
		output.writeBoolean(object.isPortal());
		// The order userName, nameSpace, password, version, portal, logServiceDir is the stream
		// layout that deserialize reads back.
		output.writeString(object.getLogServiceDir());

		// write list for optionGroup:
		List optionGroup = object.getOptionGroups();

		// Writing the count before the elements tells the reader how many objects follow. For
		// example, two option groups write 2 and then both objects.
		output.writeInt(optionGroup.size());
		Iterator optionGroupIterator = optionGroup.iterator();
		while (optionGroupIterator.hasNext())
			output.writePCSFObject((PCSFObject) optionGroupIterator.next());

		// write list for predefinedResource:
		List predefinedResource = object.getPredefinedResources();

		output.writeInt(predefinedResource.size());
		Iterator predefinedResourceIterator = predefinedResource.iterator();
		while (predefinedResourceIterator.hasNext())
			output.writePCSFObject((PCSFObject) predefinedResourceIterator.next());

		// write list for resource:
		List resource = object.getResources();

		output.writeInt(resource.size());
		Iterator resourceIterator = resource.iterator();
		while (resourceIterator.hasNext())
			output.writePCSFObject((PCSFObject) resourceIterator.next());

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valmeto.pcsf.common.serializer.BinarySerializer#deserialize(com.valmeto.pcsf.common.PCSFObject,
	 * com.valmeto.pcsf.common.serializer.PcsfObjectInputStream)
	 */
	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
		// use super deserializer:
		getSerializer("http://www.valmeto.com/pcsf/metadata:NodeDef:1.0.1").deserialize(o, input);

		// From here the reads mirror serialize field by field.
		NodeLoginParameter object = (NodeLoginParameter) o;
		// read data members
		object.setUserName(input.readString());
		object.setNameSpace(input.readString());
		object.setPassword(input.readString());
		object.setVersion(input.readString());
		object.setPortal(input.readBoolean());
		object.setLogServiceDir(input.readString());

		// read the list of optionGroup objects;
		int size = readListSize(input);
		// A fresh list is filled and then handed to the setter, so the object never shares a list
		// with the stream code.
		List optionGroup = new ArrayList();
		for (int i = 0; i < size; i++)
			optionGroup.add(input.readPCSFObject());

		object.setOptionGroups(optionGroup);

		// read the list of predefinedResource objects;
		size = readListSize(input);
		List predefinedResource = new ArrayList();
		for (int i = 0; i < size; i++)
			predefinedResource.add(input.readPCSFObject());

		object.setPredefinedResources(predefinedResource);

		// read the list of resource objects;
		size = readListSize(input);
		List resource = new ArrayList();
		for (int i = 0; i < size; i++)
			resource.add(input.readPCSFObject());

		object.setResources(resource);

	}

	/**
	 * Creates an empty NodeLoginParameter and fills it through the two-argument deserialize.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
		NodeLoginParameter o = new NodeLoginParameter();
		deserialize(o, input);
		return o;
	}

	/**
	 * A negative count raises an IOException instead of silently producing an empty list. For
	 * example, -1 is rejected, while 0 yields an empty list.
	 */
	private static int readListSize(PcsfObjectInputStream input) throws IOException {
		int size = input.readInt();
		if (size < 0)
			throw new IOException("Invalid list size: " + size);
		return size;
	}

}
