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
 * PrivilegeInheritanceBinarySerializer is used for serializing and deserializing
 * a PCSFObject to or from a PcsfObjectOutputStream
 */
public final class PrivilegeInheritanceBinarySerializer extends BinarySerializer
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
	 	 PrivilegeInheritance object = (PrivilegeInheritance) o; 

		List parentGroup = object.getParentGroups(); 
		
		// Each list is written as a count followed by its elements, parent groups first and then
		// role names. deserialize reads them in the same order.
		output.writeInt(parentGroup.size());
		for(Iterator it = parentGroup.iterator();it.hasNext();) {
			output.writePCSFObject((PCSFObject) it.next());
		}

		List roleName = object.getRoleNames(); 
		
		output.writeInt(roleName.size());
		for(Iterator it = roleName.iterator();it.hasNext();) {
			// Role names are written as plain strings, not PCSF objects, so the reading side must
			// use readString for them.
			output.writeString((String)it.next());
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
 	 PrivilegeInheritance object = (PrivilegeInheritance) o;

		// New lists are built and set on the object, so any lists it already holds are replaced,
		// not appended to.
		int size = readCount(input);
		List parentGroup = new ArrayList();
		for(int i=0; i < size; i++) {
			parentGroup.add(input.readPCSFObject());
		} 
		object.setParentGroups(parentGroup); 
		size = readCount(input);
		List roleName = new ArrayList();
		for(int i=0; i < size; i++) {
			roleName.add(input.readString());
		} 
		object.setRoleNames(roleName); 
}

/**
 * deserialize the PCSFObject o from the input stream
 * @param input the PcsfObjectInputStream
 * @exception IOException if there is an error in reading the input stream
 * @exception PCSFException if there is an error in deserializing the object
 */

public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
{
	 PrivilegeInheritance o = new PrivilegeInheritance();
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
