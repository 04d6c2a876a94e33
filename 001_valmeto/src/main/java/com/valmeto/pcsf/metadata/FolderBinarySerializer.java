/*
 * Binary form of Folder. The FolderInfo serializer runs first for the inherited fields; this class
 * then adds an int count followed by each entry as a PCSFObject. Reading follows the same order
 * and installs the rebuilt list through setEntries.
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

/**
 * A Binary Serializer for Folder.
 */
public final class FolderBinarySerializer extends BinarySerializer {
    /**
     * Layout: FolderInfo part, then the entry count, then the entries; with two entries that is
     * int 2 followed by two objects.
     */
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
        // Parent:
        getSerializer("http://www.valmeto.com/pcsf/metadata:FolderInfo:1.0.1").serialize(o, output);

        Folder object = (Folder) o;

        // getEntries is expected to be non-null here, as setEntries guarantees; every element must
        // be a PCSFObject for the cast.
        List entry = object.getEntries();

        output.writeInt(entry.size());

        Iterator entryIterator = entry.iterator();

        while (entryIterator.hasNext()) {
            output.writePCSFObject((PCSFObject) entryIterator.next());
        }
    }

    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
        // Parent:
        getSerializer("http://www.valmeto.com/pcsf/metadata:FolderInfo:1.0.1").deserialize(o, input);

        Folder object = (Folder) o;

        // The count must be read after the FolderInfo part and before the entries, matching the
        // write order; a negative count makes the ArrayList constructor throw
        // IllegalArgumentException.
        int size = input.readInt();

        List entry = new ArrayList(size);

        for (int i = 0; i < size; i++) {
            entry.add(input.readPCSFObject());
        }

        // Replaces whatever list the object had with the list just read.
        object.setEntries(entry);
    }

    /**
     * Fills a fresh Folder through the two-argument deserialize.
     */
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        Folder o = new Folder();

        deserialize(o, input);

        return o;
    }
}
