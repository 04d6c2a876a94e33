/*
 * Writes and reads the two ServiceRef names in binary form as two strings, domain name first and
 * service name second. Reading only fills an existing object, because ServiceRef is abstract and
 * cannot be created here.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class ServiceRefBinarySerializer extends BinarySerializer 
{

  public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException
  {

    ServiceRef object = (ServiceRef)o;

    // The order matters: deserialize reads the domain name first, so swapping these would exchange
    // the two names on the way back.
    output.writeString(object.getDomainName());
    output.writeString(object.getServiceName());
  }

  public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
  {

    ServiceRef object = (ServiceRef)o;
    

    object.setDomainName(input.readString());
    object.setServiceName(input.readString());

  }
  
  public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
  {
    // ServiceRef is abstract, so no instance can be created here; callers have to pass an existing
    // subclass instance to the two-argument deserialize.
    throw new IllegalArgumentException();
  }
  
}
