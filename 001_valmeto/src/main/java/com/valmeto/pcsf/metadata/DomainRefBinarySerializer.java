/*
 * Writes a DomainRef as its name, a portal count and then each portal object, and reads the same
 * sequence back into a new list. No superclass serializer is consulted, so the name and portals
 * are the only values in the stream. serialize and deserialize must keep this field order in step.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Binary serializer for DomainRef
 *
 */
public final class DomainRefBinarySerializer extends BinarySerializer {

    public void serialize(PCSFObject o, PcsfObjectOutputStream output)
        throws java.io.IOException, PCSFException
    {
        DomainRef object = (DomainRef)o;
        // The name comes first, and deserialize reads it first.
        output.writeString(object.getName());
        List portal = object.getPortals();
        // The count goes before the elements so the reader knows how many objects follow; for
        // example, two portals produce name, 2, portal, portal.
        output.writeInt(portal.size());
        Iterator portalIterator = portal.iterator();
        while (portalIterator.hasNext()) {
            output.writePCSFObject((PCSFObject)portalIterator.next());
        }
    }
    public void deserialize(PCSFObject o, PcsfObjectInputStream input)
        throws java.io.IOException, PCSFException
    {
        DomainRef object = (DomainRef)o;
        object.setName(input.readString());
        int size = input.readInt();
        // Sized to the count that was read. A negative count from corrupt input makes ArrayList
        // throw IllegalArgumentException.
        List portal = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            // Elements are added without a cast, so any PCSFObject is accepted here. XML serialize
            // later expects each one to be a NodeRef.
            portal.add(input.readPCSFObject());
        }
        // Replaces the whole list rather than appending to the existing one.
        object.setPortals(portal);
    }
    public PCSFObject deserialize(PcsfObjectInputStream input)
        throws java.io.IOException, PCSFException
    {
        // Creates a fresh instance and fills it in place through the two-argument form.
        DomainRef o = new DomainRef();
        this.deserialize(o, input);
        return o;
    }
}
