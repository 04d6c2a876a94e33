/*
 * Writes and reads ChangeEvent's binary form: action, changeTime, nodeName, obj, objName, objType
 * and serviceURI, in that fixed order. Strings go through writeString, the time through writeLong
 * and obj as a nested PCSF object. deserialize reads them back in the same order through the
 * setters.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class ChangeEventBinarySerializer extends BinarySerializer
{

    // Creates a new instance of ChangeEventBinarySerializer
    public ChangeEventBinarySerializer() { }

    /**
     * serialize
     */
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException 
    {

        // write fields of current class
        ChangeEvent object = (ChangeEvent)o;

        output.writeString(object.getAction());
        output.writeLong(object.getChangeTime());
        output.writeString(object.getNodeName());
        // obj is written as a nested PCSF object, with null handling left to the output stream.
        output.writePCSFObject(object.getObj());
        output.writeString(object.getObjName());
        output.writeString(object.getObjType());
        output.writeString(object.getServiceURI());


    }

    /** 
     * deserialize object 
     */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
    {

        // read fields of the current class
        ChangeEvent object = (ChangeEvent)o;

        // The reads mirror the writes one for one; reordering either side would assign values to
        // the wrong fields.
        object.setAction(input.readString());
        object.setChangeTime(input.readLong());
        object.setNodeName(input.readString());
        object.setObj(input.readPCSFObject());
        object.setObjName(input.readString());
        object.setObjType(input.readString());
        object.setServiceURI(input.readString());


    }

    /** 
     * deserialize object 
     */
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
    {
       // A new ChangeEvent is filled and returned.
       ChangeEvent o = new ChangeEvent();

       deserialize(o, input);

       return o;

    }
}
