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
 * DomainBinarySerializer can be used to binary serialize the type
 * <code>com.valmeto.pcsf.metadata.Domain</code> into the local
 * stream or binary deserialize the same from a stream.
 *
 */


public final class DomainBinarySerializer extends BinarySerializer {
   
    /**
     * Serializes this object into the local stream.
     *
     * @param  o The object of type <code>com.valmeto.pcsf.metadata.Domain</code>
     * as a <code>PCSFObject</code>.
     * @param  output The stream to serialize this object into.
     * @throws IOException
     * @throws PCSFException
     */
     
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
        // The order written here is the wire format. deserialize must read the name, then the root
        // entry, then the two counted lists, in exactly this order.
        Domain object = (Domain)o;
        
        
        
        output.writeString(object.getName());
        
        
        
        output.writePCSFObject(object.getRootEntry());
        
        // Each list is written as an int count followed by that many objects, so an empty list
        // costs only the zero count. The getter must not return null here, since size() is called
        // on it.
        List linkedDomain = object.getLinkedDomains();
		output.writeInt(linkedDomain.size());
		Iterator linkedDomainIterator = linkedDomain.iterator();
        while ( linkedDomainIterator.hasNext() ) {
			output.writePCSFObject((PCSFObject)(linkedDomainIterator.next()));
        }        
        
        
        
        List optionGroup = object.getOptionGroups();
		output.writeInt(optionGroup.size());
		Iterator optionGroupIterator = optionGroup.iterator();
        while ( optionGroupIterator.hasNext() ) {
			output.writePCSFObject((PCSFObject)(optionGroupIterator.next()));
        }        
        
        
        
    	
    }
    
    /**
     * Deserializes the stream contents into the given object.
     *
     * @param  o The object of type <code>com.valmeto.pcsf.metadata.Domain</code>
     * as a <code>PCSFObject</code> to fill.
     * @param  input The stream from which this object will be read.
     * @throws IOException
     * @throws PCSFException
     */
     
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
        
        
        Domain object = (Domain)o;
        
		        
        object.setName(input.readString());
        
        
        
        // The root entry must come back as a FolderEntry, or this cast throws ClassCastException.
        object.setRootEntry((FolderEntry)(input.readPCSFObject()));
        
        // A negative count is rejected before any element is read. A count of zero yields an empty
        // list.
        int size = input.readInt();
        if (size < 0)
            throw new IOException("Negative list size: " + size);
        List linkedDomain = new ArrayList();
        for ( int i=0; i<size ; i++ ) 
             linkedDomain.add(input.readPCSFObject());
        object.setLinkedDomains(linkedDomain);
        
        
        
        
        size = input.readInt();
        if (size < 0)
            throw new IOException("Negative list size: " + size);
        List optionGroup = new ArrayList();
        for ( int i=0; i<size ; i++ ) 
             optionGroup.add(input.readPCSFObject());
        object.setOptionGroups(optionGroup);
        
        
        
        
        
			    }
    
    /**
     * Deserializes this object from a stream.
     *
     * @param  input The stream from which this object will be read.
     * @throws IOException
     * @throws PCSFException
     */
    
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        // Creates an empty Domain and fills it through the two-argument deserialize.
        Domain o = new Domain();
        deserialize(o, input);
        return (PCSFObject)o;
    }
    
}
