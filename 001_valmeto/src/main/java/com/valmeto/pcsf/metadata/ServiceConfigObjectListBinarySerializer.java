/*
 * Writes and reads a ServiceConfigObjectList in binary form as three counted sequences of nested
 * objects, always in the order gdr, ldr, then pcServer configs. Each sequence is an int count
 * followed by that many objects written through the stream's object writer. The two-argument
 * deserialize reads them back in the same order into new ArrayLists, which replace the object's
 * lists. The one-argument deserialize builds an empty ServiceConfigObjectList and fills it through
 * the two-argument form.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ServiceConfigObjectListBinarySerializer extends BinarySerializer {

    public void serialize(PCSFObject o, PcsfObjectOutputStream output)
        throws IOException, PCSFException {
        ServiceConfigObjectList object = (ServiceConfigObjectList)o;
        {
            List gdrConfig = object.getGdrConfigs();
            // The count prefix tells the reader how many objects follow; an empty list writes just
            // 0 and no objects.
            output.writeInt(gdrConfig.size());
            Iterator gdrConfigIterator = gdrConfig.iterator();
            while(gdrConfigIterator.hasNext()) {
                // Each element is cast to PCSFObject, so a list holding any other type fails here
                // with ClassCastException.
                output.writePCSFObject(((PCSFObject)gdrConfigIterator.next()));
            }
        }
        {
            List ldrConfig = object.getLdrConfigs();
            output.writeInt(ldrConfig.size());
            Iterator ldrConfigIterator = ldrConfig.iterator();
            while(ldrConfigIterator.hasNext()) {
                output.writePCSFObject(((PCSFObject)ldrConfigIterator.next()));
            }
        }
        {
            List pcServerConfig = object.getPcServerConfigs();
            output.writeInt(pcServerConfig.size());
            Iterator pcServerConfigIterator = pcServerConfig.iterator();
            while(pcServerConfigIterator.hasNext()) {
                output.writePCSFObject(((PCSFObject)pcServerConfigIterator.next()));
            }
        }
    }

    /**
     * Reads must mirror serialize block for block: swapping two blocks would assign one list's
     * objects to another list.
     */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input)
        throws IOException, PCSFException {
        ServiceConfigObjectList object = (ServiceConfigObjectList)o;
        {
            int size = input.readInt();
            // A negative count from a corrupt stream makes the ArrayList constructor throw
            // IllegalArgumentException before any object is read.
            List gdrConfig= new ArrayList(size);
            for (int i = 0; i < size; ++i) {
                gdrConfig.add(input.readPCSFObject());
            }
            object.setGdrConfigs(gdrConfig);
        }
        {
            int size = input.readInt();
            List ldrConfig= new ArrayList(size);
            for (int i = 0; i < size; ++i) {
                ldrConfig.add(input.readPCSFObject());
            }
            object.setLdrConfigs(ldrConfig);
        }
        {
            int size = input.readInt();
            List pcServerConfig= new ArrayList(size);
            for (int i = 0; i < size; ++i) {
                pcServerConfig.add(input.readPCSFObject());
            }
            object.setPcServerConfigs(pcServerConfig);
        }
    }

    public PCSFObject deserialize(PcsfObjectInputStream input)
        throws IOException, PCSFException {
        ServiceConfigObjectList o = new ServiceConfigObjectList();
        deserialize(o,input);
        return o;
    }
}
