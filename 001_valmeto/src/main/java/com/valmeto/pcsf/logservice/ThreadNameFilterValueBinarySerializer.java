package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class ThreadNameFilterValueBinarySerializer extends BinarySerializer {

	/**
	 * Pass in a Serializable object and the PCSFObjectOutputStream will serialize it as
	 * appropriate.
	 * @param o
	 * @param output
	 * @throws IOException
	 * @throws PCSFException
	 */
	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
	    // Delegating by class ID puts FilterValue fields and both flags on the stream before the
	    // thread name.
	    getSerializer("http://www.valmeto.com/pcsf/logservice:StringFilterValue:1.0.1").serialize(o, output);

	    ThreadNameFilterValue object = (ThreadNameFilterValue)o;
	    output.writeString(object.getThreadName());
	}

	/**
	 * Pass in a Serializable object and the PCSFObjectInputStream will deserialize it as appropriate.
	 * @param o
     * @param input
	 * @throws IOException
	 * @throws PCSFException
	 */
	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
	    // This reads in the order serialize wrote, with the thread name last.
	    getSerializer("http://www.valmeto.com/pcsf/logservice:StringFilterValue:1.0.1").deserialize(o, input);

	    ThreadNameFilterValue object = (ThreadNameFilterValue)o;
	    object.setThreadName(input.readString());
	}

	/**
	 * Reads a new ThreadNameFilterValue from the PCSFObjectInputStream.
	 * @param input
	 * @throws IOException
	 * @throws PCSFException
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
	    // An empty instance is filled through the two-argument deserialize, so both read paths
	    // stay identical.
	    ThreadNameFilterValue o = new ThreadNameFilterValue();
	    deserialize(o, input);
	    return(o);
	}
}
