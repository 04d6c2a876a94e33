/*
 * Writes and reads an OptionGroup in a binary stream as its name, then the option count, then each
 * option as a nested PCSFObject. deserialize has to read these fields in that same order.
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

public final class OptionGroupBinarySerializer extends BinarySerializer {

	public OptionGroupBinarySerializer() {
		// No Implementation
	}

	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws
			IOException, PCSFException {

		// Serialize local fields

		OptionGroup object = (OptionGroup) o;

		output.writeString(object.getName());

		List option = object.getOptions();
		// The count comes first so that deserialize knows how many objects follow; this relies on
		// getOptions being non-null.
		output.writeInt(option.size());

		Iterator joptionIterator = option.iterator();
		while (joptionIterator.hasNext()) {
			output.writePCSFObject((PCSFObject) joptionIterator.next());
		}

	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws
			IOException, PCSFException {

		// Deserialize local fields

		OptionGroup object = (OptionGroup) o;

		object.setName(input.readString());

		int size = input.readInt();
		// A negative count raises an IOException before any list is built; a count of 0 gives an
		// empty list.
		if (size < 0) {
			throw new IOException("Invalid option count: " + size);
		}
		List option = new ArrayList();

		for (int i = 0; i < size; ++i) {
			option.add(input.readPCSFObject());
		}

		object.setOptions(option);

	}

    /**
     * Callers have to supply a concrete instance to the two-argument overload; this form always
     * throws.
     */
    public PCSFObject deserialize(PcsfObjectInputStream input) throws
        IOException, PCSFException {
        // OptionGroup is abstract, so no instance can be created here
        throw new IllegalArgumentException();
    }
}
