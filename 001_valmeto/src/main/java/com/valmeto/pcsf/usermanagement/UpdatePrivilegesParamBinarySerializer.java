/*
 * Writes and reads UpdatePrivilegesParam in binary. The inherited key part goes through the
 * serializer looked up by the parent class ID, then serviceName follows, then the path count
 * followed by each path. deserialize reads the same sequence in the same order, so a change to one
 * method must be mirrored in the other.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * Binary serializer for UpdatePrivilegesParam.
 * 
 */
public final class UpdatePrivilegesParamBinarySerializer extends BinarySerializer
{

   public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException
   {

      getSerializer("http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1").serialize(o, output);

      UpdatePrivilegesParam object = (UpdatePrivilegesParam) o;

      //String 
      output.writeString(object.getServiceName());

      //List of String
      java.util.List privilegePath = object.getPrivilegePaths();
      // The count precedes the strings so the reader knows how many follow; for paths a and b the
      // stream holds 2, a, b. setPrivilegePaths never stores null, so the list here is non-null
      // when set through it.
      output.writeInt(privilegePath.size());
      java.util.Iterator privilegePathIterator = privilegePath.iterator();
      while (privilegePathIterator.hasNext()) {
         // Each entry is cast to String, so a non-String entry throws ClassCastException.
         output.writeString((String) privilegePathIterator.next());
      }

   }

   public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
   {
      getSerializer("http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1").deserialize(o, input);

      UpdatePrivilegesParam object = (UpdatePrivilegesParam) o;

      //String 
      object.setServiceName(input.readString());

      //List of String
      int size = input.readInt();
      // The count read is used as the initial capacity, so a negative count throws
      // IllegalArgumentException before any path is read.
      java.util.List privilegePath = new java.util.ArrayList(size);
      for (int i = 0; i < size; i++) {
         privilegePath.add(input.readString());
      }
      // The new list becomes the object's list directly, replacing any paths it held.
      object.setPrivilegePaths(privilegePath);
   }

   /* (non-Javadoc)
    * 
    * @see com.valmeto.pcsf.common.serializer.BinarySerializer#deserialize(com.valmeto.pcsf.common.serializer.
    * PcsfObjectInputStream) */
   public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
   {
      // Creates an empty instance and fills it in place with the two-argument deserialize.
      UpdatePrivilegesParam o = new UpdatePrivilegesParam();
      deserialize(o, input);
      return o;
   }
}
