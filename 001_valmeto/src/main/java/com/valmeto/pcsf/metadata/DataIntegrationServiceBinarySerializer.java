/*
 * Converts a DataIntegrationService to and from the binary stream format. The InstalledService
 * serializer handles the inherited fields first, then gridName is written or read as one string.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class DataIntegrationServiceBinarySerializer extends BinarySerializer
  {

    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws java.io.IOException,PCSFException
      {
        
        getSerializer("http://www.valmeto.com/pcsf/metadata:InstalledService:1.0.1").serialize(o, output);
        
        DataIntegrationService object = (DataIntegrationService) o;
          // gridName comes after every inherited field, so the read in deserialize must take it in
          // the same position, right after the parent read.
          output.writeString(object.getGridName());
        
      }

    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws java.io.IOException,PCSFException
      {
        
        getSerializer("http://www.valmeto.com/pcsf/metadata:InstalledService:1.0.1").deserialize(o, input);
        
        DataIntegrationService object = (DataIntegrationService) o;
          object.setGridName(input.readString());
        
      }

    /**
     * Creates a new DataIntegrationService and populates it through the two-argument overload.
     */
    public PCSFObject deserialize(PcsfObjectInputStream input) throws java.io.IOException,PCSFException
      {
        DataIntegrationService o = new DataIntegrationService();
        deserialize(o,input);
        return o;
      }

  }
