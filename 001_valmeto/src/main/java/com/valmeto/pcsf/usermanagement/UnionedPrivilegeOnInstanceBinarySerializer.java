/*
 * Writes and reads the binary form of UnionedPrivilegeOnInstance. The inherited part is delegated
 * to the serializer looked up by the superclass's class ID, and the admin flag is handled after
 * it. serialize and deserialize must keep this same order, because the stream carries no field
 * names.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * Binary serializer for UnionedPrivilegeOnInstance.
 * 
 */
public final class UnionedPrivilegeOnInstanceBinarySerializer extends BinarySerializer
{

   public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException
   {

      getSerializer("http://www.valmeto.com/pcsf/usermanagement:UMInstancePrivilege:1.0.1").serialize(o, output);

      UnionedPrivilegeOnInstance object = (UnionedPrivilegeOnInstance) o;

      //boolean 
      output.writeBoolean(object.isAdmin());
   }

   public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
   {
      // Fills o in place; the superclass fields are read before the trailing boolean, mirroring
      // serialize.
      getSerializer("http://www.valmeto.com/pcsf/usermanagement:UMInstancePrivilege:1.0.1").deserialize(o, input);

      UnionedPrivilegeOnInstance object = (UnionedPrivilegeOnInstance) o;

      //boolean 
      object.setAdmin(input.readBoolean());

   }

   /*
    * (non-Javadoc)
    * 
    * @see com.valmeto.pcsf.common.serializer.BinarySerializer#deserialize(com.valmeto.pcsf.common.serializer.
    * PcsfObjectInputStream)
    */
   public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
   {

      // Builds an empty instance and fills it with the two-argument deserialize.
      UnionedPrivilegeOnInstance o = new UnionedPrivilegeOnInstance();
      deserialize(o, input);
      return o;
   }
}
