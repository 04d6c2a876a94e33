package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/***********************************************************************************************
*
* This class implements the binary serialization of the class UserAndGroupExport described in the 
* usermanagement Model.
*
**********************************************************************************************/

@SuppressWarnings("all")
public final class UserAndGroupExportBinarySerializer extends BinarySerializer {

    /***
    * Default constructor
    */
    public UserAndGroupExportBinarySerializer (){
        super ();
    }

    /***
    * The serialize method for a UserAndGroupExport serializes all the fields of the UserAndGroupExport class
    *
    * @param  o     the object to be serialized
    * @param  output the stream to which the object is to be serialized
    * @exception  IOException, PCSFException
    */
    public void serialize (PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
        // Users are written before groups, each as a count followed by that many objects.
        // deserialize reads in the same order, so both methods must change together.
        UserAndGroupExport object = (UserAndGroupExport) o;



		List user = null;
        user = (List)object.getUsers ();
        // Relies on the list being non-null, which the field initializer and setUsers keep.
        output.writeInt(user.size());
        Iterator userIterator = user.iterator();
        while(userIterator.hasNext()) {
            // Every element must be a PCSFObject, or the cast fails partway through the stream.
            output.writePCSFObject((PCSFObject) userIterator.next());
        }

		List group = null;
        group = (List)object.getGroups ();
        output.writeInt(group.size());
        Iterator groupIterator = group.iterator();
        while(groupIterator.hasNext()) {
            output.writePCSFObject((PCSFObject) groupIterator.next());
        }
    }

    /***
    * The deserialize method for a UserAndGroupExport deserializes all the fields of the the UserAndGroupExport and
    * all its children using the input stream
    * 
    * @param  o     the object to be deserialized
    * @param  input the stream from which the object is to be deserialized
    * @exception  IOException, PCSFException
    */
    public void deserialize (PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
        UserAndGroupExport object = (UserAndGroupExport) o;



        // A count of zero gives an empty list; a negative count is rejected before any list is
        // built.
        int size = readCount(input);
		List user = new ArrayList();
        for(int i=0; i < size; i++) {
            user.add(input.readPCSFObject());
        }   
        object.setUsers(user);

        size = readCount(input);
		List group = new ArrayList();
        for(int i=0; i < size; i++) {
            group.add(input.readPCSFObject());
        }   
        object.setGroups(group);

    }

    /***
    * The deSerialize(PcsfObjectInputStream) method for a UserAndGroupExport will deserialize
    * the UserAndGroupExport and all its children using the input stream
    * 
    * @param  input the stream from which the object is to be deserialized
    * @return PCSF object corresponding to the UserAndGroupExport
    * @exception  IOException, PCSFException
    */
    public PCSFObject deserialize (PcsfObjectInputStream input) throws IOException, PCSFException {
        UserAndGroupExport o = new UserAndGroupExport ();
        deserialize(o, input);
        return (PCSFObject)o;
    }

    /**
     * Rejects only negative counts; a large positive count still runs the read loop that many
     * times.
     */
    private static int readCount (PcsfObjectInputStream input) throws IOException {
        int count = input.readInt();
        if (count < 0) {
            throw new IOException("Invalid element count: " + count);
        }
        return count;
    }
}
