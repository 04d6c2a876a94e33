/*
 * Writes and reads a ProcessFilterValue in binary form. It first hands the inherited filter fields
 * to the serializer registered under the parent class ID, then writes pid as one int. Reading must
 * follow that same order, or later values come out shifted.
 */
package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class ProcessFilterValueBinarySerializer extends BinarySerializer {

    public void serialize(PCSFObject o, PcsfObjectOutputStream output)
            throws java.io.IOException, PCSFException {
        
        getSerializer("http://www.valmeto.com/pcsf/logservice:FilterValue:1.0.1").serialize(o, output);
        ProcessFilterValue object = (ProcessFilterValue) o;
        // pid is written as a fixed-size int after the inherited fields, and deserialize reads it
        // back with readInt at the same point.
        output.writeInt(object.getPid());
    }

    public void deserialize(PCSFObject o, PcsfObjectInputStream input)
            throws java.io.IOException, PCSFException {
        
        getSerializer("http://www.valmeto.com/pcsf/logservice:FilterValue:1.0.1").deserialize(o, input);
        ProcessFilterValue object = (ProcessFilterValue) o;
        object.setPid (input.readInt());    
    }
    
    public PCSFObject deserialize(PcsfObjectInputStream input)
            throws java.io.IOException, PCSFException {
        // Builds an empty instance and fills it through the two-argument deserialize, so both
        // entry points share one field order.
        ProcessFilterValue o = new ProcessFilterValue();
        deserialize(o, input);
        return o;
    }
}
