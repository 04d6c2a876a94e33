/*
 * Writes a NameServiceLookupResponse to a binary PCSF object stream and reads it back, in the
 * order address, portals, then service URL. The stream carries no field names, so the read order
 * in deserialize must match the write order in serialize exactly. The one-argument deserialize
 * builds an empty response and fills it through the two-argument form.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;
import com.valmeto.pcsf.metadata.NodeRef;

import java.io.IOException;

/**
 * Binary serializer for NameServiceLookupResponse.
 */
public final class NameServiceLookupResponseBinarySerializer extends BinarySerializer {

    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
        NameServiceLookupResponse object = (NameServiceLookupResponse) o;
        output.writePCSFObject(object.getAddress());
        output.writePCSFObject(object.getPortals());
        output.writeString(object.getServiceURL());
    }

    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
        NameServiceLookupResponse object = (NameServiceLookupResponse) o;
        // The casts expect the stream to yield a NodeRef and then a Portals; any other type here
        // fails with a ClassCastException.
        object.setAddress((NodeRef) input.readPCSFObject());
        object.setPortals((Portals) input.readPCSFObject());
        object.setServiceURL(input.readString());
    }

    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        NameServiceLookupResponse o = new NameServiceLookupResponse();
        deserialize(o, input);
        return o;
    }
}
