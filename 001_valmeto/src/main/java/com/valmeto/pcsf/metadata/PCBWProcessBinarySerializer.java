/*
 * Binary serializer for PCBWProcess that hands both writing and reading to the serializer
 * registered for Process, because the class adds no fields of its own. The one-argument
 * deserialize creates a new PCBWProcess and fills it through the same path.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class PCBWProcessBinarySerializer extends BinarySerializer {

  public PCBWProcessBinarySerializer() {
    // No Implementation
  }

  public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws 
      IOException, PCSFException {
    
    // Serialize fields in superclass
    getSerializer("http://www.valmeto.com/pcsf/metadata:Process:1.0.1").serialize(o, output);

    PCBWProcess object = (PCBWProcess)o;

    
    
  }

  public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws 
      IOException, PCSFException {

    // Deserialize fields in superclass
    getSerializer("http://www.valmeto.com/pcsf/metadata:Process:1.0.1").deserialize(o, input);

    PCBWProcess object = (PCBWProcess)o;

    
    
  }

  public PCSFObject deserialize(PcsfObjectInputStream input) throws 
      IOException, PCSFException {
    final PCBWProcess o= new PCBWProcess();
    // Goes through the two-argument form so the stream is read in the same order that the
    // serializer for Process wrote it.
    deserialize(o, input);
    return o;
  }
}
