/*
 * Writes and reads a ServiceProcessDetails in the binary object format. It first runs the
 * serializer registered for the Details class ID on the inherited fields, then handles nodeName as
 * one string. Both directions must keep this order, since the stream carries no field names.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

		public final class ServiceProcessDetailsBinarySerializer extends BinarySerializer
		{
			public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException
			{
				getSerializer("http://www.valmeto.com/pcsf/domainservice:Details:1.0.1").serialize(o, output);
		
				ServiceProcessDetails object = (ServiceProcessDetails)o;
				output.writeString(object.getNodeName());


			}		
		
			public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
			{
				getSerializer("http://www.valmeto.com/pcsf/domainservice:Details:1.0.1").deserialize(o, input);
		
				ServiceProcessDetails object = (ServiceProcessDetails)o;
				object.setNodeName(input.readString());


			}
		
			/**
			 * Creates an empty instance and fills it through the two-argument deserialize, so both
			 * paths read the same layout.
			 */
			public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
			{
				ServiceProcessDetails o = new ServiceProcessDetails();
				deserialize(o, input);
				return o;
			}


		}
