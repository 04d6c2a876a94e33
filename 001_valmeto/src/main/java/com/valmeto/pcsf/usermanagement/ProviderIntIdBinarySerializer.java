/*
 * Writes a ProviderIntId as its ProviderIdObject part followed by one int, and reads it back in
 * the same order. The one-argument deserialize creates a new ProviderIntId and fills it through
 * the two-argument form.
 */
package com.valmeto.pcsf.usermanagement;

public final class ProviderIntIdBinarySerializer extends com.valmeto.pcsf.common.serializer.BinarySerializer
{
  /**
   * @see com.valmeto.pcsf.common.serializer.BinarySerializer#serialize
   */
  public void serialize(com.valmeto.pcsf.common.PCSFObject o,
    com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream output)
    throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException {

    // The base part goes first, through the serializer registered under ProviderIdObject's class
    // ID. Changing this order without changing deserialize would misalign the stream.
    getSerializer("http://www.valmeto.com/pcsf/usermanagement:ProviderIdObject:1.0.1").serialize(o,output);
    ProviderIntId object = (ProviderIntId)o;

      // write out
      output.writeInt(object.getIntId());

  }

  /**
   * @see com.valmeto.pcsf.common.serializer.BinarySerializer#deserialize
   */
  public void deserialize(com.valmeto.pcsf.common.PCSFObject o,
    com.valmeto.pcsf.common.serializer.PcsfObjectInputStream input)
    throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException {

    // This mirrors serialize: the base part is read first, then the int.
    getSerializer("http://www.valmeto.com/pcsf/usermanagement:ProviderIdObject:1.0.1").deserialize(o,input);
    ProviderIntId object = (ProviderIntId)o;

      // read  in
            object.setIntId(input.readInt());

  }

  /**
   * @see com.valmeto.pcsf.common.serializer.BinarySerializer#deserialize
   */
  public com.valmeto.pcsf.common.PCSFObject deserialize (
     com.valmeto.pcsf.common.serializer.PcsfObjectInputStream input)
     throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException {

    ProviderIntId o = new ProviderIntId ();
    deserialize(o, input);
    return o;

  }
}
