/*
 * Writes a FolderEntry to a binary stream and reads it back. serialize writes the nested element,
 * then each of the three lists as a count followed by that many objects. deserialize reads the
 * same sequence in the same order and installs it through the setters, so the two methods must
 * change together. The one-argument deserialize applies this to a new, empty FolderEntry.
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

public final class FolderEntryBinarySerializer extends BinarySerializer
{
	public void serialize(PCSFObject o, PcsfObjectOutputStream output)
			throws IOException, PCSFException
	{
		FolderEntry object = (FolderEntry) o;

		output.writePCSFObject(object.getElement());

		List permission = object.getPermissions();
		// Each list must be non-null here, since size() is called without a check. For example,
		// two permissions with empty user and group lists give: element, 2, two objects, 0, 0.
		output.writeInt(permission.size());
		Iterator permissionIterator = permission.iterator();
		while (permissionIterator.hasNext())
		{
			output.writePCSFObject((PCSFObject) permissionIterator.next());
		}

		List userPermission = object.getUserPermissions();
		output.writeInt(userPermission.size());
		Iterator userPermissionIterator = userPermission.iterator();
		while (userPermissionIterator.hasNext())
		{
			output.writePCSFObject((PCSFObject) userPermissionIterator.next());
		}

		List groupPermission = object.getGroupPermissions();
		output.writeInt(groupPermission.size());
		Iterator groupPermissionIterator = groupPermission.iterator();
		while (groupPermissionIterator.hasNext())
		{
			output.writePCSFObject((PCSFObject) groupPermissionIterator.next());
		}

	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input)
			throws IOException, PCSFException
	{
		FolderEntry object = (FolderEntry) o;

		object.setElement(input.readPCSFObject());

		int size = input.readInt();
		// The count read from the stream sets the list's capacity; a negative count makes the
		// ArrayList constructor throw IllegalArgumentException.
		List permission = new ArrayList(size);
		for (int i = 0; i < size; i++)
		{
			// Entries are added without a type check, so whatever object the stream holds goes
			// into the list.
			permission.add(input.readPCSFObject());
		}
		object.setPermissions(permission);

		size = input.readInt();
		List userPermission = new ArrayList(size);
		for (int i = 0; i < size; i++)
		{
			userPermission.add(input.readPCSFObject());
		}
		object.setUserPermissions(userPermission);

		size = input.readInt();
		List groupPermission = new ArrayList(size);
		for (int i = 0; i < size; i++)
		{
			groupPermission.add(input.readPCSFObject());
		}
		object.setGroupPermissions(groupPermission);

	}

	public PCSFObject deserialize(PcsfObjectInputStream input)
			throws IOException, PCSFException
	{
		FolderEntry o = new FolderEntry();
		deserialize(o, input);
		return o;
	}
}
