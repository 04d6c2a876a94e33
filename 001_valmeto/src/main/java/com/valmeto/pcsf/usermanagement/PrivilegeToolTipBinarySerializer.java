/*
 * Writes and reads a PrivilegeToolTip in binary form as two strings, idKey followed by
 * description. deserialize has to read them in the same order that serialize writes them. The
 * one-argument deserialize creates a fresh instance and fills it through the two-argument form.
 */
package com.valmeto.pcsf.usermanagement;

public final class PrivilegeToolTipBinarySerializer extends com.valmeto.pcsf.common.serializer.BinarySerializer
{
  /**
   * @see com.valmeto.pcsf.common.serializer.BinarySerializer#serialize
   */
  public void serialize(com.valmeto.pcsf.common.PCSFObject o,
    com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream output)
    throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException {

    // The cast throws ClassCastException for any other type. Only the two string fields are
    // written, and no superclass serializer is called first.
    PrivilegeToolTip object = (PrivilegeToolTip)o;

      // write out
      output.writeString(object.getIdKey());
      output.writeString(object.getDescription());

  }

  /**
   * @see com.valmeto.pcsf.common.serializer.BinarySerializer#deserialize
   */
  public void deserialize(com.valmeto.pcsf.common.PCSFObject o,
    com.valmeto.pcsf.common.serializer.PcsfObjectInputStream input)
    throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException {

    PrivilegeToolTip object = (PrivilegeToolTip)o;

      // read  in
            object.setIdKey(input.readString());
            object.setDescription(input.readString());

  }

  /**
   * @see com.valmeto.pcsf.common.serializer.BinarySerializer#deserialize
   */
  public com.valmeto.pcsf.common.PCSFObject deserialize (
     com.valmeto.pcsf.common.serializer.PcsfObjectInputStream input)
     throws java.io.IOException, com.valmeto.pcsf.common.exception.PCSFException {

    PrivilegeToolTip o = new PrivilegeToolTip ();
    deserialize(o, input);
    return o;

  }
}
