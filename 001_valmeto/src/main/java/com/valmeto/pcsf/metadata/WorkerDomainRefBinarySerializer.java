/*
 * Writes and reads WorkerDomainRef in a fixed binary order: userName, nameSpace,
 * encryptedPassword, then a portal count followed by each portal as a PCSF object. deserialize
 * reads in exactly that order, so changing one side without the other misaligns the stream. The
 * one-argument deserialize creates a new WorkerDomainRef and fills it.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class WorkerDomainRefBinarySerializer extends com.valmeto.pcsf.common.serializer.BinarySerializer                         {
	public void serialize (PCSFObject obj, PcsfObjectOutputStream out) 
                              throws IOException, PCSFException {
        WorkerDomainRef object = (WorkerDomainRef) obj;
        
        
        out.writeString(object.getUserName());
        
        
        out.writeString(object.getNameSpace());
        
        
        out.writeString(object.getEncryptedPassword());
        
        
        java.util.List listportal = object.getPortals();
        // The count comes before the elements so that the reader knows how many objects to read.
        out.writeInt(listportal.size());
        java.util.Iterator it_portal = listportal.iterator();
        while (it_portal.hasNext()) {
            Object o = it_portal.next();
            out.writePCSFObject((com.valmeto.pcsf.common.PCSFObject)o);
        }
        
	}


    public void deserialize (PCSFObject obj, PcsfObjectInputStream input)
                                throws IOException, PCSFException {
        WorkerDomainRef object = (WorkerDomainRef) obj;
        
        object.setUserName(input.readString());
        
        object.setNameSpace(input.readString());
        
        object.setEncryptedPassword(input.readString());
        
        
        int listportalsize = input.readInt();
        // A negative count is rejected before any read, and a count of zero yields an empty list.
        if (listportalsize < 0) {
            throw new IOException("Invalid list size: " + listportalsize);
        }
        java.util.List listportal = new java.util.ArrayList();
        // Pre-decrement runs the body exactly size times. For size 2, the checks give 1, then 0,
        // then -1, so two objects are read.
        while(--listportalsize >= 0) { // For each element of the List
            Object o = input.readPCSFObject();
            listportal.add(o);
        }
        // Replaces any existing portal list with the freshly read one instead of appending to it.
        object.setPortals(listportal);

    }    
        
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        WorkerDomainRef o = new WorkerDomainRef();
        deserialize(o, input);
        return o;
    }

}
