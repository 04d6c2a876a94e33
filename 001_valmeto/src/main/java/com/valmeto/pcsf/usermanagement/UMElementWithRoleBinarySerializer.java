/*
 * Binary form of UMElementWithRole: the UMIdKey fields, written by the serializer registered for
 * that class ID, then instanceName and instanceType as two strings. deserialize reads in the same
 * order, so the base fields must come first in both methods.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class UMElementWithRoleBinarySerializer extends BinarySerializer {

	public void serialize(PCSFObject o, PcsfObjectOutputStream output)
		throws IOException, PCSFException {
		// Delegating to the base serializer keeps the layout of the inherited fields in one place.
		BinarySerializer serializer = getSerializer("http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1");
		serializer.serialize(o, output);
		
		UMElementWithRole object = (UMElementWithRole)o;

		output.writeString(object.getInstanceName());
		output.writeString(object.getInstanceType());
	}

    public void deserialize(PCSFObject o, PcsfObjectInputStream input)
    	throws IOException, PCSFException {
        BinarySerializer serializer = getSerializer("http://www.valmeto.com/pcsf/usermanagement:UMIdKey:1.0.1");
        serializer.deserialize(o, input);
		UMElementWithRole object = (UMElementWithRole)o;

		object.setInstanceName(input.readString());
		object.setInstanceType(input.readString());
    }

    /**
     * Creates an empty instance and fills it through the two-argument form.
     */
    public PCSFObject deserialize(PcsfObjectInputStream input)
		throws IOException, PCSFException {
        UMElementWithRole o = new UMElementWithRole();
        deserialize(o, input);
        return o;
    }
}
