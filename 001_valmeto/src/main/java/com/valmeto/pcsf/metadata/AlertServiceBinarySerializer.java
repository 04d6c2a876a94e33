/*
 * Binary form of AlertService: the Service part is written by the serializer registered under the
 * Service class ID, then a count and each user string, then a count and each userRef object.
 * deserialize reads in the same order and rejects a negative count with an IOException. For
 * example, users ["x","y"] with no refs are written as Service data, 2, "x", "y", 0.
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

public final class AlertServiceBinarySerializer
    extends BinarySerializer
{
	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException
	{
		getSerializer("http://www.valmeto.com/pcsf/metadata:Service:1.0.1").serialize(o, output);
        AlertService object = (AlertService) o;
		List user = object.getUsers();
		// size() relies on getUsers never returning null, which the initializer and setUsers
		// ensure.
		output.writeInt(user.size());
        for(Iterator userIterator = user.iterator(); userIterator.hasNext();) {
			output.writeString((String)userIterator.next());
		}
		List userRef = object.getUserRefs();
		output.writeInt(userRef.size());
        for(Iterator userRefIterator = userRef.iterator(); userRefIterator.hasNext();) {
			output.writePCSFObject((PCSFObject)userRefIterator.next());
		}
	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
	{
		getSerializer("http://www.valmeto.com/pcsf/metadata:Service:1.0.1").deserialize(o, input);
        AlertService object = (AlertService) o;
		int size = input.readInt();
		if (size < 0) {
			throw new IOException("Invalid user count: " + size);
		}
		List user = new ArrayList();
		for (int i = 0; i < size; i++) {
			String tempuser = input.readString();
			user.add(tempuser);
		}
		// setUsers replaces the list, so any entries present before deserializing are discarded.
		object.setUsers(user);
		size = input.readInt();
		if (size < 0) {
			throw new IOException("Invalid userRef count: " + size);
		}
		List userRef = new ArrayList();
		for (int i = 0; i < size; i++) {
			Object tempuserRef = input.readPCSFObject();
			userRef.add(tempuserRef);
		}
		object.setUserRefs(userRef);
	}

	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
	{
		AlertService o = new AlertService();
		deserialize(o, input);
		return o;
	}
}
