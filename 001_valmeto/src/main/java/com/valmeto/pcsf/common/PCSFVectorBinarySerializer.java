package com.valmeto.pcsf.common;

import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Custom binary serializer for <code>PCSFVector</code> class
 * 
 */
public final class PCSFVectorBinarySerializer extends BinarySerializer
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
        PCSFVector object = (PCSFVector)o;
        
        // PCSFVector class attributes serialization
        List vector = object.getVector();
        // The count is written first so deserialize knows how many objects follow. Every element
        // must be a PCSFObject.
        output.writeInt(vector.size());
        Iterator vectorIterator = vector.iterator();
        while(vectorIterator.hasNext())
        {
            output.writePCSFObject((PCSFObject)vectorIterator.next());
        }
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
        PCSFVector object = (PCSFVector)o;
        
        // PCSFVector class attributes de-serialization
        int size = input.readInt();
        // A negative count is rejected with an IOException instead of quietly producing an empty
        // vector.
        if(size < 0)
        {
            throw new IOException("Invalid vector size: " + size);
        }
        // Capacity grows as objects are read rather than being sized from the count in the stream.
        List vector = new ArrayList();
        for(int i = 0; i < size; ++i)
        {
            vector.add(input.readPCSFObject());
        }
        // Replaces whatever list the object held before, in the order the objects were read.
        object.setVector(vector);    
    }
    
    /** De-serialize the object 
     * @param input input stream from where object is to be de-serialized     
     * @return returns deserialized object
     * @throws IOException in the event of I/O errors
     */
    public PCSFObject deserialize(PcsfObjectInputStream input) 
    	throws IOException, PCSFException 
    {
        // A fresh vector is filled through the same path as deserialize(PCSFObject, ...).
        PCSFVector o = new PCSFVector();
        deserialize(o, input);
        return o;
    }    
}
