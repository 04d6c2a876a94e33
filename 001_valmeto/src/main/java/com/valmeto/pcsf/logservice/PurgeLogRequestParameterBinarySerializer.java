/*
 * Writes and reads a PurgeLogRequestParameter as a count followed by that many objects. Each
 * object goes through the stream's generic object writer and reader. Only the filter list is
 * written to the stream; no inherited field is. deserialize builds a fresh list and passes it to
 * setFilterValues, replacing whatever list the target held.
 */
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

public final class PurgeLogRequestParameterBinarySerializer extends BinarySerializer {

    public void serialize(PCSFObject o, PcsfObjectOutputStream output)
            throws java.io.IOException, PCSFException {
        
        PurgeLogRequestParameter object = (PurgeLogRequestParameter) o;
        
        List filterValue = object.getFilterValues();
        // The count comes first so the reader knows how many objects follow; an empty list writes
        // just 0.
        output.writeInt(filterValue.size());
        for (Iterator filterValueIterator = filterValue.iterator(); filterValueIterator.hasNext(); ) {
            // Each entry is cast to PCSFObject, so an entry of any other kind throws
            // ClassCastException.
            output.writePCSFObject((PCSFObject)filterValueIterator.next());
        }
        
    }

    public void deserialize(PCSFObject o, PcsfObjectInputStream input)
            throws java.io.IOException, PCSFException {
        
        PurgeLogRequestParameter object = (PurgeLogRequestParameter) o;
        
        int size = input.readInt();
        // A negative count is rejected before any object is read; for example, -3 fails with the
        // message Invalid filterValue count: -3.
        if (size < 0) {
            throw new IOException("Invalid filterValue count: " + size);
        }
        List filterValue = new ArrayList();
        for (int i = 0; i < size; ++i) {
            // Entries are added in the order they are read, with no check that they are
            // FilterValue objects.
            filterValue.add(input.readPCSFObject());
        }
        object.setFilterValues(filterValue);
    }
    public PCSFObject deserialize(PcsfObjectInputStream input)
            throws java.io.IOException, PCSFException {
        PurgeLogRequestParameter o = new PurgeLogRequestParameter();
        // Fills a new instance through the two-argument deserialize, so both read paths share one
        // layout.
        deserialize(o, input);
        return o;
    }
}
