/*
 * Writes and reads the binary form of RepositoryLDRRef by delegating to the ServiceRef serializer,
 * which it looks up by class ID, and adds nothing after it, so the bytes match a ServiceRef's. The
 * one-argument deserialize makes an empty RepositoryLDRRef and lets the two-argument form fill it.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class RepositoryLDRRefBinarySerializer extends BinarySerializer {

  public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException,PCSFException {
    getSerializer("http://www.valmeto.com/pcsf/metadata:ServiceRef:1.0.1").serialize(o,output);
    // For an object of another type, this cast throws ClassCastException, but only after the
    // parent serializer has already written its data.
    RepositoryLDRRef object = (RepositoryLDRRef) o;

  }

  public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException,PCSFException {
    getSerializer("http://www.valmeto.com/pcsf/metadata:ServiceRef:1.0.1").deserialize(o,input);
    RepositoryLDRRef object = (RepositoryLDRRef) o;

  }

  public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException,PCSFException {
    RepositoryLDRRef o = new RepositoryLDRRef();
    deserialize(o,input);
    return o;
  }
}
