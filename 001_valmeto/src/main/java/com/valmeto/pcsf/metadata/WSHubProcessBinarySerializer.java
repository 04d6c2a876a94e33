/*
 * The binary form of a WSHubProcess is exactly that of a Process: both directions delegate to the
 * serializer registered under the Process class ID, and this subclass adds nothing to the stream.
 * The one-argument deserialize creates a WSHubProcess, so the result keeps this type.
 */
package com.valmeto.pcsf.metadata;

public final class WSHubProcessBinarySerializer extends com.valmeto.pcsf.common.serializer.BinarySerializer
{

    // serialize the Object
    public void serialize( com.valmeto.pcsf.common.PCSFObject o, com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream output ) throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException
    {

        // The lookup key follows the namespace:name:version form that getClassID returns.
        getSerializer( "http://www.valmeto.com/pcsf/metadata:Process:1.0.1" ).serialize( o, output );

        WSHubProcess object = ( WSHubProcess )o;

    }

    // deserialize the Object
    public void deserialize( com.valmeto.pcsf.common.PCSFObject o, com.valmeto.pcsf.common.serializer.PcsfObjectInputStream input ) throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException
    {

        getSerializer( "http://www.valmeto.com/pcsf/metadata:Process:1.0.1" ).deserialize( o, input );

        WSHubProcess object = ( WSHubProcess )o;

    }

    // Create the instance of the Object
    public com.valmeto.pcsf.common.PCSFObject deserialize( com.valmeto.pcsf.common.serializer.PcsfObjectInputStream input ) throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException
    {
        // Allocates a WSHubProcess and fills its Process fields through the two-argument
        // deserialize.
        WSHubProcess o = new WSHubProcess();
        deserialize( o, input );
        return o;
    }
}
