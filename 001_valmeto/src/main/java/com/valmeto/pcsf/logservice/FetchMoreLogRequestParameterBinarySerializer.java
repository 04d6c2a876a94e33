package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * Provides the binary serialization methods for FetchMoreLogRequestParameter
 */
public final class FetchMoreLogRequestParameterBinarySerializer extends
        BinarySerializer {

    /**
     * Writes the object to the output stream in binary format.
     * @param output the PcsfObjectOutputStream to write to.
     * @param o the pcsf object to write.
     * @throws IOException when some IO error occure.
     * @throws PCSFException when some PCSF error occure.
     */
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException,
            PCSFException {
        // Fields are written as int, cursor, boolean, boolean, with no tags between them.
        // Deserialize must read them in the same order, or every later value is misread.
        FetchMoreLogRequestParameter object = (FetchMoreLogRequestParameter) o;

        output.writeInt(object.getMaxRecordsToFetch());

        output.writePCSFObject(object.getCursor());

        output.writeBoolean(object.isDescending());

        output.writeBoolean(object.isBackward());
    }

    /**
     * Reads the FetchMoreLogRequestParameter from the input stream.
     * @param o the pcsf object to fill.
     * @param input the PcsfObjectInputStream to read from.
     * @throws IOException when some IO error occure.
     * @throws PCSFException when some PCSF error occure.
     */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException,
            PCSFException {
        FetchMoreLogRequestParameter object = (FetchMoreLogRequestParameter) o;

        // The value is stored as read, without a range check.
        object.setMaxRecordsToFetch(input.readInt());

        object.setCursor((Cursor) input.readPCSFObject());

        object.setDescending(input.readBoolean());

        object.setBackward(input.readBoolean());
    }

    /**
     * Reads the FetchMoreLogRequestParameter from the input stream and returns the object.
     * @param input the PcsfObjectInputStream to read from.
     * @return the deserialized FetchMoreLogRequestParameter's object.
     * @throws IOException when some IO error occure.
     * @throws PCSFException when some PCSF error occure.
     */
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        // Fills a new instance; the two-argument form can also fill an existing one.
        FetchMoreLogRequestParameter o = new FetchMoreLogRequestParameter();
        deserialize(o, input);
        return o;
    }

}
