/*
 * Writes and reads the binary form of an InstalledService. The Service serializer handles the
 * inherited state first, then enabled, activePassiveMode and serviceVersion follow in that order
 * on both sides.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class InstalledServiceBinarySerializer extends BinarySerializer
{

    /**
     * @see com.valmeto.pcsf.common.serializer.BinarySerializer#serialize(PCSFObject,PcsfObjectOutputStream)
     */
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException
    {
        // Parent state goes first. Any change to the order of the three writes below must be made
        // in deserialize too, or the booleans and the string are read into the wrong fields.
        getSerializer("http://www.valmeto.com/pcsf/metadata:Service:1.0.1").serialize(o, output);
        InstalledService object = (InstalledService)o;
        output.writeBoolean(object.isEnabled());
        output.writeBoolean(object.isActivePassiveMode());
        output.writeString(object.getServiceVersion());
    }

    /**
     * @see com.valmeto.pcsf.common.serializer.BinarySerializer#deserialize(PCSFObject,PcsfObjectInputStream)
     */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
    {
        getSerializer("http://www.valmeto.com/pcsf/metadata:Service:1.0.1").deserialize(o, input);
        InstalledService object = (InstalledService)o;
        object.setEnabled(input.readBoolean());
        object.setActivePassiveMode(input.readBoolean());
        object.setServiceVersion(input.readString());
    }

    /**
     * @see com.valmeto.pcsf.common.serializer.BinarySerializer#deserialize(PcsfObjectInputStream)
     */
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
    {
        // InstalledService is abstract, so there is no instance to create and this throws
        // IllegalArgumentException. An existing object has to be passed to the two-argument
        // deserialize instead.
        throw new java.lang.IllegalArgumentException();
    }

}
