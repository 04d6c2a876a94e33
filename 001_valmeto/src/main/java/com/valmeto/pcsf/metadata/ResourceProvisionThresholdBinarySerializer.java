package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * The binary form is exactly the OptionGroup form, because this class writes and reads nothing
 * after the parent's data.
 */
public final class ResourceProvisionThresholdBinarySerializer extends BinarySerializer {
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

    // Parent (OptionGroup) class
    this.getSerializer("http://www.valmeto.com/pcsf/metadata:OptionGroup:1.0.1").serialize(o,
        output);

    ResourceProvisionThreshold object = (ResourceProvisionThreshold) o;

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

    // Parent (OptionGroup) class
    this.getSerializer("http://www.valmeto.com/pcsf/metadata:OptionGroup:1.0.1").deserialize(o,
        input);

    // Reads in the same order serialize writes: parent data only.
    ResourceProvisionThreshold object = (ResourceProvisionThreshold) o;

  }

  /**
   * Deserialize object from a binary PCSF stream.
   * 
   * @param input to read instance data from
   * @return PCSFObject of deserialized data
   * @throws IOException for IO related errors
   * @throws PCSFException for errors associated with PCSF
   */
  public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
    // A new empty instance is filled in place by the two-argument deserialize.
    ResourceProvisionThreshold o = new ResourceProvisionThreshold();
    this.deserialize(o, input);
    return o;
  }
}
