package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Layout is roleName, count, each privilege type as a PCSF object, systemRole, description, id. No
 * superclass serializer is called.
 */
public final class RoleBinarySerializer extends BinarySerializer {
  /**
  * Serialize this object to a binary output stream.
  *
  * @param o PCSFObject to serialize
  * @param output to write to a binary PCSF stream
  * @throws IOException for IO related errors
  * @throws PCSFException for errors associated with PCSF
  */
  public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException,
      PCSFException {

    Role object = (Role) o;

    output.writeString( object.getRoleName() );
    List privilegeTypes = ( List )object.getPrivilegeTypeses();
    // The count comes before the elements so the reader knows how many objects to read.
    output.writeInt( privilegeTypes.size() );
    Iterator privilegeTypesIterator = privilegeTypes.iterator();
    while ( privilegeTypesIterator.hasNext() ) {
      output.writePCSFObject( (PCSFObject) privilegeTypesIterator.next() );
    }
    output.writeBoolean( object.isSystemRole() );
    output.writeString( object.getDescription() );
    output.writeInt( object.getId() );
  }


  /**
   * Deserialize object from a binary PCSF stream.
   * 
   * @param o empty object to deserialize data into
   * @param input to read instance data from
   * @throws IOException for IO related errors
   * @throws PCSFException for errors associated with PCSF
   */
  public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException,
      PCSFException {
    int length;
    Role object = ( Role )o;

    object.setRoleName(input.readString());
    // Fields must be read in exactly the order serialize writes them.
    length = input.readInt();
    // A negative count is treated as a corrupt stream.
    if ( length < 0 )
      throw new IOException( "Invalid privilegeTypes length: " + length );
    List privilegeTypes = new ArrayList();
    for( int i = 0; i < length; i++ )
      privilegeTypes.add(input.readPCSFObject());
    // The new list keeps the elements in the order they were written.
    object.setPrivilegeTypeses( privilegeTypes );
    object.setSystemRole(input.readBoolean());
    object.setDescription(input.readString());
    object.setId(input.readInt());
  }

  /**
   * Deserialize object from a binary PCSF stream.
   * 
   * @param input to read instance data from
   * @return PCSFObject of deserialized data
   * @throws IOException for IO related errors
   * @throws PCSFException for errors associated with PCSF
   */
  public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException,
      PCSFException {
    // A new empty Role is filled in place by the two-argument deserialize.
    Role o = new Role();

    this.deserialize(o, input);
    return o;
  }
}
