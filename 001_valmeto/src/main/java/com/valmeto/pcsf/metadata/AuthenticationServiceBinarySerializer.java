/*
 * Writes and reads the binary form of AuthenticationService. Service's serializer handles the
 * inherited part first, then comes an int count of users followed by each user as a PCSF object,
 * and deserialize reads these back in the same order into a new list.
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

public final class AuthenticationServiceBinarySerializer extends BinarySerializer
{

    // Creates a new instance of AuthenticationServiceBinarySerializer
    public AuthenticationServiceBinarySerializer() { }

    /**
     * serialize
     */
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException 
    {
        // Inherited fields come first in the stream, so deserialize must also delegate to
        // Service's serializer before reading users.
        getSerializer("http://www.valmeto.com/pcsf/metadata:Service:1.0.1").serialize(o, output);    

        // write fields of current class
        AuthenticationService object = (AuthenticationService)o;

        List user = object.getUsers();
        // The count precedes the elements; for two users the stream holds the int 2 and then two
        // objects.
        output.writeInt(user.size());
        for(Iterator userIterator = user.iterator(); userIterator.hasNext();)
            output.writePCSFObject((PCSFObject)userIterator.next());


    }

    /** 
     * deserialize object 
     */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
    {
        getSerializer("http://www.valmeto.com/pcsf/metadata:Service:1.0.1").deserialize(o, input);

        // read fields of the current class
        AuthenticationService object = (AuthenticationService)o;

        int size;
        PCSFObject child;

        // The count that was read sets how many objects follow and presizes the list.
        size = input.readInt();
        List user = new ArrayList(size);
        for(int i = 0; i < size; i++) {
            child = input.readPCSFObject();
            user.add(child);
        }
        // Replaces the whole user list rather than appending to it.
        object.setUsers(user);


    }

    /** 
     * deserialize object 
     */
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
    {
       // A fresh instance is filled through deserialize(PCSFObject, PcsfObjectInputStream).
       AuthenticationService o = new AuthenticationService();

       deserialize(o, input);

       return o;

    }
}
