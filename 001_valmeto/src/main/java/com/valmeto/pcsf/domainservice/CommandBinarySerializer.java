package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * Writes the command, then the timeout, with no base-class serializer call. The read order in
 * deserialize must match: string first, then long.
 */
public final class CommandBinarySerializer extends BinarySerializer
{

    /**
     * Constructs the <code>CommandBinarySerializer</code>.
     */
    public CommandBinarySerializer()
    {
    }
	
    /**
     * Serializes the property values (non-transient) to binary representation.
     * @param    o Object containing values to be serialized in binary form.
     * @param    output Output stream to which binary serialization data is written.
     * @exception    IOException
     * @exception    PCSFException
     */
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException
    {

        Command object = (Command)o;

        // A null command is passed to writeString, so how it round-trips depends on the stream's
        // string encoding.
        output.writeString(object.getCommand());
        output.writeLong(object.getCommandTimeOut());
    }

    /**
     * Deserializes the binary representation into a Command
     * @param    o Object containing values to be de-serialized from binary form.
     * @param    input Input stream containing binary serialization data.
     * @exception    IOException
     * @exception    PCSFException
     */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
    {

        Command object = (Command)o;

        object.setCommand(input.readString());
        object.setCommandTimeOut(input.readLong());
    }

    /**
     * Constructs an Command and initializes it from the binary representation.
     * @param    input Input stream containing binary serialization data.
     * @exception    IOException
     * @exception    PCSFException
     */
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
    {
        // Builds an empty Command and fills it through deserialize(o, input).
        Command o = new Command();
        deserialize(o, input);
        return o;
    }
}
