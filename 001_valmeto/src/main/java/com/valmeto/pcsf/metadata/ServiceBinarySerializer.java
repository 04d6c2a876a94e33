/*
 * Writes a Service as a flat binary record and reads it back into an existing instance. The record
 * is the name string, then four lists in the fixed order option, optionGroup, process, serviceRef.
 * Each list is an int count followed by that many nested objects, so serialize and deserialize
 * must keep this order. Reading replaces every list with a new one built from the stream.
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

public final class ServiceBinarySerializer extends BinarySerializer {

	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {

		Service object = (Service) o;

		// The lists below need no null check, because Service's setters replace null with an empty
		// list. Each element must be a PCSFObject, or the cast fails.
		output.writeString(object.getName());

		List option = object.getOptions();
		output.writeInt(option.size());
		for (Iterator optionIterator = option.iterator(); optionIterator.hasNext();) {
			output.writePCSFObject((PCSFObject) optionIterator.next());
		}

		List optionGroup = object.getOptionGroups();
		output.writeInt(optionGroup.size());
		for (Iterator optionGroupIterator = optionGroup.iterator(); optionGroupIterator.hasNext();) {
			output.writePCSFObject((PCSFObject) optionGroupIterator.next());
		}

		List process = object.getProcesses();
		output.writeInt(process.size());
		for (Iterator processIterator = process.iterator(); processIterator.hasNext();) {
			output.writePCSFObject((PCSFObject) processIterator.next());
		}

		List serviceRef = object.getServiceRefs();
		output.writeInt(serviceRef.size());
		for (Iterator serviceRefIterator = serviceRef.iterator(); serviceRefIterator.hasNext();) {
			output.writePCSFObject((PCSFObject) serviceRefIterator.next());
		}

	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {

		Service object = (Service) o;

		object.setName(input.readString());

		// A count of 2 reads two nested objects into a new list, while a count of 0 gives an empty
		// list to setOptions.
		int size = readSize(input);
		List option = new ArrayList();
		for (int i = 0; i < size; i++) {
			option.add(input.readPCSFObject());
		}
		object.setOptions(option);

		size = readSize(input);
		List optionGroup = new ArrayList();
		for (int i = 0; i < size; i++) {
			optionGroup.add(input.readPCSFObject());
		}
		object.setOptionGroups(optionGroup);

		size = readSize(input);
		List process = new ArrayList();
		for (int i = 0; i < size; i++) {
			process.add(input.readPCSFObject());
		}
		object.setProcesses(process);

		size = readSize(input);
		List serviceRef = new ArrayList();
		for (int i = 0; i < size; i++) {
			serviceRef.add(input.readPCSFObject());
		}
		object.setServiceRefs(serviceRef);

	}

	/**
	 * Rejects a negative count with an IOException, for example -1 gives "Invalid list size: -1".
	 * Without this check, the loop would run zero times and quietly yield an empty list from a
	 * damaged stream.
	 */
	private static int readSize(PcsfObjectInputStream input) throws IOException, PCSFException {
		int size = input.readInt();
		if (size < 0) {
			throw new IOException("Invalid list size: " + size);
		}
		return size;
	}

	/**
	 * Only the two-argument form works for this type, with an instance the caller has already
	 * created.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
		// Service is abstract, so no instance can be created here
		throw new IllegalArgumentException();
	}

}
