/*
 * Gives LogServiceProcess its binary form entirely through the serializer that getSerializer
 * returns for the Process identifier, since this subclass adds no data fields. The one-argument
 * deserialize creates an empty LogServiceProcess and fills it through the two-argument form.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class LogServiceProcessBinarySerializer extends BinarySerializer {

    
    public LogServiceProcessBinarySerializer(){}

    public void serialize( PCSFObject o, PcsfObjectOutputStream output )
        throws IOException, PCSFException
    {
        // Delegates to the Process serializer. deserialize uses the same identifier, so bytes are
        // read in the order they were written.
        getSerializer( "http://www.valmeto.com/pcsf/metadata:Process:1.0.1" ).serialize( o, output );
   
	    // The object passed in is expected to be a LogServiceProcess.
	    LogServiceProcess object = ((LogServiceProcess) o);
 
    }

    public void deserialize( PCSFObject o, PcsfObjectInputStream input )
        throws IOException, PCSFException
    {
        getSerializer( "http://www.valmeto.com/pcsf/metadata:Process:1.0.1" ).deserialize( o, input );
    
	    LogServiceProcess object = ((LogServiceProcess) o);
  
    }


    public PCSFObject deserialize( PcsfObjectInputStream input )
        throws IOException, PCSFException
    {
        LogServiceProcess o = new LogServiceProcess();
        deserialize( o, input );
        return( o );
    }
    
}
