/*
 * Writes and reads the binary form of a ServiceDetails. The layout is the Details base fields,
 * from the serializer looked up by the Details class ID, then the service name, then an int count,
 * then that many nested objects. The reader relies on the count to know how many objects follow,
 * so serialize and deserialize must keep the same order. The one-argument deserialize builds an
 * empty ServiceDetails and fills it through the two-argument overload.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

public final class ServiceDetailsBinarySerializer
    extends BinarySerializer
{
    /**
     * Serialize a "ServiceDetails.java" Object to an ObjectOutputStream
     */
    public void serialize( PCSFObject o, PcsfObjectOutputStream output )
        throws java.io.IOException, PCSFException
    {
        getSerializer("http://www.valmeto.com/pcsf/domainservice:Details:1.0.1").serialize ( o , output ) ;

        ServiceDetails object = (ServiceDetails) o ;
        output.writeString( object.getServiceName() );
        java.util.List processDetail = object.getProcessDetails();
        // The count goes before the elements. For example, two process details give 2 followed by
        // two nested objects, and the reader then loops twice.
        output.writeInt( processDetail.size() );
        java.util.Iterator processDetailIterator = processDetail.iterator();
        while( processDetailIterator.hasNext() )
        {
            // Each element must be a PCSFObject, or the cast throws ClassCastException partway
            // through the write.
            output.writePCSFObject( ( PCSFObject) processDetailIterator.next() );
        }

    }

    /**
     * Deserialize to a "ServiceDetails.java" Object class from an ObjectInputStream
     */
    public void deserialize( PCSFObject o, PcsfObjectInputStream input )
        throws java.io.IOException, PCSFException
    {
       getSerializer("http://www.valmeto.com/pcsf/domainservice:Details:1.0.1").deserialize ( o , input  ) ;

       ServiceDetails object = (ServiceDetails) o ;
       object.setServiceName( input.readString() );
       int size = input.readInt();
       // A negative count means a corrupt stream and is rejected. A count of zero yields an empty
       // list.
       if( size < 0 )
       {
           throw new java.io.IOException( "Invalid processDetail count: " + size );
       }
       // A new list is built, and the setter then replaces whatever list the object held before.
       java.util.List processDetail = new java.util.ArrayList();
       for(int i =0; i < size; i++)
       {
            processDetail.add( input.readPCSFObject() );
       }
       object.setProcessDetails( processDetail );
    }

    public PCSFObject deserialize( PcsfObjectInputStream input )
        throws java.io.IOException, PCSFException
    {
       ServiceDetails o =  new ServiceDetails();
       deserialize ( o , input  ) ;
       return o;
    }

}
