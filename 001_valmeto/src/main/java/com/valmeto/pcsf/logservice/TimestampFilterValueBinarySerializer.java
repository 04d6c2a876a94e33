/*
 * Writes and reads a TimestampFilterValue in binary form. The fields it shares with FilterValue go
 * first, through the serializer that getSerializer returns for the FilterValue class ID. The begin
 * and end timestamps then follow as two longs. Reading takes the fields in the same order as
 * writing, so the two methods must change together.
 */
package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

public final class TimestampFilterValueBinarySerializer
extends BinarySerializer
{
	public void serialize(PCSFObject o, PcsfObjectOutputStream output)
	throws java.io.IOException, PCSFException
	{
		getSerializer("http://www.valmeto.com/pcsf/logservice:FilterValue:1.0.1").serialize(o, output);
		TimestampFilterValue object = (TimestampFilterValue)o;
		// Begin is written before end, and the deserialize method reads them back in that order.
		output.writeLong(object.getBeginTimestamp());
		output.writeLong(object.getEndTimestamp());
	}
	
	public void deserialize(PCSFObject o, PcsfObjectInputStream input)
	throws java.io.IOException, PCSFException
	{
		getSerializer("http://www.valmeto.com/pcsf/logservice:FilterValue:1.0.1").deserialize(o, input);
		TimestampFilterValue object = (TimestampFilterValue)o;
		object.setBeginTimestamp(input.readLong());
		object.setEndTimestamp(input.readLong());
	}
	
	public PCSFObject deserialize(PcsfObjectInputStream input)
	throws java.io.IOException, PCSFException
	{
		// This overload creates an empty object and fills it through the two-argument deserialize,
		// so both read paths share one field order.
		TimestampFilterValue o = new TimestampFilterValue();
		deserialize(o, input);
		return o;
	}
}// class TimestampFilterValueBinarySerializer
