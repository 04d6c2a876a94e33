/*
 * Converts a DataIntegrationRef to and from the binary stream format. It first hands the inherited
 * fields to the serializer registered under the ServiceRef class ID, then handles the three string
 * properties this class adds, in a fixed order.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class DataIntegrationRefBinarySerializer extends BinarySerializer
  {

    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws java.io.IOException,PCSFException
      {
        
        getSerializer("http://www.valmeto.com/pcsf/metadata:ServiceRef:1.0.1").serialize(o, output);
        
        DataIntegrationRef object = (DataIntegrationRef) o;
          // These writes must stay in the same order as the reads in deserialize, because the
          // stream carries no field names.
          output.writeString(object.getRepUserName());
          output.writeString(object.getRepUserPwd());
          output.writeString(object.getNameSpace());
        
      }

    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws java.io.IOException,PCSFException
      {
        
        getSerializer("http://www.valmeto.com/pcsf/metadata:ServiceRef:1.0.1").deserialize(o, input);
        
        DataIntegrationRef object = (DataIntegrationRef) o;
          object.setRepUserName(input.readString());
          object.setRepUserPwd(input.readString());
          object.setNameSpace(input.readString());
        
      }

    /**
     * Builds an empty DataIntegrationRef and fills it through the two-argument overload, so both
     * read paths share one field order.
     */
    public PCSFObject deserialize(PcsfObjectInputStream input) throws java.io.IOException,PCSFException
      {
        DataIntegrationRef o = new DataIntegrationRef();
        deserialize(o,input);
        return o;
      }

  }
