/*
 * Gives LogService its binary form by delegating fully to the serializer that getSerializer
 * returns for the Service identifier, since LogService adds no data fields of its own. The
 * one-argument deserialize builds a fresh LogService and fills it the same way.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class LogServiceBinarySerializer extends BinarySerializer {

    
    public LogServiceBinarySerializer(){}

    public void serialize( PCSFObject o, PcsfObjectOutputStream output )
        throws IOException, PCSFException
    {
        // Base fields are written first. deserialize uses the same identifier so the read order
        // matches the write order.
        getSerializer( "http://www.valmeto.com/pcsf/metadata:Service:1.0.1" ).serialize( o, output );
   
	    // The object passed in is expected to be a LogService.
	    LogService object = ((LogService) o);
 
    }

    public void deserialize( PCSFObject o, PcsfObjectInputStream input )
        throws IOException, PCSFException
    {
        getSerializer( "http://www.valmeto.com/pcsf/metadata:Service:1.0.1" ).deserialize( o, input );
    
	    LogService object = ((LogService) o);
  
    }


    public PCSFObject deserialize( PcsfObjectInputStream input )
        throws IOException, PCSFException
    {
        LogService o = new LogService();
        deserialize( o, input );
        return( o );
    }
    
}
