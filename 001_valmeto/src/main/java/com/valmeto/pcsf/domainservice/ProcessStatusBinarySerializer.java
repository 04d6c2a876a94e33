/*
 * Writes a ProcessStatus's service name, port, state, primary flag and service URL to the binary
 * object stream and reads them back in the same order. The values can be read into an existing
 * ProcessStatus or into a newly created one.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class ProcessStatusBinarySerializer extends BinarySerializer {
  @Override
  public void serialize(final PCSFObject o, final PcsfObjectOutputStream output)
      throws IOException, PCSFException {
    final ProcessStatus object = (ProcessStatus) o;

    // This sequence is the binary layout. The two-argument deserialize reads the same five values
    // in the same order, so a change on one side must be matched on the other.
    output.writeString(object.getServiceName());
    output.writeInt(object.getPort());
    output.writeString(object.getState());
    output.writeBoolean(object.isPrimary());
    output.writeString(object.getServiceURL());
  }

  @Override
  public void deserialize(final PCSFObject o, final PcsfObjectInputStream input)
      throws IOException, PCSFException {
    final ProcessStatus object = (ProcessStatus) o;

    object.setServiceName(input.readString());
    object.setPort(input.readInt());
    object.setState(input.readString());
    object.setPrimary(input.readBoolean());
    object.setServiceURL(input.readString());
  }

  @Override
  public PCSFObject deserialize(final PcsfObjectInputStream input) throws IOException, PCSFException {
    // Creates an empty ProcessStatus and fills it through the two-argument deserialize, so there
    // is one read order to keep in step with serialize.
    final ProcessStatus o = new ProcessStatus();

    deserialize(o, input);

    return o;
  }
}
