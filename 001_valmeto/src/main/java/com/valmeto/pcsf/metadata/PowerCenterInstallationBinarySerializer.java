/*
 * Binary form of a PowerCenterInstallation adds nothing beyond OptionGroup, so both directions
 * pass straight through to the serializer registered under the OptionGroup class ID.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class PowerCenterInstallationBinarySerializer
    extends BinarySerializer {

    public PowerCenterInstallationBinarySerializer() {
        super();
    }
    
    public void serialize(PCSFObject o, PcsfObjectOutputStream output)
    throws IOException, PCSFException {
        getSerializer( "http://www.valmeto.com/pcsf/metadata:OptionGroup:1.0.1").serialize(o, output);
        // The cast only checks the type; a non-PowerCenterInstallation fails here after the base
        // fields are already written.
        PowerCenterInstallation object = (PowerCenterInstallation) o;

    }
    
    public void deserialize(PCSFObject o, PcsfObjectInputStream input)
        throws IOException, PCSFException {
        getSerializer( "http://www.valmeto.com/pcsf/metadata:OptionGroup:1.0.1").deserialize(o, input);
        PowerCenterInstallation object = (PowerCenterInstallation) o;

    }

    public PCSFObject deserialize(PcsfObjectInputStream input)
        throws IOException, PCSFException {
        // Builds a fresh instance so the two-argument deserialize can fill it in place.
        PCSFObject o = new PowerCenterInstallation();
        deserialize(o, input);
        return o;
    }
}
