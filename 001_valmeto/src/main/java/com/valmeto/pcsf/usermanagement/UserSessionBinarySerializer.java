/*
 * Writes and reads a UserSession in binary form. The UMIdKey serializer handles the inherited
 * fields first. Each list then goes out as its element count followed by its elements, parentGroup
 * before unionedPrivilege, and last come the credential string and the admin boolean. For example,
 * a session with two groups and no privileges writes 2, two objects, 0, the credential, then the
 * flag. deserialize reads the same fields in the same order, so the two methods must change
 * together.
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

public final class UserSessionBinarySerializer extends BinarySerializer {

    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
        getSerializer("http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1").serialize(o,output);
        UserSession object = (UserSession) o;
		
        {  
		List parentGroup = object.getParentGroups();
		// The count comes before the elements so the reader knows how many objects to read; the
		// getters must not return null here.
		output.writeInt(parentGroup.size());
        	Iterator parentGroupIterator = parentGroup.iterator();
		while(parentGroupIterator.hasNext())
		{
			output.writePCSFObject((PCSFObject)parentGroupIterator.next());
		}

		}

        {  
		List unionedPrivilege = object.getUnionedPrivileges();
		output.writeInt(unionedPrivilege.size());
        	Iterator unionedPrivilegeIterator = unionedPrivilege.iterator();
		while(unionedPrivilegeIterator.hasNext())
		{
			output.writePCSFObject((PCSFObject)unionedPrivilegeIterator.next());
		}

		}
        output.writeString(object.getCredential());
        output.writeBoolean(object.isAdmin());

	
    }

    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
        getSerializer("http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1").deserialize(o,input);
        UserSession object = (UserSession) o;
		
        {
		int size = input.readInt();
		// The stored count sizes the new list, which then replaces the session's list through the
		// setter.
		List parentGroup = new ArrayList(size);
            	for(int i=0; i< size; i++)
		{
			parentGroup.add(input.readPCSFObject());
		}
		object.setParentGroups(parentGroup);

		}

        {
		int size = input.readInt();
		List unionedPrivilege = new ArrayList(size);
            	for(int i=0; i< size; i++)
		{
			unionedPrivilege.add(input.readPCSFObject());
		}
		object.setUnionedPrivileges(unionedPrivilege);

		}
        object.setCredential(input.readString());
        object.setAdmin(input.readBoolean());

	
    }
	/**
	 * Fills a new empty UserSession through the two-argument deserialize.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        UserSession o = new UserSession();
        deserialize(o,input);
        return o;
    }
	
}
