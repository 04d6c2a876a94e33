/*
 * Writes and reads the UsageSummary fields in a fixed binary order: day, license serial number,
 * node count followed by each node, then last update. Subclass serializers call these methods for
 * the base part of their layout.
 */
package com.valmeto.pcsf.licenseusage;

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
 * Binary serializer for the fields of UsageSummary. UsageSummary is abstract, so
 * deserializing a new instance is not supported.
 */
public final class UsageSummaryBinarySerializer extends BinarySerializer {
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
        UsageSummary object = (UsageSummary) o;
        output.writeLong(object.getDay());
        output.writeString(object.getLicenseSerialNumber());
        List node = object.getNodes();
        // The count is written before the nodes so that deserialize knows how many objects follow.
        output.writeInt(node.size());
        for(Iterator i = node.iterator(); i.hasNext();) {
            output.writePCSFObject((PCSFObject)i.next());
        }
        output.writeLong(object.getLastUpdate());
    }

    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
        UsageSummary object = (UsageSummary) o;
        object.setDay(input.readLong());
        object.setLicenseSerialNumber(input.readString());
        int size = input.readInt();
        // The writer never emits a negative size, so a negative value means the stream does not
        // match this layout, and reading stops with an IOException.
        if(size < 0) {
            throw new IOException("Invalid node count: " + size);
        }
        List node = new ArrayList();
        for(int i=0; i<size; i++) {
            node.add(input.readPCSFObject());
        }
        // A new list replaces any nodes the object held instead of adding to them.
        object.setNodes(node);
        object.setLastUpdate(input.readLong());
    }

    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        throw new IllegalArgumentException();
    }
}
