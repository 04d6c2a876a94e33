/*
 * Writes a NotifyServicePrimaryParameter to a binary stream as its service name followed by its
 * byRequest flag, and reads the same two values back in the same order. Only these two fields are
 * written here; the handler and cached hash fields are not.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * Binary serializer for NotifyServicePrimaryParameter.
 */
public final class NotifyServicePrimaryParameterBinarySerializer extends BinarySerializer {

    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
        NotifyServicePrimaryParameter object = (NotifyServicePrimaryParameter) o;
        output.writeString(object.getServiceName());
        output.writeBoolean(object.isByRequest());
    }

    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
        NotifyServicePrimaryParameter object = (NotifyServicePrimaryParameter) o;
        object.setServiceName(input.readString());
        object.setByRequest(input.readBoolean());
    }

    /**
     * Creates a default instance for readers that have no existing object, then fills its fields
     * through the two-argument overload.
     */
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        NotifyServicePrimaryParameter o = new NotifyServicePrimaryParameter();
        deserialize(o, input);
        return o;
    }

}
