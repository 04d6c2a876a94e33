/*
 * Writes and reads the binary form of a RunContextFilterValue. The fields handled by the
 * serializer registered under the FilterValue class ID come first, then the run-context count,
 * each run-context string and the recursive-check flag. Reading repeats exactly this order, so a
 * change to one method must be mirrored in the other.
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

public final class RunContextFilterValueBinarySerializer extends BinarySerializer 
{
	public void serialize(PCSFObject PccObj, PcsfObjectOutputStream out) throws IOException, PCSFException 
	{
		BinarySerializer parentSerializer;
		// The parent serializer is looked up by class ID so the inherited fields are written
		// before this subtype's fields; deserialize uses the same ID, so both sides agree on the
		// layout.
		parentSerializer = getSerializer("http://www.valmeto.com/pcsf/logservice:FilterValue:1.0.1");
		parentSerializer.serialize(PccObj,out);
		RunContextFilterValue obj = (RunContextFilterValue) PccObj;
		List runContexts = obj.getRunContexts();
		int runContextCount = runContexts.size();	
		// The count precedes the strings so the reader knows how many to read; for example, two
		// contexts are written as 2 followed by two strings.
		out.writeInt(runContextCount);
		Iterator it = runContexts.iterator();
		while (it.hasNext()) {
			String runContext = (String) it.next();
			out.writeString(runContext);
		}
		out.writeBoolean(obj.isRecursiveCheck());
	}


	public void deserialize(PCSFObject PccObj, PcsfObjectInputStream in) throws IOException, PCSFException 
	{
		BinarySerializer parentSerializer;
		parentSerializer = getSerializer("http://www.valmeto.com/pcsf/logservice:FilterValue:1.0.1");
		parentSerializer.deserialize(PccObj,in);
		RunContextFilterValue obj = (RunContextFilterValue) PccObj;
		// The count written by serialize drives this loop; a count of 0 yields an empty list
		// rather than leaving the old one in place.
		int count = in.readInt();
		List runContexts = new ArrayList(count);
		for (int i = 0; i < count; i++) {
			String runContext = in.readString();
			runContexts.add(runContext);
		}
		obj.setRunContexts(runContexts);
		// The flag is read last because serialize writes it after the strings.
		obj.setRecursiveCheck(in.readBoolean());
	}

	public PCSFObject deserialize(PcsfObjectInputStream in)throws IOException, PCSFException 
	{
		RunContextFilterValue ret = new RunContextFilterValue();
		deserialize(ret, in);
		return ret;
	}
	/* eof class */
}
