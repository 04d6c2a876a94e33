/*
 * Encodes a RemoveNamespaceEvent in the binary stream as the count of removed users followed by
 * each user object, then the count of removed groups followed by each group. It decodes the same
 * layout in the same order. No base-type serializer is called first.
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

public final class RemoveNamespaceEventBinarySerializer extends BinarySerializer {
    

    @Override
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
        RemoveNamespaceEvent object = (RemoveNamespaceEvent) o;
        
        List removedUser = object.getRemovedUsers();
        // The initializers and setters never store null, so size() can be called directly. For
        // example, two users and no groups give the int 2, two objects, then the int 0.
        output.writeInt(removedUser.size());
        Iterator removedUserIterator = removedUser.iterator();
        while(removedUserIterator.hasNext()) {
            output.writePCSFObject((PCSFObject) removedUserIterator.next());
        }
        
        List removedGroup = object.getRemovedGroups();
        output.writeInt(removedGroup.size());
        Iterator removedGroupIterator = removedGroup.iterator();
        while(removedGroupIterator.hasNext()) {
            output.writePCSFObject((PCSFObject) removedGroupIterator.next());
        }
        
    }

    @Override
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
        RemoveNamespaceEvent object = (RemoveNamespaceEvent) o;
        
        int size = input.readInt();
        // The count read from the stream sizes the list; a negative count makes the ArrayList
        // constructor throw IllegalArgumentException.
        List removedUser = new ArrayList(size);
        for(int i = 0; i < size; i++) {
            removedUser.add(input.readPCSFObject());
        }
        object.setRemovedUsers(removedUser);
        
        size = input.readInt();
        List removedGroup = new ArrayList(size);
        for(int i = 0; i < size; i++) {
            removedGroup.add(input.readPCSFObject());
        }
        object.setRemovedGroups(removedGroup);
        
    }

    @Override
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        RemoveNamespaceEvent o = new RemoveNamespaceEvent();
        deserialize(o, input);
        return o;
    }
}
