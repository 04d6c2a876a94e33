/*
 * Writes and reads the binary form of an SPCShutdownEvent. The Event base fields are handled
 * first, by the serializer looked up through the Event class ID, and then a single boolean for
 * serviceWide follows. Both directions must keep this exact order, because the stream carries no
 * field names. The one-argument deserialize creates an empty event and fills it through the
 * two-argument overload.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

public final class SPCShutdownEventBinarySerializer
    extends BinarySerializer
{
    /**
     * Serialize a "SPCShutdownEvent.java" Object to an ObjectOutputStream
     */
    public void serialize( PCSFObject o, PcsfObjectOutputStream output )
        throws java.io.IOException, PCSFException
    {
        getSerializer("http://www.valmeto.com/pcsf/domainservice:Event:1.0.1").serialize ( o , output ) ;

        // The cast fails with ClassCastException unless o is an SPCShutdownEvent.
        SPCShutdownEvent object = (SPCShutdownEvent) o ;
        // Written after the Event fields, so the reader must take it at the same position.
        output.writeBoolean( object.isServiceWide() );

    }

    /**
     * Deserialize to a "SPCShutdownEvent.java" Object class from an ObjectInputStream
     */
    public void deserialize( PCSFObject o, PcsfObjectInputStream input )
        throws java.io.IOException, PCSFException
    {
       getSerializer("http://www.valmeto.com/pcsf/domainservice:Event:1.0.1").deserialize ( o , input  ) ;

       SPCShutdownEvent object = (SPCShutdownEvent) o ;
       // Reads the one boolean that serialize appended after the base fields.
       object.setServiceWide( input.readBoolean() );
    }

    public PCSFObject deserialize( PcsfObjectInputStream input )
        throws java.io.IOException, PCSFException
    {
       // The new event starts with serviceWide false until the stream value is read into it.
       SPCShutdownEvent o =  new SPCShutdownEvent();
       deserialize ( o , input  ) ;
       return o;
    }

}
