/*
 * Writes and reads ServiceDomainInfo in binary form as two strings, serviceName followed by
 * domainName, using the PCSF stream's string methods.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class ServiceDomainInfoBinarySerializer extends BinarySerializer {

    public void serialize(PCSFObject o, PcsfObjectOutputStream output)
        throws IOException, PCSFException {
        ServiceDomainInfo object = (ServiceDomainInfo)o;
        {
            // The order is the format: deserialize takes the first string as serviceName, so
            // swapping these calls would swap the fields on read.
            output.writeString(object.getServiceName());
        }
        {
            output.writeString(object.getDomainName());
        }
    }

    public void deserialize(PCSFObject o, PcsfObjectInputStream input)
        throws IOException, PCSFException {
        ServiceDomainInfo object = (ServiceDomainInfo)o;
        {
            object.setServiceName(input.readString());
        }
        {
            object.setDomainName(input.readString());
        }
    }

    /**
     * Builds an empty ServiceDomainInfo and fills it through the two-argument deserialize.
     */
    public PCSFObject deserialize(PcsfObjectInputStream input)
        throws IOException, PCSFException {
        ServiceDomainInfo o = new ServiceDomainInfo();
        deserialize(o,input);
        return o;
    }
}
