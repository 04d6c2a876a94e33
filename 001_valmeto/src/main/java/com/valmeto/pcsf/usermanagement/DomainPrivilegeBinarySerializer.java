/*
 * Writes a DomainPrivilege to a binary stream and reads it back in a fixed field order. The
 * UMIdKey fields come first, handled by the serializer registered for that class ID, then the id,
 * then a count followed by the privilege objects, then a count followed by the role strings. The
 * two methods must keep the same order, because the stream carries no field names.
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

public final class DomainPrivilegeBinarySerializer extends BinarySerializer {

    /**
     * Elements of the privilege list must be PCSFObjects and elements of the role list must be
     * Strings, otherwise the casts throw ClassCastException.
     */
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
        getSerializer( "http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1" ).serialize( o, output );
        DomainPrivilege object = ( DomainPrivilege )o;
 
		output.writeInt(object.getId());
		List privilege = object.getPrivileges();
		output.writeInt(privilege.size());
		for (Iterator privilegeIterator = privilege.iterator(); privilegeIterator.hasNext();)
		{
			PCSFObject privilegeObj = (PCSFObject) privilegeIterator.next();
			output.writePCSFObject(privilegeObj);
		}
		List role = object.getRoles();
		output.writeInt(role.size());
		for (Iterator roleIterator = role.iterator(); roleIterator.hasNext();)
		{
			String roleObj = (String) roleIterator.next();
			output.writeString(roleObj);
		}

    }
    
    /**
     * Reads the fields back in the order serialize wrote them. The lists built here replace the
     * object's lists through the setters.
     */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
    	getSerializer("http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1").deserialize(o, input);
    	DomainPrivilege object = (DomainPrivilege)o;
    	
		object.setId(input.readInt());
		int size = input.readInt();
		List privilege = newList(size);
		for(int i=0;i<size;i++)
		{
			privilege.add(input.readPCSFObject());
		}
		object.setPrivileges(privilege);
		size = input.readInt();
		List role = newList(size);
		for(int i=0;i<size;i++)
		{
			role.add(input.readString());
		}
		object.setRoles(role);

    }

	/**
	 * Creates an empty DomainPrivilege and fills it from the stream.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input)  throws IOException, PCSFException
	{
		DomainPrivilege o = new DomainPrivilege();
		this.deserialize(o, input);
		return o;
	}

	/**
	 * Rejects a negative count, for example -1 gives "Negative element count: -1". The list is not
	 * presized, so a very large count allocates nothing in advance.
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
