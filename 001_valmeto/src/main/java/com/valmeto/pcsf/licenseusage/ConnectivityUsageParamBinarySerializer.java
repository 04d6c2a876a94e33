/*
 * Converts a ConnectivityUsageParam to and from a binary stream. serialize writes the service
 * name, then the source count followed by each source item, then the target count followed by each
 * target item. deserialize reads the same fields in the same order, so the two methods must change
 * together. The encoding of each item is left to the stream's writePCSFObject and readPCSFObject.
 */
package com.valmeto.pcsf.licenseusage;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ConnectivityUsageParamBinarySerializer
    extends BinarySerializer {
    public void serialize(PCSFObject o, PcsfObjectOutputStream output)
        throws java.io.IOException, PCSFException {
        ConnectivityUsageParam object = (ConnectivityUsageParam) o;
        output.writeString(object.getServiceName());

        List source = object.getSources();
        // The count tells deserialize how many items follow. For two sources, the stream holds the
        // name, 2, item, item, and then the target part.
        output.writeInt(source.size());

        Iterator sourceIterator = source.iterator();
        while (sourceIterator.hasNext()) {
            output.writePCSFObject((PCSFObject) sourceIterator.next());
        }

        List target = object.getTargets();
        output.writeInt(target.size());

        Iterator targetIterator = target.iterator();
        while (targetIterator.hasNext()) {
            output.writePCSFObject((PCSFObject) targetIterator.next());
        }
    }


    public void deserialize(PCSFObject o, PcsfObjectInputStream input)
        throws java.io.IOException, PCSFException {
        ConnectivityUsageParam object = (ConnectivityUsageParam) o;
        object.setServiceName(input.readString());

        // A negative count is rejected before any list is built.
        int size = readListSize(input);
        List source = new ArrayList();

        for (int i = 0; i < size; i++) {
            source.add(input.readPCSFObject());
        }

        // Fresh lists are always passed in, so the object never keeps a list it shared before this
        // call.
        object.setSources(source);

        size = readListSize(input);

        List target = new ArrayList();
        for (int i = 0; i < size; i++) {
            target.add(input.readPCSFObject());
        }

        object.setTargets(target);
    }


    /**
     * Reads one int count and throws IOException when it is below zero. Zero is valid and gives an
     * empty list.
     */
    private static int readListSize(PcsfObjectInputStream input)
        throws java.io.IOException {
        int size = input.readInt();
        if (size < 0) {
            throw new java.io.IOException("Invalid list size: " + size);
        }
        return size;
    }


    public PCSFObject deserialize(PcsfObjectInputStream input)
        throws java.io.IOException, PCSFException {
        // Builds an empty object and fills it through the two-argument deserialize.
        ConnectivityUsageParam o = new ConnectivityUsageParam();
        deserialize(o, input);

        return o;
    }
}
