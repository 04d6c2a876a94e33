/*
 * Writes and reads a MessageFilterValue in binary form. It first hands the inherited string-filter
 * fields to the serializer registered under the parent class ID, then handles Message as one
 * string. serialize and deserialize must keep this same order, or the reader falls out of step
 * with the stream.
 */
package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class MessageFilterValueBinarySerializer extends BinarySerializer {

    public void serialize(PCSFObject o, PcsfObjectOutputStream output)
            throws java.io.IOException, PCSFException {
        
        getSerializer("http://www.valmeto.com/pcsf/logservice:StringFilterValue:1.0.1").serialize(o, output);
        MessageFilterValue object = (MessageFilterValue) o;
        // Message is written last, after every inherited field, and the reader takes it back from
        // that same position.
        output.writeString (object.getMessage());
    }

    public void deserialize(PCSFObject o, PcsfObjectInputStream input)
            throws java.io.IOException, PCSFException {
        
        getSerializer("http://www.valmeto.com/pcsf/logservice:StringFilterValue:1.0.1").deserialize(o, input);
        MessageFilterValue object = (MessageFilterValue) o;
        object.setMessage (input.readString ());
    }
    
    public PCSFObject deserialize(PcsfObjectInputStream input)
            throws java.io.IOException, PCSFException {
        // Builds an empty instance and fills it through the two-argument deserialize, so both
        // entry points share one field order.
        MessageFilterValue o = new MessageFilterValue();
        deserialize(o, input);
        return o;
    }
}
