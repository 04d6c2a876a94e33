/*
 * Writes and reads a ClientLogOptions in binary form by passing both directions to the serializer
 * registered under the OptionGroup class ID, so the stream carries only the fields that parent
 * serializer handles. The one-argument deserialize builds a new ClientLogOptions and fills it
 * through the two-argument form.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class ClientLogOptionsBinarySerializer
    extends BinarySerializer {

      public void serialize(PCSFObject o, PcsfObjectOutputStream output)
          throws IOException, PCSFException {
     
        // Both serialize and deserialize use the same class ID, so the read order matches the
        // write order.
        getSerializer("http://www.valmeto.com/pcsf/metadata:OptionGroup:1.0.1")
            .serialize(o, output);

        ClientLogOptions object = (ClientLogOptions)o;

      }

      public void deserialize(PCSFObject o, PcsfObjectInputStream input)
          throws IOException, PCSFException {
      
        getSerializer("http://www.valmeto.com/pcsf/metadata:OptionGroup:1.0.1")
            .deserialize(o, input);

        ClientLogOptions object = (ClientLogOptions)o;

      }

      public PCSFObject deserialize(PcsfObjectInputStream input)
          throws IOException, PCSFException {
        ClientLogOptions o = new ClientLogOptions();
        deserialize(o, input);
        return o;
      }

    }
