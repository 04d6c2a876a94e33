package com.valmeto.pcsf.usermanagement;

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
 * PreviewNamespaceResultBinarySerializer is used for serializing and deserializing
 * a PCSFObject to or from a PcsfObjectOutputStream
 */
public final class PreviewNamespaceResultBinarySerializer extends BinarySerializer
{

	/**
	 * serialize the PCSFObject o on to the output stream
	 * @param o  the PCSFObject
	 * @param output the PcsfObjectOutputStream
	 * @exception IOException if there is an error in writing the output stream
	 * @exception PCSFException if there is an error in serializing the object
	 */
	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException
	{ 
	 	 PreviewNamespaceResult object = (PreviewNamespaceResult) o; 

		List user = object.getUsers(); 
		
		// Each list is written as a count followed by its elements, users first and then groups.
		// deserialize reads them in the same order.
		output.writeInt(user.size());
		for(Iterator it = user.iterator();it.hasNext();) {
			// Every element must be a PCSFObject, or the cast throws after part of the stream has
			// been written.
			output.writePCSFObject((PCSFObject) it.next());
		}

		List group = object.getGroups(); 
		
		output.writeInt(group.size());
		for(Iterator it = group.iterator();it.hasNext();) {
			output.writePCSFObject((PCSFObject) it.next());
		}

}

/**
 * deserialize the PCSFObject o from the input stream
 * @param o  the PCSFObject
 * @param input the PcsfObjectInputStream
 * @exception IOException if there is an error in reading the input stream
 * @exception PCSFException if there is an error in deserializing the object
 */

public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
{
 	 PreviewNamespaceResult object = (PreviewNamespaceResult) o;

		// New lists are built and set on the object, so any lists it already holds are replaced,
		// not appended to.
		int size = readCount(input);
		List user = new ArrayList();
		for(int i=0; i < size; i++) {
			user.add(input.readPCSFObject());
		} 
		object.setUsers(user); 
		size = readCount(input);
		List group = new ArrayList();
		for(int i=0; i < size; i++) {
			group.add(input.readPCSFObject());
		} 
		object.setGroups(group); 
}

/**
 * deserialize the PCSFObject o from the input stream
 * @param input the PcsfObjectInputStream
 * @exception IOException if there is an error in reading the input stream
 * @exception PCSFException if there is an error in deserializing the object
 */

public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
{
	 PreviewNamespaceResult o = new PreviewNamespaceResult();
     deserialize(o,input);
	 return o;

}

/**
 * A negative count throws IOException, and a zero count yields an empty list. Only the sign is
 * checked, so a large positive count keeps reading until the stream itself fails.
 */
private static int readCount(PcsfObjectInputStream input) throws IOException, PCSFException
{
	int count = input.readInt();
	if(count < 0) {
		throw new IOException("Invalid element count: " + count);
	}
	return count;
}

}
