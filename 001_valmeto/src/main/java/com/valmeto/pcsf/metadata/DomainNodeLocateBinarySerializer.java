/*
 * Writes and reads a DomainNodeLocate in binary form. The inherited Locate fields are delegated to
 * the serializer registered under the Locate class ID, and the node is then handled as one nested
 * object. deserialize mirrors serialize step for step, so the two orders must stay in step.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

/**
 * Binary serializer for DomainNodeLocate
 *
 */
public final class DomainNodeLocateBinarySerializer extends BinarySerializer {


    public void serialize(PCSFObject o, PcsfObjectOutputStream output)
        throws java.io.IOException, PCSFException
    {

        // Superclass fields go first, and deserialize reads them in the same position.
        BinarySerializer superSerializer = getSerializer( "http://www.valmeto.com/pcsf/metadata:Locate:1.0.1");
        superSerializer.serialize( o, output );
        DomainNodeLocate object = ( DomainNodeLocate )o;

        // The node follows as a single nested object after the Locate fields.
        output.writePCSFObject( object.getNode() );
    }

    public void deserialize(PCSFObject o, PcsfObjectInputStream input)
        throws java.io.IOException, PCSFException
    {

        BinarySerializer superSerializer = getSerializer( "http://www.valmeto.com/pcsf/metadata:Locate:1.0.1");
        superSerializer.deserialize( o, input );
        DomainNodeLocate object = ( DomainNodeLocate )o;

        // The cast fails if the stream holds an object that is not a DomainNode at this position.
        object.setNode( ( DomainNode )input.readPCSFObject() );
    }

    public PCSFObject deserialize(PcsfObjectInputStream input)
        throws java.io.IOException, PCSFException
    {
        // Creates a fresh instance and fills it in place through the two-argument form.
        DomainNodeLocate o = new DomainNodeLocate();
        this.deserialize(o, input);
        return o;
    }
}
