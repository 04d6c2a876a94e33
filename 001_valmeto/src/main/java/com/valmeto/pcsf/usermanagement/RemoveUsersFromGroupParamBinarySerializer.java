/*
 * Encodes a RemoveUsersFromGroupParam in the binary stream. It first runs the serializer
 * registered for its UMIdKey base type, then writes the count of user definitions followed by each
 * one. Deserialize reads the same fields in the same order into a given or a new instance.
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

public final class RemoveUsersFromGroupParamBinarySerializer extends BinarySerializer {
    

    @Override
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
        // Base-type fields come first, and deserialize reads them first too; a change to the order
        // on one side would misread every later value.
        getSerializer("http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1").serialize(o, output);
        RemoveUsersFromGroupParam object = (RemoveUsersFromGroupParam) o;
        
        List userDefinition = object.getUserDefinitions();
        output.writeInt(userDefinition.size());
        Iterator userDefinitionIterator = userDefinition.iterator();
        while(userDefinitionIterator.hasNext()) {
            output.writePCSFObject((PCSFObject) userDefinitionIterator.next());
        }
        
    }

    @Override
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
        getSerializer("http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1").deserialize(o, input);
        RemoveUsersFromGroupParam object = (RemoveUsersFromGroupParam) o;
        
        // The count and the list capacity are taken from the stream; a count of 0 gives the param
        // an empty list.
        int size = input.readInt();
        List userDefinition = new ArrayList(size);
        for(int i = 0; i < size; i++) {
            userDefinition.add(input.readPCSFObject());
        }
        object.setUserDefinitions(userDefinition);
        
    }

    @Override
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        RemoveUsersFromGroupParam o = new RemoveUsersFromGroupParam();
        deserialize(o, input);
        return o;
    }
}
