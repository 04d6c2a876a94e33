/*
 * Writes a User to the binary stream field by field and reads it back in the same order: userName,
 * encryptedPassword, admin, info, nameSpace, id. A change to the sequence in one method must be
 * matched in the other, or every later field is read from the wrong bytes. deserialize(input)
 * builds a new User and fills it.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class UserBinarySerializer extends BinarySerializer
{

    @Override
	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {

        User object = (User)o;
    	output.writeString(object.getUserName());
    	output.writeString(object.getEncryptedPassword());
    	output.writeBoolean(object.isAdmin());
    	output.writePCSFObject(object.getInfo());
    	output.writeString(object.getNameSpace());
    	output.writeInt(object.getId());

    }

    @Override
	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException{

        User object = (User)o;

    	object.setUserName(input.readString());
    	object.setEncryptedPassword(input.readString());
    	object.setAdmin(input.readBoolean());
    	// The cast throws ClassCastException if the object read from the stream is not a UserInfo.
    	object.setInfo((UserInfo)input.readPCSFObject());
    	object.setNameSpace(input.readString());
    	object.setId(input.readInt());

    }

    @Override
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        User o = new User();
        deserialize(o, input);
        return o;
    }

}
