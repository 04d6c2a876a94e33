/*
 * Binary form of WorkerDomainRefWrapper: the nested WorkerDomainRef is written as a PCSF object
 * and followed by the master flag as a boolean. deserialize reads the same two values in the same
 * order, so the two methods must change together. The one-argument deserialize creates a new
 * wrapper and fills it.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class WorkerDomainRefWrapperBinarySerializer extends com.valmeto.pcsf.common.serializer.BinarySerializer                         {
	public void serialize (PCSFObject obj, PcsfObjectOutputStream out) 
                              throws IOException, PCSFException {
        WorkerDomainRefWrapper object = (WorkerDomainRefWrapper) obj;
        
        
        // The reference is written through the generic PCSF object path, so its own registered
        // serializer handles its fields.
        out.writePCSFObject(object.getWorkerDomainRef());
        
        
        out.writeBoolean(object.isMaster());
        
	}


    public void deserialize (PCSFObject obj, PcsfObjectInputStream input)
                                throws IOException, PCSFException {
        WorkerDomainRefWrapper object = (WorkerDomainRefWrapper) obj;
        
        // The object read from the stream must be a WorkerDomainRef or a subclass, otherwise the
        // cast throws ClassCastException.
        object.setWorkerDomainRef((WorkerDomainRef) input.readPCSFObject());
        
        object.setMaster(input.readBoolean());
        

    }    
        
    /**
     * Returns a new wrapper filled from the stream.
     */
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        WorkerDomainRefWrapper o = new WorkerDomainRefWrapper();
        deserialize(o, input);
        return o;
    }

}
