/*
 * Binary form of ListNameOfAssociatedServiceParam. The serializer writes serviceName and then
 * serviceType, and reads them back in that same order into a given or newly created instance. The
 * inherited objVersion is not carried by this format.
 */
package com.valmeto.pcsf.domainconfigservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class ListNameOfAssociatedServiceParamBinarySerializer extends BinarySerializer {

    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
        ListNameOfAssociatedServiceParam object = (ListNameOfAssociatedServiceParam) o;

        // The write order has to match the read order in deserialize, or serviceName and
        // serviceType trade places.
        output.writeString(object.getServiceName());
        output.writeString(object.getServiceType());
    }

    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
        ListNameOfAssociatedServiceParam object = (ListNameOfAssociatedServiceParam) o;

        object.setServiceName(input.readString());
        object.setServiceType(input.readString());
    }

    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        // Creates an empty instance and delegates the filling to the two-argument deserialize.
        ListNameOfAssociatedServiceParam o = new ListNameOfAssociatedServiceParam();
        deserialize(o, input);
        return o;
    }
}
