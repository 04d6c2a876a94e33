/*
 * Writes a RegisterNodeParameter's domain name and nested DomainNode to the binary object stream
 * and reads them back in that order. The values can be read into an existing parameter or into a
 * newly created one.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;
import com.valmeto.pcsf.metadata.DomainNode;

import java.io.IOException;

public final class RegisterNodeParameterBinarySerializer extends BinarySerializer {
  @Override
  public void serialize(final PCSFObject o, final PcsfObjectOutputStream output)
      throws IOException, PCSFException {
    final RegisterNodeParameter object = (RegisterNodeParameter) o;

    output.writeString(object.getDomainName());
    // The node is written as a whole object through the stream's object support and read back with
    // readPCSFObject. The cast on the read side fails if the stream holds an object of another
    // type.
    output.writePCSFObject(object.getDomainNode());
  }

  @Override
  public void deserialize(final PCSFObject o, final PcsfObjectInputStream input)
      throws IOException, PCSFException {
    final RegisterNodeParameter object = (RegisterNodeParameter) o;

    object.setDomainName(input.readString());
    object.setDomainNode((DomainNode) input.readPCSFObject());
  }

  @Override
  public PCSFObject deserialize(final PcsfObjectInputStream input) throws IOException, PCSFException {
    // Builds an empty parameter and fills it through the two-argument deserialize, so both read
    // paths use the same order.
    final RegisterNodeParameter o = new RegisterNodeParameter();

    deserialize(o, input);

    return o;
  }
}
