/*
 * Writes and reads the binary form of an SPCEvent. The inherited Event fields go first, through
 * the serializer looked up by the Event class ID, and then one boolean for the byRequest flag
 * follows. The read order must mirror the write order, so a new field has to sit at the same
 * position in both methods.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

public final class SPCEventBinarySerializer
    extends BinarySerializer
{
    /**
     * Serialize a "SPCEvent.java" Object to an ObjectOutputStream
     */
    public void serialize( PCSFObject o, PcsfObjectOutputStream output )
        throws java.io.IOException, PCSFException
    {
        getSerializer("http://www.valmeto.com/pcsf/domainservice:Event:1.0.1").serialize ( o , output ) ;

        // The cast fails with ClassCastException if o is not an SPCEvent.
        SPCEvent object = (SPCEvent) o ;
        // The flag follows the Event fields, so deserialize must read it at this same point.
        output.writeBoolean( object.isByRequest() );

    }

    /**
     * Deserialize to a "SPCEvent.java" Object class from an ObjectInputStream
     */
    public void deserialize( PCSFObject o, PcsfObjectInputStream input )
        throws java.io.IOException, PCSFException
    {
       getSerializer("http://www.valmeto.com/pcsf/domainservice:Event:1.0.1").deserialize ( o , input  ) ;

       SPCEvent object = (SPCEvent) o ;
       // Read right after the Event fields, matching the write order in serialize.
       object.setByRequest( input.readBoolean() );
    }

    public PCSFObject deserialize( PcsfObjectInputStream input )
        throws java.io.IOException, PCSFException
    {
       // A fresh event is filled in place by the two-argument overload.
       SPCEvent o =  new SPCEvent();
       deserialize ( o , input  ) ;
       return o;
    }

}
