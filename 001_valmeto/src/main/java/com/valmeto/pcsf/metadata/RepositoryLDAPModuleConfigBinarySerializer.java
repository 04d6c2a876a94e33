/*
 * Writes and reads the binary form of RepositoryLDAPModuleConfig by handing the whole object to
 * the OptionGroup serializer, which it finds by class ID. Nothing is written after that call, so
 * the byte layout is exactly OptionGroup's. The one-argument deserialize creates an empty instance
 * and fills it through the two-argument form.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class RepositoryLDAPModuleConfigBinarySerializer extends BinarySerializer {

  public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException,PCSFException {
    getSerializer("http://www.valmeto.com/pcsf/metadata:OptionGroup:1.0.1").serialize(o,output);
    RepositoryLDAPModuleConfig object = (RepositoryLDAPModuleConfig) o;

  }

  public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException,PCSFException {
    getSerializer("http://www.valmeto.com/pcsf/metadata:OptionGroup:1.0.1").deserialize(o,input);
    RepositoryLDAPModuleConfig object = (RepositoryLDAPModuleConfig) o;

  }

  /**
   * The instance exists before any bytes are read, so a failing read propagates IOException or
   * PCSFException and the instance is never returned.
   */
  public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException,PCSFException {
    RepositoryLDAPModuleConfig o = new RepositoryLDAPModuleConfig();
    deserialize(o,input);
    return o;
  }
}
