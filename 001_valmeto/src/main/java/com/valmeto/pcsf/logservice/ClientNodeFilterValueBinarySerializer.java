/*
 * Writes and reads a ClientNodeFilterValue in binary form. The serializer registered under the
 * StringFilterValue class id handles the inherited fields first, then this class adds the
 * clientNode string, so both methods must keep that same order.
 */
package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * Object used to serialize object of type ClientNodeFilterValue 
 */
 

   
public final  class ClientNodeFilterValueBinarySerializer extends  BinarySerializer  
{
    public void serialize(PCSFObject o,
                          PcsfObjectOutputStream output)
            throws  IOException,
                PCSFException
    {
        //We need to call the parent's serializer
        getSerializer("http://www.valmeto.com/pcsf/logservice:StringFilterValue:1.0.1").serialize(o, output);
        // The cast runs only after the parent serializer has written its fields, so a wrong object
        // type fails partway through the output.
        ClientNodeFilterValue object = (ClientNodeFilterValue) o;
            
    
    
        output.writeString(object.getClientNode());

    }

    
    /**
     * Reads in the order serialize writes: parent fields first, then one string for clientNode.
     */
    public void deserialize(PCSFObject o, 
                          PcsfObjectInputStream input)
            throws  IOException,
                PCSFException
    {
        //We need to call the parent's deserializer
        getSerializer("http://www.valmeto.com/pcsf/logservice:StringFilterValue:1.0.1").deserialize(o, input);
        ClientNodeFilterValue object = (ClientNodeFilterValue) o;
    
    
    
        String itemClientNode;
        itemClientNode = input.readString();
        object.setClientNode(itemClientNode);

    }
    
    /**
     * Builds an empty instance and fills it through the two-argument deserialize, so the field
     * order is kept in one place.
     */
    public PCSFObject deserialize(PcsfObjectInputStream input)
            throws  IOException,
                PCSFException
    {
        ClientNodeFilterValue o = new ClientNodeFilterValue();
        deserialize(o, input);
        return o;
    }
    
}
