/*
 * Writes and reads a ServiceLocate in binary form by first delegating to the serializer registered
 * under the Locate class ID and then handling the service object and the license name. Reading has
 * to consume fields in exactly the order writing produced them: the Locate part first, then the
 * service, then the license name. The one-argument deserialize makes a fresh ServiceLocate and
 * fills it through the two-argument form.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class ServiceLocateBinarySerializer extends BinarySerializer 
{

  public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException
  {
    // The inherited Locate fields go first, so the stream starts with whatever that serializer
    // writes, before the fields of this type.
    super.getSerializer("http://www.valmeto.com/pcsf/metadata:Locate:1.0.1").serialize(o, output);
    ServiceLocate object = (ServiceLocate)o;

    output.writePCSFObject(object.getService());
    output.writeString(object.getLicenseName());
  }

  public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
  {
    super.getSerializer("http://www.valmeto.com/pcsf/metadata:Locate:1.0.1").deserialize(o, input);

    ServiceLocate object = (ServiceLocate)o;
    

    // The order mirrors serialize; reading the license name before the service would misread the
    // stream.
    object.setService((Service)input.readPCSFObject());
    object.setLicenseName(input.readString());

  }
  
  public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
  {
    // This type can be instantiated here, unlike the abstract ServiceRef, so a new object can be
    // built from the stream alone.
    ServiceLocate o = new ServiceLocate();
    deserialize(o, input);
    return o;
    
  }
  
}
