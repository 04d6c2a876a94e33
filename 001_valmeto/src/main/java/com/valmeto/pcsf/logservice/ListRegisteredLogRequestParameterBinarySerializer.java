package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 *  Serializes/deserializes a ListRegisteredLogRequestParameter object to/from a PcsfObjectOutputStream/PcsfObjectInputStream
 */
public final class ListRegisteredLogRequestParameterBinarySerializer extends BinarySerializer
{

    /**
     * Serializes the given object to a PcsfObjectOutputStream
     * @param    obj     the PCSFObject
     * @param    bufWriter     the PcsfObjectOutputStream to which the object has to be written
     * @throws   IOException
     */
    public void serialize(PCSFObject obj,PcsfObjectOutputStream bufWriter) throws IOException, PCSFException
    {
        // Only these four fields are written. Their order is the binary format and must match the
        // read order in deserialize exactly.
        ListRegisteredLogRequestParameter temp = (ListRegisteredLogRequestParameter) obj;
        bufWriter.writeString(temp.getRepositoryUser());
        bufWriter.writeString(temp.getEncryptedRepositoryPassword());
        bufWriter.writeString(temp.getUserNamespace());
        bufWriter.writePCSFObject(temp.getRegisteredRun());
    }

    /**
     * Deserializes the given object from a PcsfObjectInputStream
     * @param    obj     the PCSFObject which has to be filled with the read data
     * @param    bufReader     the PcsfObjectInputStream from which the Object has to be read
     * @throws   IOException
     */
    public void  deserialize(PCSFObject obj,PcsfObjectInputStream bufReader) throws IOException, PCSFException
    {
        ListRegisteredLogRequestParameter temp = (ListRegisteredLogRequestParameter) obj;
        // Reads in exactly the order serialize writes, so adding a field means changing both
        // methods.
        temp.setRepositoryUser(bufReader.readString());
        temp.setEncryptedRepositoryPassword(bufReader.readString());
        temp.setUserNamespace(bufReader.readString());
        // Throws ClassCastException if the stream holds an object of another type at this
        // position.
        temp.setRegisteredRun((RegisteredRun) bufReader.readPCSFObject());
    }

    /**
     * Deserializes the object from a PcsfObjectInputStream
     * @param    bufReader     the PcsfObjectInputStream from which the Object has to be read
     * @return   the PCSFObject which has been read
     * @throws   IOException
     */
    public PCSFObject deserialize(PcsfObjectInputStream bufReader) throws IOException, PCSFException
    {
        // A fresh instance is filled by the two-argument overload.
        ListRegisteredLogRequestParameter temp = new ListRegisteredLogRequestParameter();
        deserialize(temp,bufReader);
        return temp;
    }

}
