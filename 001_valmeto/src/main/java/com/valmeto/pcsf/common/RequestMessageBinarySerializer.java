/*
 * Binary serializer for RequestMessage. serialize writes userName, nameSpace, password,
 * credential, msgId and operation as strings, then the payload as a nested object. The
 * two-argument deserialize reads them back in the same order into an existing instance. The read
 * order must match the write order exactly, because each read takes the next value in the stream.
 */
package com.valmeto.pcsf.common;

import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class RequestMessageBinarySerializer extends BinarySerializer
{
    public void serialize(PCSFObject o,PcsfObjectOutputStream output)
            throws IOException,PCSFException
    {
      final RequestMessage object = (RequestMessage) o;
      output.writeString(object.getUserName());
      output.writeString(object.getNameSpace());
      output.writeString(object.getPassword());
      output.writeString(object.getCredential());
      output.writeString(object.getMsgId());
      output.writeString(object.getOperation());
      output.writePCSFObject(object.getPayload());

    }

        public void deserialize(PCSFObject o, PcsfObjectInputStream input)
            throws IOException,PCSFException
    {
      final RequestMessage object = (RequestMessage) o;
      object.setUserName(input.readString());
      object.setNameSpace(input.readString());
      object.setPassword(input.readString());
      object.setCredential(input.readString());
      object.setMsgId(input.readString());
      object.setOperation(input.readString());
      object.setPayload(input.readPCSFObject());

    }

        /**
         * Creates an empty RequestMessage and fills it through the two-argument deserialize.
         */
        public PCSFObject deserialize(PcsfObjectInputStream input)
            throws IOException,PCSFException
    {
      final RequestMessage o = new RequestMessage();
      deserialize(o, input);
      return o;
    }
}
