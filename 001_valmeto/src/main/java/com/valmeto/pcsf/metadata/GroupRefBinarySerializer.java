/*
 * Converts a GroupRef to and from the binary PCSF stream as two strings, groupName then nameSpace.
 * deserialize must read them in the order serialize writes them, or the two values end up swapped.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class GroupRefBinarySerializer extends BinarySerializer {
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
        GroupRef object = (GroupRef) o;

        
        String groupName = object.getGroupName();
        output.writeString(groupName);
        String nameSpace = object.getNameSpace();
        output.writeString(nameSpace);

    
    }

    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {

        GroupRef object = (GroupRef) o;
        
        String groupName = input.readString();
        object.setGroupName(groupName);
        String nameSpace = input.readString();
        object.setNameSpace(nameSpace);

    }

    /**
     * Creates an empty GroupRef and fills it through the two-argument overload, so the read order
     * is defined in one place.
     */
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {

        GroupRef o = new GroupRef();
        deserialize(o,input) ;
        return o;
    
    }
    
}
