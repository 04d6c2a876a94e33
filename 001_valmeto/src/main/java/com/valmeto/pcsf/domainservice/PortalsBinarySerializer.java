/*
 * Encodes Portals as the domain name, then an int count, then each address as a PCSF object, and
 * decoding reads the same sequence. The count prefix tells deserialize how many objects to read,
 * so it must equal the number written.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Binary serializer for Portals.
 */
public final class PortalsBinarySerializer extends BinarySerializer {

    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
        Portals object = (Portals) o;
        output.writeString(object.getDomainName());
        List address = object.getAddresses();
        // The list from getAddresses is used without a null check; setAddresses replaces null with
        // an empty list, so an empty list writes a count of 0 and no objects.
        output.writeInt(address.size());
        for (Iterator addressIterator = address.iterator(); addressIterator.hasNext();) {
            output.writePCSFObject((PCSFObject) addressIterator.next());
        }
    }

    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
        Portals object = (Portals) o;
        object.setDomainName(input.readString());
        int size = input.readInt();
        // A count of 0 gives an empty list, and a negative count makes the ArrayList constructor
        // throw IllegalArgumentException.
        List address = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            address.add(input.readPCSFObject());
        }
        object.setAddresses(address);
    }

    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        Portals o = new Portals();
        deserialize(o, input);
        return o;
    }

}
