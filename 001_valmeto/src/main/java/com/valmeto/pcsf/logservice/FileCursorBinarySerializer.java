package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * The binary form has no field names or tags. serialize and deserialize must use the same order
 * and types, or every later field is misread.
 */
public final class FileCursorBinarySerializer extends BinarySerializer { 

    /**
    * Serializes the passed-in object to a binary stream
    * @param      o        the object being serialized
    * @param      output   the stream that write to
    * @throws     IOException, PCSFException
    */
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
        // This throws ClassCastException for anything that is not a FileCursor.
        FileCursor object = (FileCursor) o;
        /* write out the member variables */
        output.writeString( object.getIndexPath() );
        output.writeString( object.getIndexEntryFileName() );
        output.writeLong( object.getNextOffset() );
        output.writeLong( object.getMinOffset() );
        output.writeLong( object.getMaxOffset() );
    }
    
    /**
    * Deserializes an object from a binary stream and loads the data into the
    * passed-in object
    * @param      o        the object being deserialized
    * @param      input    the stream that read from
    * @throws     IOException, PCSFException
    */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
        FileCursor object = (FileCursor) o;
        /* read the member variables */
        object.setIndexPath( input.readString() );
        object.setIndexEntryFileName( input.readString() );
        object.setNextOffset( input.readLong() );
        object.setMinOffset( input.readLong() );
        object.setMaxOffset( input.readLong() );
    }
    
    /**
    * Deserializes an object from a binary stream and creates a new object
    * with the deserialized data
    * @param      input    the stream that read from
    * @return     the newly created object
    * @throws     IOException, PCSFException  
    */
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        // A new instance starts with zero offsets and null strings, then every field is
        // overwritten from the stream.
        FileCursor o = new FileCursor();
        deserialize(o, input);
        return o;
    }
    
}
