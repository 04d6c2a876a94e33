/*
 * Binary form of UMConflict: the migrate reference as one PCSF object, then a count followed by
 * that many group node objects. deserialize reads the same fields in the same order, so the two
 * methods must change together.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UMConflictBinarySerializer extends BinarySerializer {

	public void serialize(PCSFObject o, PcsfObjectOutputStream output)
		throws IOException, PCSFException {
		UMConflict object = (UMConflict)o;

		output.writePCSFObject(object.getToMigrateRef());

		List parentGroupNode = object.getParentGroupNodes();
		// Relies on getParentGroupNodes never returning null, which UMConflict's field initializer
		// and setter maintain.
		output.writeInt(parentGroupNode.size());
		Iterator parentGroupNodeIterator = parentGroupNode.iterator();
		while (parentGroupNodeIterator.hasNext()) {
		    output.writePCSFObject((PCSFObject)parentGroupNodeIterator.next());
		}
	}

    public void deserialize(PCSFObject o, PcsfObjectInputStream input)
    	throws IOException, PCSFException {
		UMConflict object = (UMConflict)o;

		object.setToMigrateRef((UMToMigrateRef)input.readPCSFObject());

		int size = input.readInt();
		// A negative count can only come from a corrupt or mismatched stream, so it is rejected
		// before the loop. A count of zero yields an empty list.
		if (size < 0) {
		    throw new IOException("Invalid parentGroupNode count: " + size);
		}
		List parentGroupNode = new ArrayList();
		for (int i = 0; i < size; i++) {
		    // Entries are not cast here, so the list holds whatever objects the stream produced.
		    parentGroupNode.add(input.readPCSFObject());
		}
		object.setParentGroupNodes(parentGroupNode);
    }

    public PCSFObject deserialize(PcsfObjectInputStream input)
		throws IOException, PCSFException {
        UMConflict o = new UMConflict();
        deserialize(o, input);
        return o;
    }
}
