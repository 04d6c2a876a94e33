package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * This writes only the fields shared by string filters. Concrete serializers look it up by class
 * ID and append their own fields after it.
 */
public final class StringFilterValueBinarySerializer extends BinarySerializer {

	/**
	 * Pass in a Serializable object and the PCSFObjectOutputStream will serialize it as
	 * appropriate.
	 * @param o
	 * @param output
	 * @throws IOException
	 * @throws PCSFException
	 */
	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
	    // The stream order is FilterValue fields, then regex, then caseSensitive, and subclasses
	    // append after that.
	    getSerializer("http://www.valmeto.com/pcsf/logservice:FilterValue:1.0.1").serialize(o, output);

	    StringFilterValue object = (StringFilterValue)o;
	    output.writeBoolean(object.isRegex());
	    output.writeBoolean(object.isCaseSensitive());
	}

	/**
	 * Pass in a Serializable object and the PCSFObjectInputStream will deserialize it as appropriate.
	 * @param o
     * @param input
	 * @throws IOException
	 * @throws PCSFException
	 */
	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
	    // regex must be read before caseSensitive, matching the order in serialize.
	    getSerializer("http://www.valmeto.com/pcsf/logservice:FilterValue:1.0.1").deserialize(o, input);

	    StringFilterValue object = (StringFilterValue)o;
	    object.setRegex(input.readBoolean());
	    object.setCaseSensitive(input.readBoolean());
	}

	/**
	 * StringFilterValue is abstract and cannot be created here; always throws
	 * IllegalArgumentException.
	 * @param input
	 * @throws IOException
	 * @throws PCSFException
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
		throw(new java.lang.IllegalArgumentException());
	}
}
