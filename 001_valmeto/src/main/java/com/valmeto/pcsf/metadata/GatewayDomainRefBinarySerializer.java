/*
 * Writes and reads a GatewayDomainRef's seven database-connection fields on the binary stream as
 * six strings and one int. Deserialize reads them in exactly the order serialize writes them:
 * host, port, user name, encrypted password, type, name, connection string. Reordering either side
 * would hand every later value to the wrong field. The one-argument deserialize creates a fresh
 * object and fills it through the two-argument form.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class GatewayDomainRefBinarySerializer extends BinarySerializer {

	public GatewayDomainRefBinarySerializer() {
	}
	
	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
		GatewayDomainRef object = (GatewayDomainRef)o;
		//dbHost
		output.writeString(object.getDbHost());
		//dbPort
		output.writeInt(object.getDbPort());
		//dbUserName
		output.writeString(object.getDbUserName());
		//dbEncryptedPassword
		output.writeString(object.getDbEncryptedPassword());
		//dbType
		output.writeString(object.getDbType());
		//dbName
		output.writeString(object.getDbName());
		//dbConnectionString
		output.writeString(object.getDbConnectionString());
	}

	/**
	 * Fills an existing object in place; o must be a GatewayDomainRef, or the cast throws
	 * ClassCastException.
	 */
	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException  {
		GatewayDomainRef object = (GatewayDomainRef)o;
		object.setDbHost(input.readString());
		// The port is read with readInt to mirror the writeInt in serialize; each read must match
		// its write in both type and position.
		object.setDbPort(input.readInt());
		object.setDbUserName(input.readString());
		object.setDbEncryptedPassword(input.readString());
		object.setDbType(input.readString());
		object.setDbName(input.readString());
		object.setDbConnectionString(input.readString());
	}
	
	/**
	 * Delegating keeps both deserialize entry points on one field order.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException  {
		GatewayDomainRef o = new GatewayDomainRef();
		deserialize(o, input);
		return o;
	}
}
