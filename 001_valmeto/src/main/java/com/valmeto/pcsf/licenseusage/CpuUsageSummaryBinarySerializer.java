/*
 * Writes and reads a CpuUsageSummary in binary form. The UsageSummary fields are handed to the
 * serializer registered under that class ID, and os, busSize and cpuCount follow. deserialize
 * reads the values in exactly the order serialize writes them.
 */
package com.valmeto.pcsf.licenseusage;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class CpuUsageSummaryBinarySerializer extends BinarySerializer {

    public void serialize(PCSFObject pcsfObject, PcsfObjectOutputStream output) throws IOException, PCSFException {
        // First write the UsageSummary part
        BinarySerializer thisSerializer;
        CpuUsageSummary object;
        
        thisSerializer = getSerializer("http://www.valmeto.com/pcsf/licenseusage:UsageSummary:1.0.1");        
        thisSerializer.serialize(pcsfObject, output);
        
        object = (CpuUsageSummary) pcsfObject;

        // After the inherited part come os as a string, then busSize and cpuCount as ints.
        output.writeString(object.getOs());
        output.writeInt(object.getBusSize());
        output.writeInt(object.getCpuCount());
    }

    public void deserialize(PCSFObject pcsfObject, PcsfObjectInputStream input) throws IOException, PCSFException {
        // First read the UsageSummary part
        BinarySerializer thisSerializer;
        CpuUsageSummary object;

        thisSerializer = getSerializer("http://www.valmeto.com/pcsf/licenseusage:UsageSummary:1.0.1");
        // The inherited part is read first, so the stream position matches where serialize began
        // writing os.
        thisSerializer.deserialize(pcsfObject, input);
        
        object = (CpuUsageSummary) pcsfObject;

        object.setOs(input.readString());
        object.setBusSize(input.readInt());
        object.setCpuCount(input.readInt());
    }

    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        // Builds an empty CpuUsageSummary and fills it through the two-argument deserialize.
        CpuUsageSummary pcsfObject = new CpuUsageSummary();
        deserialize(pcsfObject, input);
        return pcsfObject;
    }

    
}
