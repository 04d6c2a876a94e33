/*
 * Writes a LinkedDomain to a binary stream and reads it back. The name string comes first, then a
 * count of portal entries, then each entry as a nested object. Both deserialize methods must read
 * the fields in exactly the order serialize writes them.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

public final class LinkedDomainBinarySerializer extends BinarySerializer {

    @Override
    public void serialize (PCSFObject o, PcsfObjectOutputStream output) 
        throws java.io.IOException, PCSFException {
        
        LinkedDomain object = (LinkedDomain)o;
 
        //Write out the name attribute
        output.writeString(object.getName());

        //Write out the portal attribute
        java.util.List portal = object.getPortals();
        // The entry count goes before the entries so the reader knows how many nested objects
        // follow; two portals write 2 and then two objects.
        output.writeInt(portal.size());
        java.util.Iterator portalIterator = portal.iterator();

        while(portalIterator.hasNext()) {
            output.writePCSFObject((com.valmeto.pcsf.common.PCSFObject)
                portalIterator.next());
        }

    }

    @Override
    public void deserialize (PCSFObject o, PcsfObjectInputStream input) 
        throws java.io.IOException, PCSFException {
        
        LinkedDomain object = (LinkedDomain)o;

        //Read in the name attribute
        object.setName(input.readString());

        //Read in the portal attribute
        int size = input.readInt();
        java.util.List portal = new java.util.ArrayList(size);
        // A count of 0 yields an empty list, which setPortals installs in place of the previous
        // one.
        for( int i = 0; i< size;i++){
            portal.add(input.readPCSFObject());
        }
        object.setPortals(portal);

    }

    @Override
    public PCSFObject deserialize(PcsfObjectInputStream input) 
        throws java.io.IOException, PCSFException {
                
            // Builds a fresh instance and fills it through the two-argument deserialize.
            LinkedDomain o = new com.valmeto.pcsf.metadata.LinkedDomain();
            this.deserialize(o, input);

            return o;
    }

}
