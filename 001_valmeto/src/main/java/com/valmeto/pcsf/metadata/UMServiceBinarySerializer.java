/*
 * Writes and reads a UMService in binary form. The inherited Service part goes first, through the
 * serializer registered under the Service class ID. Then come a count and that many objects for
 * the LDAP namespace list, the repository namespace as a single object, and a count and objects
 * for the time list; deserialize reads back in that exact order.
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

public final class UMServiceBinarySerializer extends BinarySerializer {

	public void serialize(final PCSFObject o, final PcsfObjectOutputStream output) throws IOException, PCSFException {
		// The base part goes first so that the stream layout matches what deserialize reads first.
		getSerializer("http://www.valmeto.com/pcsf/metadata:Service:1.0.1").serialize(o, output);

		final UMService object = (UMService) o;
		final List ldapNamespace = object.getLdapNamespaces();
		// The count comes before the elements so the reader knows how many objects follow; an
		// empty list writes 0 and no objects.
		output.writeInt(ldapNamespace.size());
		
		for (Iterator ldapNamespaceIterator = ldapNamespace.iterator(); ldapNamespaceIterator.hasNext();) {
			output.writePCSFObject((PCSFObject) ldapNamespaceIterator.next());
		}
		
		// Written as a single object with no count.
		output.writePCSFObject(object.getRepoLDAPNamespace());

		final List synchronizeTime = object.getSynchronizeTimes();
		output.writeInt(synchronizeTime.size());
		
		for (Iterator synchronizeTimeIterator = synchronizeTime.iterator(); synchronizeTimeIterator.hasNext();) {
			output.writePCSFObject((PCSFObject) synchronizeTimeIterator.next());
		}
	}

	public void deserialize(final PCSFObject o, final PcsfObjectInputStream input) throws IOException, PCSFException {
		getSerializer("http://www.valmeto.com/pcsf/metadata:Service:1.0.1").deserialize(o, input);

		final UMService object = (UMService) o;
		// Rejects a negative count before the read loop instead of silently returning an empty
		// list.
		int size = readListSize(input);
		List ldapNamespace = new ArrayList();

		for (int i = 0; i < size; i++) {
			ldapNamespace.add(input.readPCSFObject());
		}

		object.setLdapNamespaces(ldapNamespace);
		// A stored object of any other type fails here with ClassCastException.
		object.setRepoLDAPNamespace((LDAPNamespace) input.readPCSFObject());
		size = readListSize(input);

		List synchronizeTime = new ArrayList();

		for (int i = 0; i < size; i++) {
			synchronizeTime.add(input.readPCSFObject());
		}

		object.setSynchronizeTimes(synchronizeTime);
	}

	/**
	 * Creates a new UMService and fills it with the two-argument form.
	 */
	public PCSFObject deserialize(final PcsfObjectInputStream input) throws IOException, PCSFException {
		final UMService o = new UMService();
		this.deserialize(o, input);
		return o;
	}

	/**
	 * For example, a stored -1 throws IOException "Invalid list size: -1", while 0 yields an empty
	 * list.
	 */
	private static int readListSize(final PcsfObjectInputStream input) throws IOException {
		final int size = input.readInt();
		if (size < 0) {
			throw new IOException("Invalid list size: " + size);
		}
		return size;
	}
}
