/*
 * Writes a ProcessRef's host, port and service type to the binary object stream and reads them
 * back in the same order. The values can be read into an existing ProcessRef or into a newly
 * created one.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class ProcessRefBinarySerializer extends BinarySerializer {
  @Override
  public void serialize(final PCSFObject o, final PcsfObjectOutputStream output)
      throws IOException, PCSFException {
    // The cast throws ClassCastException when the object passed in is not a ProcessRef.
    final ProcessRef object = (ProcessRef) o;

    // This sequence is the binary layout, so the two-argument deserialize must read host, port and
    // service type in exactly this order.
    output.writeString(object.getHost());
    output.writeInt(object.getPort());
    output.writeString(object.getServiceType());
  }

  @Override
  public void deserialize(final PCSFObject o, final PcsfObjectInputStream input)
      throws IOException, PCSFException {
    final ProcessRef object = (ProcessRef) o;

    object.setHost(input.readString());
    object.setPort(input.readInt());
    object.setServiceType(input.readString());
  }

  @Override
  public PCSFObject deserialize(final PcsfObjectInputStream input) throws IOException, PCSFException {
    // Builds an empty ProcessRef and fills it through the two-argument deserialize, so both read
    // paths share one field order.
    final ProcessRef o = new ProcessRef();

    deserialize(o, input);

    return o;
  }
}
