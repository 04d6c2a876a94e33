/*
 * Writes and reads a UserInfoLocate on PCSF object streams as the user name followed by the nested
 * UserInfo as an embedded object. The read order in deserialize must match the write order
 * exactly.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
*
*@PCSF.exclude
*/
public final class UserInfoLocateBinarySerializer extends BinarySerializer {

    @Override
    public void serialize(
        final PCSFObject o,
        final PcsfObjectOutputStream output) throws IOException, PCSFException {

        final UserInfoLocate object = (UserInfoLocate) o;
        output.writeString(object.getUserName());
        // The nested UserInfo goes out as an embedded object, and deserialize casts whatever
        // object it reads back at this position to UserInfo.
        output.writePCSFObject(object.getInfo());
    }

    @Override
    public void deserialize(
        final PCSFObject o,
        final PcsfObjectInputStream input) throws IOException, PCSFException {

        final UserInfoLocate object = (UserInfoLocate) o;
        object.setUserName(input.readString());
        object.setInfo((UserInfo) input.readPCSFObject());

    }

    @Override
    public PCSFObject deserialize(
        final PcsfObjectInputStream input) throws IOException, PCSFException {
        // Creates an empty UserInfoLocate and fills it through the two-argument form, so both
        // entry points read the stream the same way.
        final UserInfoLocate o = new UserInfoLocate();
        deserialize(o, input);
        return o;
    }

}
