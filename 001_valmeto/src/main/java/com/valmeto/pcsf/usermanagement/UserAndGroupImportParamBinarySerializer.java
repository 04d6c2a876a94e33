/*
 * Writes and reads a UserAndGroupImportParam in binary form: the UserAndGroupExport serializer
 * handles the inherited fields first, then the two flags follow as booleans. deserialize must read
 * in exactly the order serialize writes, so a new field has to go at the same position in both.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class UserAndGroupImportParamBinarySerializer extends BinarySerializer {

    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
        // The parent's fields are written first, through the serializer looked up by its class ID.
        getSerializer("http://www.valmeto.com/pcsf/usermanagement:UserAndGroupExport:1.0.1").serialize(o,output);
        UserAndGroupImportParam object = (UserAndGroupImportParam) o;
		
        output.writeBoolean(object.isReuseDomainElements());
        output.writeBoolean(object.isRemoveInvalidRefs());

	
    }

    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
        getSerializer("http://www.valmeto.com/pcsf/usermanagement:UserAndGroupExport:1.0.1").deserialize(o,input);
        UserAndGroupImportParam object = (UserAndGroupImportParam) o;
		
        object.setReuseDomainElements(input.readBoolean());
        object.setRemoveInvalidRefs(input.readBoolean());

	
    }
	/**
	 * Builds an empty instance and fills it through the two-argument deserialize.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        UserAndGroupImportParam o = new UserAndGroupImportParam();
        deserialize(o,input);
        return o;
    }
	
}
