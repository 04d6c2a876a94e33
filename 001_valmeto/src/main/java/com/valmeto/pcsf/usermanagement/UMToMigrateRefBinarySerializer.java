/*
 * The binary form of UMToMigrateRef is the UMIdKey binary form followed by one int holding the id.
 * Both directions first delegate the inherited part to the serializer found under UMIdKey's class
 * identifier and then handle the id, so read order mirrors write order.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * Binary serializer for UMToMigrateRef.
 *
 */
public final class UMToMigrateRefBinarySerializer
    extends BinarySerializer
{

    /*
     * (non-Javadoc)
     *
     * @see com.valmeto.pcsf.common.serializer.BinarySerializer#serialize(com.valmeto.pcsf.common.PCSFObject,
     *      com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream)
     */
    public void serialize( PCSFObject o, PcsfObjectOutputStream output )
        throws IOException, PCSFException
    {
        // The base fields must be written before the id, since deserialize reads them first from
        // the same stream.
        getSerializer( "http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1" ).serialize( o, output );

        UMToMigrateRef object = (UMToMigrateRef)o;

        output.writeInt( object.getId() );
    }

    /*
     * (non-Javadoc)
     *
     * @see com.valmeto.pcsf.common.serializer.BinarySerializer#deserialize(com.valmeto.pcsf.common.PCSFObject,
     *      com.valmeto.pcsf.common.serializer.PcsfObjectInputStream)
     */
    public void deserialize( PCSFObject o, PcsfObjectInputStream input )
        throws IOException, PCSFException
    {
        // Reading the base part first keeps the stream positioned at the id int that serialize
        // wrote last.
        getSerializer( "http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1" ).deserialize( o, input );

        UMToMigrateRef object = (UMToMigrateRef)o;

        object.setId( input.readInt() );
    }

    /*
     * (non-Javadoc)
     *
     * @see com.valmeto.pcsf.common.serializer.BinarySerializer#deserialize(com.valmeto.pcsf.common.serializer.PcsfObjectInputStream)
     */
    public PCSFObject deserialize( PcsfObjectInputStream input )
        throws IOException, PCSFException
    {
        // The new instance is filled in place by the two-argument deserialize.
        UMToMigrateRef o = new UMToMigrateRef();
        deserialize( o, input );

        return o;
    }

}
