/*
 * Writes and reads a Node in a binary stream, first delegating the inherited fields to the
 * serializer registered under the NodeDef class ID and then handling Node's own fields.
 * deserialize reads in exactly the order serialize writes: domain name, gateway and worker
 * references, a count plus the option groups, a count plus the resources, the log service
 * directory and the HTTPS settings, so a change to one method has to be mirrored in the other.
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

public final class NodeBinarySerializer extends BinarySerializer {
    public void    serialize(PCSFObject o, PcsfObjectOutputStream output)
        throws IOException, PCSFException {

        BinarySerializer base = getSerializer("http://www.valmeto.com/pcsf/metadata:NodeDef:1.0.1");
        base.serialize(o, output);
        Node object  = (Node)o;

        output.writeString(object.getDomainName());
        output.writePCSFObject(object.getGatewayDomainRef());
        output.writePCSFObject(object.getWorkerDomainRef());

        //count of objects under optionGroup
        List optionGroup = object.getOptionGroups();
        // Each list goes out as its size followed by that many objects; two option groups become
        // the int 2 and then two objects. The list must not be null and each element must be a
        // PCSFObject, or the cast fails.
        output.writeInt(optionGroup.size());

        for(Iterator optionGroupIterator = optionGroup.iterator(); optionGroupIterator.hasNext();){
            PCSFObject optionGroupObject = (PCSFObject)optionGroupIterator.next();
            output.writePCSFObject(optionGroupObject);
        }

        //count of objects under resource
        List resource = object.getResources();
        output.writeInt(resource.size());

        for(Iterator resourceIterator = resource.iterator(); resourceIterator.hasNext();){
            PCSFObject resourceObject = (PCSFObject)resourceIterator.next();
            output.writePCSFObject(resourceObject);
        }

        output.writeString(object.getLogServiceDir());
        output.writePCSFObject(object.getHttpsInfo());
    }
    
    public void    deserialize(PCSFObject o, PcsfObjectInputStream input)
        throws IOException, PCSFException {

        BinarySerializer base = getSerializer("http://www.valmeto.com/pcsf/metadata:NodeDef:1.0.1");
        base.deserialize(o, input);
        Node object  = (Node)o;

        object.setDomainName(input.readString());
        object.setGatewayDomainRef((GatewayDomainRef)input.readPCSFObject());
        object.setWorkerDomainRef((WorkerDomainRef)input.readPCSFObject());
        
        //count of objects under optionGroup
        int size = input.readInt();
        // The count read here decides how many objects are read next; a negative count makes the
        // ArrayList constructor throw IllegalArgumentException.
        List optionGroup = new ArrayList(size);

        for(int i=0;i<size;i++){
            optionGroup.add(input.readPCSFObject());
        }
        object.setOptionGroups(optionGroup);
        
        //count of objects under resource
        size = input.readInt();
        List resource = new ArrayList(size);
         
        for(int i=0;i<size;i++){
            resource.add(input.readPCSFObject());
        }
        
        object.setResources(resource);

        object.setLogServiceDir(input.readString());
        object.setHttpsInfo((HttpsInfo)input.readPCSFObject());
    }

    public PCSFObject deserialize(PcsfObjectInputStream input)
        throws IOException, PCSFException {

        // Builds an empty Node and fills it through the method above, so the NodeDef part is read
        // first through the base serializer.
        Node o = new Node();
        deserialize(o, input);
        return o;
    }
}
