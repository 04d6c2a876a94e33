package com.valmeto.pcsf.webserviceshub;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * Binary serializer class for ServiceStatsRequestParam
 * 
 */
public final class ServiceStatsRequestParamBinarySerializer extends BinarySerializer {
    /**
     * Serializes the class properties
     * using the corresponding Binary Writer method of the output stream.
     *
     * @param o PCSFObject
     * @param output PcsfObjectOutputStream
     *
     * @throws IOException
     * @throws PCSFException
     */
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws
            IOException, PCSFException {
        ServiceStatsRequestParam object = (ServiceStatsRequestParam)o;

        // Both values are strings, so only their order tells them apart on the stream. Swapping
        // them here without swapping them in deserialize would exchange serviceName and interval
        // without any error.
        output.writeString(object.getServiceName());
        output.writeString(object.getInterval());
    }

    /**
     * De-serializes the class properties
     * using the corresponding Binary Reader method of the input stream.
     *
     *
     * @param o PCSFObject
     * @param input PcsfObjectInputStream
     *
     * @throws IOException
     * @throws PCSFException
     */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws
            IOException, PCSFException {
        ServiceStatsRequestParam object = (ServiceStatsRequestParam)o;

        // Reads mirror the write order in serialize: serviceName first, then interval.
        object.setServiceName(input.readString());
        object.setInterval(input.readString());
    }

    /**
     * Instantiates the appropriate object and de-serializes it
     *
     *
     * @param input PcsfObjectInputStream
     *
     * @throws IOException
     * @throws PCSFException
     */
    public PCSFObject deserialize(PcsfObjectInputStream input) throws
            IOException, PCSFException {
        // A new instance per call, filled only from the stream.
        ServiceStatsRequestParam o = new ServiceStatsRequestParam();

        deserialize(o, input);
        return o;
    }
}
