/*
 * Writes and reads a UserRef in binary form as two strings, user name then namespace; only those
 * two fields go through the stream, so objVersion is not carried.
 */
package com.valmeto.pcsf.metadata;

public final class UserRefBinarySerializer extends com.valmeto.pcsf.common.serializer.BinarySerializer
{

    // serialize the Object
    public void serialize( com.valmeto.pcsf.common.PCSFObject o, com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream output ) throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException
    {

        UserRef object = ( UserRef )o;

        // The order must match deserialize exactly, because the stream holds no field names.
        output.writeString( object.getUserName() );
        output.writeString( object.getNameSpace() );
    }

    // deserialize the Object
    public void deserialize( com.valmeto.pcsf.common.PCSFObject o, com.valmeto.pcsf.common.serializer.PcsfObjectInputStream input ) throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException
    {

        UserRef object = ( UserRef )o;

        object.setUserName( input.readString() );
        object.setNameSpace( input.readString() );
    }

    // Create the instance of the Object
    public com.valmeto.pcsf.common.PCSFObject deserialize( com.valmeto.pcsf.common.serializer.PcsfObjectInputStream input ) throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException
    {
        // Allocates a plain UserRef and fills it through the two-argument deserialize.
        UserRef o = new UserRef();
        deserialize( o, input );
        return o;
    }
}
