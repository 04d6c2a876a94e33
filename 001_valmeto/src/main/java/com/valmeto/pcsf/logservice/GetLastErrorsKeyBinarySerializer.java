package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * The binary form has no field names. serialize and deserialize must keep the same order, service
 * then clientNode, or the two values swap on reading.
 */
public final class GetLastErrorsKeyBinarySerializer extends BinarySerializer { 

    /**
    * Serializes the passed-in object to a binary stream
    * @param      o        the object being serialized
    * @param      output   the stream that write to
    * @throws     IOException, PCSFException
    */
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
        // This throws ClassCastException for anything that is not a GetLastErrorsKey.
        GetLastErrorsKey object = (GetLastErrorsKey) o;
        /* write out the member variables */
        output.writeString( object.getService() );
        output.writeString( object.getClientNode() );
    }
    
    /**
    * Deserializes an object from a binary stream and loads the data into the
    * passed-in object
    * @param      o        the object being deserialized
    * @param      input    the stream that read from
    * @throws     IOException, PCSFException
    */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
        GetLastErrorsKey object = (GetLastErrorsKey) o;
        /* read the member variables */
        object.setService( input.readString() );
        object.setClientNode( input.readString() );
    }
    
    /**
    * Deserializes an object from a binary stream and creates a new object
    * with the deserialized data
    * @param      input    the stream that read from
    * @return     the newly created object
    * @throws     IOException, PCSFException  
    */
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        // A new instance starts with both strings null, then both are overwritten from the stream.
        GetLastErrorsKey o = new GetLastErrorsKey();
        deserialize(o, input);
        return o;
    }
    
}
