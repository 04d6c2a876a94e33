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
 * DomainNodeBinarySerializer can be used to binary serialize the type
 * <code>com.valmeto.pcsf.metadata.DomainNode</code> into the local
 * stream or binary deserialize the same from a stream.
 * The <code>NodeDef</code> base part is handled by the base type's serializer.
 *
 */


public final class DomainNodeBinarySerializer extends BinarySerializer {
   
    /**
     * Serializes this object into the local stream.
     *
     * @param  o The object of type <code>com.valmeto.pcsf.metadata.DomainNode</code>
     * as a <code>PCSFObject</code>.
     * @param  output The stream to serialize this object into.
     * @throws IOException
     * @throws PCSFException
     */
     
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
        
        // The NodeDef fields come first, written by the serializer registered under the NodeDef
        // class ID. deserialize must call the same serializer first, or every later field is read
        // at the wrong position.
        BinarySerializer baseSerializer = getSerializer("http://www.valmeto.com/pcsf/metadata:NodeDef:1.0.1");
        baseSerializer.serialize(o, output);
        
        
        DomainNode object = (DomainNode)o;
        
        
        
        // After the base part the order is fixed: associated, portal, userName, nameSpace, then
        // predefinedResource, resource and optionGroup as count-prefixed lists. Reading must
        // follow the same order.
        output.writeBoolean(object.isAssociated());
        
        
        
        output.writeBoolean(object.isPortal());
        
        
        
        output.writeString(object.getUserName());
        
        
        
        output.writeString(object.getNameSpace());
        
        // DomainNode's setters never store null, so size() does not fail for lists set through
        // them. Each list is written as its size followed by the objects.
        List predefinedResource = object.getPredefinedResources();
		output.writeInt(predefinedResource.size());
		Iterator predefinedResourceIterator = predefinedResource.iterator();
        while ( predefinedResourceIterator.hasNext() ) {
			output.writePCSFObject((PCSFObject)(predefinedResourceIterator.next()));
        }        
        
        
        
        List resource = object.getResources();
		output.writeInt(resource.size());
		Iterator resourceIterator = resource.iterator();
        while ( resourceIterator.hasNext() ) {
			output.writePCSFObject((PCSFObject)(resourceIterator.next()));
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
     * @param  o The object of type <code>com.valmeto.pcsf.metadata.DomainNode</code>
     * as a <code>PCSFObject</code> to fill.
     * @param  input The stream from which this object will be read.
     * @throws IOException
     * @throws PCSFException
     */
     
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
        
        BinarySerializer baseSerializer = getSerializer("http://www.valmeto.com/pcsf/metadata:NodeDef:1.0.1");
        baseSerializer.deserialize(o, input);
        
        DomainNode object = (DomainNode)o;
        
		        
        object.setAssociated(input.readBoolean()     );
        
        
        
        object.setPortal(input.readBoolean()     );
        
        
        
        object.setUserName(input.readString()     );
        
        
        
        object.setNameSpace(input.readString()     );
        
        // A negative count aborts with IOException, and a count of zero gives an empty list.
        // Element types are not checked on reading.
        int size = input.readInt();
        if (size < 0)
            throw new IOException("Negative list size: " + size);
        List predefinedResource = new ArrayList();
        for ( int i=0; i<size ; i++ ) 
             predefinedResource.add(input.readPCSFObject());
        object.setPredefinedResources(predefinedResource);
        
        
        
        
        size = input.readInt();
        if (size < 0)
            throw new IOException("Negative list size: " + size);
        List resource = new ArrayList();
        for ( int i=0; i<size ; i++ ) 
             resource.add(input.readPCSFObject());
        object.setResources(resource);
        
        
        
        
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
        // Creates an empty DomainNode and fills both the base and own fields through the
        // two-argument deserialize.
        DomainNode o = new DomainNode();
        deserialize(o, input);
        return (PCSFObject)o;
    }
    
}
