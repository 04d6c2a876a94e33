/*
 * Writes and reads a UserInfo as a fixed sequence of values on PCSF object streams: the seven
 * scalar fields in declaration order, then a count, then each option as an embedded object. Both
 * methods must keep the same order, because nothing in the stream marks which field a value
 * belongs to.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
*
*@PCSF.exclude
*/
public final class UserInfoBinarySerializer extends BinarySerializer {

    @Override
    public void serialize(
        final PCSFObject o,
        final PcsfObjectOutputStream output) throws IOException, PCSFException {

        final UserInfo object = (UserInfo) o;
        // Each write must match the read in the same position in deserialize; swapping two writes
        // would quietly put values into the wrong fields.
        output.writeString(object.getFullName());
        output.writeString(object.getDescription());
        output.writeString(object.getEmail());
        output.writeString(object.getPhone());
        output.writeBoolean(object.isReadOnly());
        output.writeBoolean(object.isDisable());
        output.writeString(object.getLdapDN());
        final List option = object.getOptions();
        // The option count comes before the options themselves. For example, two options write 2
        // followed by two objects, and the reader loops exactly that many times.
        output.writeInt(option.size());
        final Iterator optionIterator = option.iterator();
        while (optionIterator.hasNext()) {
            output.writePCSFObject((PCSFObject) optionIterator.next());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void deserialize(
        final PCSFObject o,
        final PcsfObjectInputStream input) throws IOException, PCSFException {

        final UserInfo object = (UserInfo) o;
        object.setFullName(input.readString());
        object.setDescription(input.readString());
        object.setEmail(input.readString());
        object.setPhone(input.readString());
        object.setReadOnly(input.readBoolean());
        object.setDisable(input.readBoolean());
        object.setLdapDN(input.readString());
        final int size = input.readInt();
        // A new list is built and passed to setOptions, which replaces the object's existing
        // options instead of adding to them.
        final List option = new ArrayList();
        for (int i = 0; i < size; i++) {
            option.add(input.readPCSFObject());
        }
        object.setOptions(option);

    }

    @Override
    public PCSFObject deserialize(
        final PcsfObjectInputStream input) throws IOException, PCSFException {
        // Creates an empty UserInfo and fills it through the two-argument form, so both entry
        // points read the stream the same way.
        final UserInfo o = new UserInfo();
        deserialize(o, input);
        return o;
    }

}
