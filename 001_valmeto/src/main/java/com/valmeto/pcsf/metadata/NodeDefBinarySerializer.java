/*
 * Writes and reads a NodeDef in a binary stream by first delegating the inherited fields to the
 * serializer registered under the NodeRef class ID and then writing or reading the name as one
 * string; both directions must keep that order.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class NodeDefBinarySerializer extends BinarySerializer {
    public void    serialize(PCSFObject o, PcsfObjectOutputStream output)
        throws IOException, PCSFException {

        BinarySerializer base = getSerializer("http://www.valmeto.com/pcsf/metadata:NodeRef:1.0.1");
        base.serialize(o, output);
        NodeDef object  = (NodeDef)o;

        output.writeString(object.getName());
    }
    
    public void    deserialize(PCSFObject o, PcsfObjectInputStream input)
        throws IOException, PCSFException {

        BinarySerializer base = getSerializer("http://www.valmeto.com/pcsf/metadata:NodeRef:1.0.1");
        base.deserialize(o, input);
        NodeDef object  = (NodeDef)o;

        object.setName(input.readString());
    }

    public PCSFObject deserialize(PcsfObjectInputStream input)
        throws IOException, PCSFException {

        // Creates an empty NodeDef and fills it through the two-argument deserialize, NodeRef part
        // first, then the name.
        NodeDef o = new NodeDef();
        deserialize(o, input);
        return o;
    }
}
