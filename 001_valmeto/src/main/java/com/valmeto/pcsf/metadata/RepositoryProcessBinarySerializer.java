/*
 * Writes and reads the binary form of RepositoryProcess by delegating the whole object to the
 * Process serializer, which it finds by class ID. Nothing further is written or read, so the byte
 * layout is the same as a Process's. The one-argument deserialize constructs an empty
 * RepositoryProcess and fills it through the two-argument form.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class RepositoryProcessBinarySerializer extends BinarySerializer {

  public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException,PCSFException {
    getSerializer("http://www.valmeto.com/pcsf/metadata:Process:1.0.1").serialize(o,output);
    RepositoryProcess object = (RepositoryProcess) o;

  }

  public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException,PCSFException {
    getSerializer("http://www.valmeto.com/pcsf/metadata:Process:1.0.1").deserialize(o,input);
    RepositoryProcess object = (RepositoryProcess) o;

  }

  public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException,PCSFException {
    RepositoryProcess o = new RepositoryProcess();
    deserialize(o,input);
    return o;
  }
}
