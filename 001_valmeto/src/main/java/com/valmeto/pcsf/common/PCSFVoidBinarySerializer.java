/*
 * Binary serializer for PCSFVoid, which has no fields to transfer. serialize writes nothing and
 * the two-argument deserialize reads nothing; each only casts its argument, so a wrong type fails
 * with ClassCastException. The one-argument deserialize builds a new PCSFVoid and passes it
 * through the two-argument form.
 */
package com.valmeto.pcsf.common;

import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class PCSFVoidBinarySerializer extends BinarySerializer
{
    public void serialize(PCSFObject o,PcsfObjectOutputStream output)
            throws IOException,PCSFException
    {
      final PCSFVoid object = (PCSFVoid) o;

    }

        public void deserialize(PCSFObject o, PcsfObjectInputStream input)
            throws IOException,PCSFException
    {
      final PCSFVoid object = (PCSFVoid) o;

    }

        public PCSFObject deserialize(PcsfObjectInputStream input)
            throws IOException,PCSFException
    {
      final PCSFVoid o = new PCSFVoid();
      deserialize(o, input);
      return o;
    }
}
