/*
 * Converts a Group to and from the binary PCSF stream, field by field. serialize writes the int
 * id, then groupName, nameSpace and description as strings, then each reference list as a count
 * followed by its elements. deserialize reads the same sequence in the same order, so a change to
 * one method must be mirrored in the other.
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

public final class GroupBinarySerializer extends BinarySerializer {
    /**
     * Each element of both reference lists must be a PCSFObject, because each one is cast before
     * writePCSFObject.
     */
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
        Group object = (Group) o;

        
        int id = object.getId();
        output.writeInt(id);
        String groupName = object.getGroupName();
        output.writeString(groupName);
        String nameSpace = object.getNameSpace();
        output.writeString(nameSpace);
        String description = object.getDescription();
        output.writeString(description);

        List userRef = object.getUserRefs();
        // The count goes first so the reader knows how many objects follow; for example, two user
        // refs write the int 2 and then both objects, while an empty list writes only 0.
        output.writeInt(userRef.size());
        Iterator userRefIterator = userRef.iterator(); 
        while(userRefIterator.hasNext()) {
            PCSFObject listpcsfObject = (PCSFObject) userRefIterator.next();
            output.writePCSFObject(listpcsfObject);
        }

        List childGroupRef = object.getChildGroupRefs();
        output.writeInt(childGroupRef.size());
        Iterator childGroupRefIterator = childGroupRef.iterator(); 
        while(childGroupRefIterator.hasNext()) {
            PCSFObject listpcsfObject = (PCSFObject) childGroupRefIterator.next();
            output.writePCSFObject(listpcsfObject);
        }

    
    }

    /**
     * Fills an existing Group in place. The lists read here replace whatever lists the object held
     * before, rather than appending to them.
     */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {

        Group object = (Group) o;
        
        int id = input.readInt();
        object.setId(id);
        String groupName = input.readString();
        object.setGroupName(groupName);
        String nameSpace = input.readString();
        object.setNameSpace(nameSpace);
        String description = input.readString();
        object.setDescription(description);
        
        int size = 0;

        // A count of zero yields an empty list, so the group ends up with empty, non-null
        // reference lists.
        size = input.readInt();
        List userRef = new ArrayList(size);
        for(int i = 0; i < size; i++) {
            PCSFObject listpcsfObject = input.readPCSFObject();
            userRef.add(listpcsfObject);
        }
        object.setUserRefs(userRef);

        size = input.readInt();
        List childGroupRef = new ArrayList(size);
        for(int i = 0; i < size; i++) {
            PCSFObject listpcsfObject = input.readPCSFObject();
            childGroupRef.add(listpcsfObject);
        }
        object.setChildGroupRefs(childGroupRef);

    }

    /**
     * Builds a fresh Group and fills it through the two-argument overload, so both entry points
     * share one read order.
     */
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {

        Group o = new Group();
        deserialize(o,input) ;
        return o;
    
    }
    
}
