package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * Writes only the negation flag. The read order in deserialize must mirror the write order here.
 */
public final class FilterValueBinarySerializer extends BinarySerializer { 

    /**
    * Serializes the passed-in object to a binary stream
    * @param      o        the object being serialized
    * @param      output   the stream that write to
    * @throws     IOException, PCSFException
    */
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
        // This throws ClassCastException for anything that is not a FilterValue.
        FilterValue object = (FilterValue) o;
        /* write out the member variables */
        output.writeBoolean( object.isNegated() );
    }
    
    /**
    * Deserializes an object from a binary stream and loads the data into the
    * passed-in object
    * @param      o        the object being deserialized
    * @param      input    the stream that read from
    * @throws     IOException, PCSFException
    */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
        // The target must already be a concrete instance, because FilterValue itself cannot be
        // constructed.
        FilterValue object = (FilterValue) o;
        /* read the member variables */
        object.setNegated( input.readBoolean() );
    }
    
    /**
    * FilterValue is abstract, so no new object can be created here
    * @param      input    the stream that read from
    * @return     never returns normally
    * @throws     IllegalArgumentException always
    */
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        // This throws before reading anything, so no bytes are consumed from the stream.
        throw new IllegalArgumentException();
    }
    
}
