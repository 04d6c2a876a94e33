/*
 * Writes and reads a DataIntegrationProcess in binary form by passing both directions to the
 * serializer registered under the Process class ID, so the stream carries only the fields that
 * parent serializer handles. The one-argument deserialize creates a new DataIntegrationProcess and
 * fills it through the two-argument form.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class DataIntegrationProcessBinarySerializer
    extends BinarySerializer {

      public void serialize(PCSFObject o, PcsfObjectOutputStream output)
          throws IOException, PCSFException {
     
        getSerializer("http://www.valmeto.com/pcsf/metadata:Process:1.0.1")
            .serialize(o, output);

        DataIntegrationProcess object = (DataIntegrationProcess)o;

      }

      public void deserialize(PCSFObject o, PcsfObjectInputStream input)
          throws IOException, PCSFException {
      
        getSerializer("http://www.valmeto.com/pcsf/metadata:Process:1.0.1")
            .deserialize(o, input);

        DataIntegrationProcess object = (DataIntegrationProcess)o;

      }

      public PCSFObject deserialize(PcsfObjectInputStream input)
          throws IOException, PCSFException {
        // A new instance is created here so the caller gets the subclass type rather than a plain
        // Process.
        DataIntegrationProcess o = new DataIntegrationProcess();
        deserialize(o, input);
        return o;
      }

    }
