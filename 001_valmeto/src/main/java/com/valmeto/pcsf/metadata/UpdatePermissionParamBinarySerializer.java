/*
 * Writes an UpdatePermissionParam to the binary stream and reads it back, as the permission object
 * followed by a count and that many path strings. The read order mirrors the write order exactly,
 * and deserialize(input) creates a fresh instance and fills it through the two-argument form.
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

public final class UpdatePermissionParamBinarySerializer extends BinarySerializer
{
    @Override
	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {

        UpdatePermissionParam object = (UpdatePermissionParam)o;
    	output.writePCSFObject(object.getObjPermission());
    	List fullPath = object.getFullPaths();
    	// The count goes first so the reader knows how many strings follow; a null list here
    	// throws NullPointerException, and a non-String entry fails the cast below.
    	output.writeInt(fullPath.size());
    	Iterator fullPathIterator = fullPath.iterator();
    	while (fullPathIterator.hasNext()){
    		output.writeString((String)fullPathIterator.next());
    	}

    }

    @Override
	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException{

        UpdatePermissionParam object = (UpdatePermissionParam)o;

    	object.setObjPermission((ObjPermission)input.readPCSFObject());
    	int size = input.readInt();
    	// Sized from the stream count; a negative count makes the ArrayList constructor throw
    	// IllegalArgumentException.
    	List fullPath = new ArrayList(size);
    	for (int i=0; i<size; i++) {
    		fullPath.add(input.readString());
    	}
    	object.setFullPaths(fullPath);

    }

    @Override
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        UpdatePermissionParam o = new UpdatePermissionParam();
        deserialize(o, input);
        return o;
    }

}
