/*
 * Binary form of EnvironmentVariables. Both directions hand the whole job to the serializer
 * registered for the OptionGroup class ID, so the byte layout is exactly the OptionGroup layout
 * with nothing added. The no-object deserialize creates an empty EnvironmentVariables and fills it
 * through the same path.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * A binary serializer for EnvironmentVariables.
 */
public final class EnvironmentVariablesBinarySerializer extends BinarySerializer {
    /**
     * Writes only the OptionGroup part; the cast adds no data and only checks the object's type.
     */
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
        // Parent:
        getSerializer("http://www.valmeto.com/pcsf/metadata:OptionGroup:1.0.1").serialize(o, output);


        EnvironmentVariables object = (EnvironmentVariables)o;
    }
    

    /**
     * Must mirror serialize, so it too reads just the OptionGroup part.
     */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
        // Parent:
        getSerializer("http://www.valmeto.com/pcsf/metadata:OptionGroup:1.0.1").deserialize(o, input);


        EnvironmentVariables object = (EnvironmentVariables)o;
    }

    
    /**
     * Starts from a fresh, empty object and lets deserialize(o, input) fill every inherited field.
     */
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        EnvironmentVariables o = new EnvironmentVariables();
        
        deserialize(o, input);
        
        return o;
    }
}
