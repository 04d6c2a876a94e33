package com.valmeto.pcsf.common;

import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * Custom binary serializer for <code>PCSFString</code> class
 * 
 */
public final class PCSFStringBinarySerializer extends BinarySerializer
{
    /** Serialize object over the stream. Element name and attribute name are 
     * not written, only the values.
     * @param o object to be serialized. 
     * @param output output stream where object is to be serialized     
     * @throws IOException in the event of I/O errors
     */
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) 
    	throws IOException, PCSFException 
    {
        // Only value is written. deserialize must read exactly the same fields in the same order.
        PCSFString object = (PCSFString)o;
        
        // PCSFString class attributes serialization
        output.writeString(object.getValue());    
    }
    
    /** De-serialize the object. De-serialization is present in sequence
     * with its corresponding serialize function.
     * @param input input stream from where object is to be de-serialized     
     * @param o object to be deserialized
     * @throws IOException in the event of I/O errors
     */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) 
    	throws IOException, PCSFException 
    {
        // Mirrors serialize: it reads back the one string written there.
        PCSFString object = (PCSFString)o;
        
        // PCSFString class attributes de-serialization
        object.setValue(input.readString());    
    }
    
    /** De-serialize the object 
     * @param input input stream from where object is to be de-serialized     
     * @return returns deserialized object
     * @throws IOException in the event of I/O errors
     */
    public PCSFObject deserialize(PcsfObjectInputStream input) 
    	throws IOException, PCSFException 
    {
        // Starts from a fresh instance, so every field other than value keeps its constructor
        // default.
        PCSFString o = new PCSFString();
        deserialize(o, input);
        return o;
    }    
}
