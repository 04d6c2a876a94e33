/*
 * Handles ProviderIdObject in binary form. The type has no fields, so serialize writes nothing and
 * deserialize reads nothing beyond the cast. ProviderIntIdBinarySerializer runs the serializer
 * registered under ProviderIdObject's class ID before its own field, so anything added here is
 * written ahead of that subclass's data.
 */
package com.valmeto.pcsf.usermanagement;

public final class ProviderIdObjectBinarySerializer extends com.valmeto.pcsf.common.serializer.BinarySerializer
{
  /**
   * @see com.valmeto.pcsf.common.serializer.BinarySerializer#serialize
   */
  public void serialize(com.valmeto.pcsf.common.PCSFObject o,
    com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream output)
    throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException {

    ProviderIdObject object = (ProviderIdObject)o;

  }

  /**
   * @see com.valmeto.pcsf.common.serializer.BinarySerializer#deserialize
   */
  public void deserialize(com.valmeto.pcsf.common.PCSFObject o,
    com.valmeto.pcsf.common.serializer.PcsfObjectInputStream input)
    throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException {

    ProviderIdObject object = (ProviderIdObject)o;

  }

  /**
   * @see com.valmeto.pcsf.common.serializer.BinarySerializer#deserialize
   */
  public com.valmeto.pcsf.common.PCSFObject deserialize (
     com.valmeto.pcsf.common.serializer.PcsfObjectInputStream input)
     throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException {

    // Creates an empty instance, which the two-argument form leaves unchanged apart from the type
    // check.
    ProviderIdObject o = new ProviderIdObject ();
    deserialize(o, input);
    return o;

  }
}
