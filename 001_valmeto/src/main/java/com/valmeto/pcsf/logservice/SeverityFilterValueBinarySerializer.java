package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class SeverityFilterValueBinarySerializer extends BinarySerializer {

    /**
     * Pass in a Serializable object and the PCSFObjectOutputStream will serialize it as appropriate.
     * 
     * @param o
     * @param output
     * @throws IOException
     * @throws PCSFException
     */
    @Override
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
        // The FilterValue fields go first and the severity int after them. The two-argument
        // deserialize reads them in this same order, or every later value is misaligned.
        getSerializer("http://www.valmeto.com/pcsf/logservice:FilterValue:1.0.1").serialize(o, output);

        SeverityFilterValue object = (SeverityFilterValue) o;
        output.writeInt(object.getSeverity());
    }

    /**
     * Pass in a Serializable object and the PCSFObjectInputStream will deserialize it as appropriate.
     * 
     * @param o
     * @param input
     * @throws IOException
     * @throws PCSFException
     */
    @Override
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
        // This mirrors serialize: the FilterValue fields first, then the severity int.
        getSerializer("http://www.valmeto.com/pcsf/logservice:FilterValue:1.0.1").deserialize(o, input);

        SeverityFilterValue object = (SeverityFilterValue) o;
        object.setSeverity(input.readInt());
    }

    /**
     * Reads a new SeverityFilterValue from the PCSFObjectInputStream.
     * 
     * @param input
     * @throws IOException
     * @throws PCSFException
     */
    @Override
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        // An empty instance is filled through the two-argument deserialize, so both read paths
        // consume the stream identically.
        SeverityFilterValue o = new SeverityFilterValue();
        deserialize(o, input);
        return (o);
    }
}
