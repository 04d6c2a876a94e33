package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Provides the binary serialization methods for FetchLogResult
 */
public final class FetchLogResultBinarySerializer extends BinarySerializer {

    /**
     * Writes the object to the output stream in binary format.
     * @param output the PcsfObjectOutputStream to write to.
     * @param o the pcsf object to write.
     * @throws IOException when some IO error occure.
     * @throws PCSFException when some PCSF error occure.
     */
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException,
            PCSFException {
        // The write order is cursor, event count, then each event. Deserialize reads in exactly
        // this order, so the two methods must change together.
        FetchLogResult object = (FetchLogResult) o;

        output.writePCSFObject(object.getCursor());

        List logEvent = object.getLogEvents();
        // The count tells the reader how many objects follow. For example, two events write the
        // int 2 followed by two objects.
        output.writeInt(logEvent.size());
        for (Iterator logEventIterator = logEvent.iterator(); logEventIterator.hasNext();) {
            output.writePCSFObject((PCSFObject) logEventIterator.next());
        }
    }

    /**
     * Reads the FetchLogResult from the input stream.
     * @param o the pcsf object to fill.
     * @param input the PcsfObjectInputStream to read from.
     * @throws IOException when some IO error occure.
     * @throws PCSFException when some PCSF error occure.
     */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException,
            PCSFException {
        FetchLogResult object = (FetchLogResult) o;

        object.setCursor((Cursor) input.readPCSFObject());

        int size = input.readInt();
        // A negative count is rejected before any event is read; a count of zero yields an empty
        // list.
        if (size < 0) {
            throw new IOException("Invalid log event count: " + size);
        }
        List logEvent = new ArrayList();
        for (int i = 0; i < size; i++) {
            logEvent.add(input.readPCSFObject());
        }
        // The list just read replaces whatever events the object held before.
        object.setLogEvents(logEvent);
    }

    /**
     * Reads the FetchLogResult from the input stream and returns the object.
     * @param input the PcsfObjectInputStream to read from.
     * @return the deserialized FetchLogResult's object.
     * @throws IOException when some IO error occure.
     * @throws PCSFException when some PCSF error occure.
     */
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        FetchLogResult o = new FetchLogResult();
        deserialize(o, input);
        return o;
    }

}
