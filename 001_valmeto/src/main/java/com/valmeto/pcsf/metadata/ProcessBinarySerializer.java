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
 * The stream layout is: envVariable count and items, node, enabled, then option count and items.
 * Both methods must keep this order, and any change makes earlier data unreadable.
 */
public final class ProcessBinarySerializer extends BinarySerializer {	
	
	public void serialize(PCSFObject pObject, PcsfObjectOutputStream pos) throws IOException, PCSFException {

		Process object = (Process) pObject;

		// Writing out the list value envVariable
		List envVariable = (List) object.getEnvVariables();
		// The setters never leave the lists null, so size() needs no check.
		int size = envVariable.size();
		pos.writeInt(size);
		Iterator envVariableIterator = envVariable.iterator();
		while (envVariableIterator.hasNext()) {
			// Each element must be a PCSFObject, or a ClassCastException is thrown.
			pos.writePCSFObject((PCSFObject) envVariableIterator.next());
		}

		// Writing our string value of type node
		String node = (String) object.getNode();
		pos.writeString(node);

		// Writing our Primitive value of type enabled
		boolean enabled = object.isEnabled();
		pos.writeBoolean(enabled);

		// Writing out the list value option
		List option = (List) object.getOptions();
		size = option.size();
		pos.writeInt(size);
		Iterator optionIterator = option.iterator();
		while (optionIterator.hasNext()) {
			pos.writePCSFObject((PCSFObject) optionIterator.next());
		}

	}

	public void deserialize(PCSFObject pObject, PcsfObjectInputStream pis) throws IOException, PCSFException {

		Process object = (Process) pObject;

		// Reading the list value envVariable
		int size = pis.readInt();
		// A negative count read from the stream makes ArrayList throw IllegalArgumentException.
		List envVariable = new ArrayList(size);
		for (int i = 0; i < size; i++) {
			envVariable.add(pis.readPCSFObject());
		}
		object.setEnvVariables(envVariable);

		// Reading our string value of type node
		String node = pis.readString();
		object.setNode(node);

		// Reading our Primitive value of type enabled
		boolean enabled = pis.readBoolean();
		object.setEnabled(enabled);

		// Reading the list value option
		size = pis.readInt();
		List option = new ArrayList(size);
		for (int i = 0; i < size; i++) {
			option.add(pis.readPCSFObject());
		}
		object.setOptions(option);

	}

	public PCSFObject deserialize(PcsfObjectInputStream pis) throws IOException, PCSFException {
		// Process is abstract and cannot be created here. Callers must use the form that takes an
		// existing object.
		throw new IllegalArgumentException();
	}

}
