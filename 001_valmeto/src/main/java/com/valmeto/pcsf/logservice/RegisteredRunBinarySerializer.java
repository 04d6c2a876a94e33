/*
 * Writes a RegisteredRun to a binary object stream as nine strings in a fixed field order and
 * reads them back into an instance in that same order. No field names or counts go into the
 * stream, so serialize and the two-argument deserialize must stay in step. Adding, removing or
 * reordering a field in one without the other makes every later read land in the wrong field, and
 * data written before such a change would be read out of step.
 */
package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class RegisteredRunBinarySerializer extends BinarySerializer {

	@Override
	public void serialize(final PCSFObject o, final PcsfObjectOutputStream output) 
		throws IOException, PCSFException {

		final RegisteredRun object = (RegisteredRun) o;

		// object data properties
		output.writeString(object.getIntegrationService());
		output.writeString(object.getRepositoryDomain());
		output.writeString(object.getRepositoryService());
		output.writeString(object.getRunContext());
		output.writeString(object.getRunId());
		output.writeString(object.getFolder());
		output.writeString(object.getWorkflow());
		output.writeString(object.getSessionPath());
		output.writeString(object.getRunInstanceName());
	}

	@Override 
	public void deserialize(final PCSFObject o, final PcsfObjectInputStream input) 
		throws IOException, PCSFException {

		final RegisteredRun object = (RegisteredRun) o;
	
		// object data properties
		object.setIntegrationService(input.readString());
		object.setRepositoryDomain(input.readString());
		object.setRepositoryService(input.readString());
		object.setRunContext(input.readString());
		object.setRunId(input.readString());
		object.setFolder(input.readString());
		object.setWorkflow(input.readString());
		object.setSessionPath(input.readString());
		object.setRunInstanceName(input.readString());
	}

	@Override 
	public PCSFObject deserialize(final PcsfObjectInputStream input) 
		throws IOException, PCSFException { 
	
		// Relies on the public no-argument constructor; each of the nine fields is then
		// overwritten by the reads.
		final RegisteredRun o = new RegisteredRun();

		// fill the new instance through the two-argument deserialize
		deserialize(o, input);
		return o;
	}
}
