package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/***********************************************************************************************
*
* This class implements the binary serialization of the class UserAndGroupImportConflicts described in the 
* usermanagement Model.
*
**********************************************************************************************/

@SuppressWarnings("all")
public final class UserAndGroupImportConflictsBinarySerializer extends BinarySerializer {

    /***
    * Default constructor
    */
    public UserAndGroupImportConflictsBinarySerializer (){
        super ();
    }

    /***
    * The serialize method for a UserAndGroupImportConflicts serializes all the fields of the UserAndGroupImportConflicts class
    *
    * @param  o     the object to be serialized
    * @param  output the stream to which the object is to be serialized
    * @exception  IOException, PCSFException
    */
    public void serialize (PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
        // This class has no fields of its own, so its bytes are exactly the parent's. The parent
        // serializer, found by its class ID, writes users and then groups. The ID must match
        // UserAndGroupExport.getClassID.
        getSerializer("http://www.valmeto.com/pcsf/usermanagement:UserAndGroupExport:1.0.1").serialize(o, output);

        UserAndGroupImportConflicts object = (UserAndGroupImportConflicts) o;

    }

    /***
    * The deserialize method for a UserAndGroupImportConflicts deserializes all the fields of the the UserAndGroupImportConflicts and
    * all its children using the input stream
    * 
    * @param  o     the object to be deserialized
    * @param  input the stream from which the object is to be deserialized
    * @exception  IOException, PCSFException
    */
    public void deserialize (PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
        // Must mirror serialize: the parent serializer reads users and then groups into the object
        // passed in, which keeps its runtime type.
        getSerializer("http://www.valmeto.com/pcsf/usermanagement:UserAndGroupExport:1.0.1").deserialize(o, input);

        UserAndGroupImportConflicts object = (UserAndGroupImportConflicts) o;

    }

    /***
    * The deSerialize(PcsfObjectInputStream) method for a UserAndGroupImportConflicts will deserialize
    * the UserAndGroupImportConflicts and all its children using the input stream
    * 
    * @param  input the stream from which the object is to be deserialized
    * @return PCSF object corresponding to the UserAndGroupImportConflicts
    * @exception  IOException, PCSFException
    */
    public PCSFObject deserialize (PcsfObjectInputStream input) throws IOException, PCSFException {
        // Created here so the result is a UserAndGroupImportConflicts, even though the parent's
        // deserializer fills in its fields.
        UserAndGroupImportConflicts o = new UserAndGroupImportConflicts ();
        deserialize(o, input);
        return (PCSFObject)o;
    }
}
