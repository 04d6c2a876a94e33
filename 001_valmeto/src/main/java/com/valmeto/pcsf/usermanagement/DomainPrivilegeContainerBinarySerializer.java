/*
 * Writes a DomainPrivilegeContainer to a binary stream and reads it back. The order is the
 * instanceName string, then the count and objects of the user privileges, then the count and
 * objects of the group privileges. Each entry is written by writePCSFObject and read back by
 * readPCSFObject, so the entries carry their own encoding. deserialize must follow serialize step
 * for step, or the counts and objects fall out of line.
 */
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

public final class DomainPrivilegeContainerBinarySerializer extends BinarySerializer {

    /**
     * Uses the getters' lists directly; every element must be a PCSFObject, otherwise the cast
     * throws ClassCastException.
     */
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
        
        DomainPrivilegeContainer object = ( DomainPrivilegeContainer )o;
 
		// The instanceName is written first, so it must also be read first.
		output.writeString(object.getInstanceName());
		List userPrivilege = object.getUserPrivileges();
		output.writeInt(userPrivilege.size());
		for (Iterator userPrivilegeIterator = userPrivilege.iterator(); userPrivilegeIterator.hasNext();)
		{
			PCSFObject userPrivilegeObj = (PCSFObject) userPrivilegeIterator.next();
			output.writePCSFObject(userPrivilegeObj);
		}
		List groupPrivilege = object.getGroupPrivileges();
		output.writeInt(groupPrivilege.size());
		for (Iterator groupPrivilegeIterator = groupPrivilege.iterator(); groupPrivilegeIterator.hasNext();)
		{
			PCSFObject groupPrivilegeObj = (PCSFObject) groupPrivilegeIterator.next();
			output.writePCSFObject(groupPrivilegeObj);
		}

    }
    
    /**
     * Reads instanceName, then the two counted lists, and installs the lists through the setters,
     * replacing the existing ones. For example, a stream holding counts 2 and 0 yields two user
     * privileges and an empty group list.
     */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
    	DomainPrivilegeContainer object = (DomainPrivilegeContainer)o;
    	
		object.setInstanceName(input.readString());
		int size = input.readInt();
		List userPrivilege = newList(size);
		for(int i=0;i<size;i++)
		{
			userPrivilege.add(input.readPCSFObject());
		}
		object.setUserPrivileges(userPrivilege);
		size = input.readInt();
		List groupPrivilege = newList(size);
		for(int i=0;i<size;i++)
		{
			groupPrivilege.add(input.readPCSFObject());
		}
		object.setGroupPrivileges(groupPrivilege);

    }

	/**
	 * Builds an empty container and fills it from the stream.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input)  throws IOException, PCSFException
	{
		DomainPrivilegeContainer o = new DomainPrivilegeContainer();
		this.deserialize(o, input);
		return o;
	}

	/**
	 * Refuses negative counts with an IOException. Zero gives an empty list, and no capacity is
	 * reserved for positive counts.
	 */
	private static List newList(int size) throws IOException
	{
		if (size < 0)
		{
			throw new IOException("Negative element count: " + size);
		}
		return new ArrayList();
	}
}
