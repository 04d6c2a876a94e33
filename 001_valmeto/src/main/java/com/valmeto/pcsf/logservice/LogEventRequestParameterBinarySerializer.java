/*
 * Writes a LogEventRequestParameter to a PCSF binary stream and reads it back. The fields go in a
 * fixed order: the resend flag, an event count, each event, then the call context. Both directions
 * must keep that order for a stream to read back correctly.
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

public final class LogEventRequestParameterBinarySerializer extends BinarySerializer{

	public void serialize( PCSFObject o, PcsfObjectOutputStream output ) throws IOException, PCSFException
	{
		LogEventRequestParameter object = (LogEventRequestParameter) o;
		// Writes the flag first; deserialize reads it first as well.
		output.writeBoolean( object.isResend() );
					List logEvent = object.getLogEvents();
			// The count comes before the events, so the reader knows how many objects to read; for
			// example, two events give count 2 followed by two objects.
			output.writeInt( logEvent.size() );
			Iterator logEventIterator = logEvent.iterator();
			while ( logEventIterator.hasNext() )
			{
				output.writePCSFObject( (PCSFObject) logEventIterator.next() );
			}
				// The context is written last, after all events.
				output.writePCSFObject( object.getLogCallContext() );
	}

	public void deserialize( PCSFObject o, PcsfObjectInputStream input ) throws IOException, PCSFException
	{
		LogEventRequestParameter object = (LogEventRequestParameter) o;
		object.setResend( input.readBoolean() );
                int size=input.readInt();
                // A negative count is rejected before any list is built; a count of zero gives an
                // empty list.
                if(size < 0) { throw new IOException("Invalid logEvent count: " + size); }
                List logEvent = new ArrayList();
                // Entries are added in stream order, one readPCSFObject call each.
                for(int i=0; i <size; i++) { logEvent.add(input.readPCSFObject()); }

		object.setLogEvents(logEvent);
		object.setLogCallContext( (LogCallContext) input.readPCSFObject() );
	}

	/**
	 * Creates an empty instance and fills it through the two-argument deserialize.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
	{
		LogEventRequestParameter o = new LogEventRequestParameter();
		deserialize( o, input );
		return o;
	}

}
