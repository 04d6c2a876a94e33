/*
 * Writes and reads a StartServiceProcessParameter in the binary object format as a fixed sequence:
 * the three strings, the number of envVariable entries followed by each entry as a nested object,
 * then the pre- and post-process commands. deserialize reads the same sequence in the same order,
 * so a change to one method must be mirrored in the other. The stream carries no field names to
 * realign on.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

		public final class StartServiceProcessParameterBinarySerializer extends BinarySerializer
		{
			public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException
			{
				StartServiceProcessParameter object = (StartServiceProcessParameter)o;
				output.writeString(object.getServiceName());
				output.writeString(object.getServiceType());
				output.writeString(object.getServiceInfaHome());

				List envVariable = object.getEnvVariables();
				// The count tells the reader how many nested objects follow; getEnvVariables must
				// be non-null here, which the constructor and setter ensure.
				output.writeInt(envVariable.size());
				Iterator envVariableIterator = envVariable.iterator();
				while(envVariableIterator.hasNext())
					output.writePCSFObject((PCSFObject)envVariableIterator.next());
				

				output.writePCSFObject(object.getPreProcessCommand());
				output.writePCSFObject(object.getPostProcessCommand());
			}		
		
			public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
			{
				StartServiceProcessParameter object = (StartServiceProcessParameter)o;
				object.setServiceName(input.readString());
				object.setServiceType(input.readString());
				object.setServiceInfaHome(input.readString());

					
				int size = 0;
				size = input.readInt();
				// A negative count cannot come from serialize; for example, -1 raises IOException
				// "Invalid list size: -1" before any entry is read, while a count of 0 yields an
				// empty list.
				if (size < 0)
					throw new IOException("Invalid list size: " + size);
				List envVariable = new ArrayList();
				for (int i=0; i<size; i++)
					envVariable.add(input.readPCSFObject());
				
				object.setEnvVariables(envVariable);
				

				// Each value is cast to Command, so a stream holding another type at this position
				// fails with ClassCastException.
				object.setPreProcessCommand((Command)input.readPCSFObject());
				object.setPostProcessCommand((Command)input.readPCSFObject());
			}
		
			public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
			{
				StartServiceProcessParameter o = new StartServiceProcessParameter();
				deserialize(o, input);
				return o;
			}


		}
