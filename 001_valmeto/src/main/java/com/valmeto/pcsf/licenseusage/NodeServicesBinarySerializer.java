/*
 * Writes and reads a NodeServices in binary form as the node name string, the CPU count int, the
 * service count int and then one string per service. deserialize reads that same sequence and
 * replaces the object's service list with a new one.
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

public final class NodeServicesBinarySerializer extends BinarySerializer {

    public void serialize(PCSFObject pcsfObject, PcsfObjectOutputStream output) throws IOException, PCSFException {
        NodeServices object = (NodeServices) pcsfObject;

        output.writeString(object.getNodeName());
        output.writeInt(object.getCpuCount());
        final List service = object.getServices();
        // The count comes before the entries so the reader knows how many strings follow; services
        // a and b write 2, then a, then b, and each entry is cast to String.
        output.writeInt(service.size());
        for(final Iterator serviceIterator = service.iterator(); serviceIterator.hasNext();) {
            output.writeString((String)serviceIterator.next());
        }
    }

    public void deserialize(PCSFObject pcsfObject, PcsfObjectInputStream input) throws IOException, PCSFException {
        NodeServices object = (NodeServices) pcsfObject;

        object.setNodeName(input.readString());
        object.setCpuCount(input.readInt());
        final int size = input.readInt();
        // serialize always writes a list size, which is never negative, so a negative count is
        // rejected as an IOException before any list is built.
        if(size < 0) {
            throw new IOException("Invalid service count: " + size);
        }
        final List service = new ArrayList();
        for(int i = 0; i < size; i++) {
            service.add(input.readString());
        }
        // The old list is replaced rather than added to.
        object.setServices(service);
    }

    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        // Builds an empty NodeServices and fills it through the two-argument deserialize.
        NodeServices pcsfObject = new NodeServices();
        deserialize(pcsfObject, input);
        return pcsfObject;
    }

    
}
