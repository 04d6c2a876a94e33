/*
 * Writes a DomainNode to a binary stream in a fixed field order. The fields of its parent type go
 * first, through the serializer looked up by the NodeDef class ID. Then come two booleans, two
 * strings and three lists, each list written as its size followed by its elements. The option
 * group named PowerCenterInstallation is left out, and the written count is lowered to match. Both
 * deserialize forms throw a runtime exception, so this type can only write.
 */
package com.valmeto.pcsf.domain;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFRuntimeException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;
import com.valmeto.pcsf.common.utilities.OptionUtility;
import com.valmeto.pcsf.metadata.DomainNode;
import com.valmeto.pcsf.metadata.OptionGroup;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public final class DomainNode100BinarySerializer extends BinarySerializer
{
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException
    {
    	// 1. The parent class fields first
    	BinarySerializer ser = getSerializer("http://www.valmeto.com/pcsf/metadata:NodeDef:1.0.1");
    	// The parent fields must come before the DomainNode fields, because a reader that takes
    	// fields in order would otherwise misread every later value.
    	ser.serialize(o, output);
    	
    	DomainNode object = (DomainNode) o;
    	
        // 2. The object fields
        output.writeBoolean(object.isAssociated());
        output.writeBoolean(object.isPortal());
        output.writeString(object.getUserName());
        output.writeString(object.getNameSpace());
        
        List predefinedResource = object.getPredefinedResources();
        // The size goes ahead of the elements so a reader knows how many objects follow.
        output.writeInt(predefinedResource.size());
        Iterator predefinedResourceIterator = predefinedResource.iterator();
        while (predefinedResourceIterator.hasNext()) output.writePCSFObject((PCSFObject) predefinedResourceIterator.next());
        
        List resource = object.getResources();
        output.writeInt(resource.size());
        Iterator resourceIterator = resource.iterator();
        while (resourceIterator.hasNext()) output.writePCSFObject((PCSFObject) resourceIterator.next());
         
        // The PowerCenterInstallation option group is left out
        List optionGroup = object.getOptionGroups();
        int totalOptGroups = optionGroup.size();
        OptionGroup pcInstallGrp = OptionUtility.getOptionGroup(optionGroup, "PowerCenterInstallation");
        // Example: with three option groups, one of them named PowerCenterInstallation, the count
        // written is 2 and the loop below writes only the other two.
        if (pcInstallGrp != null) totalOptGroups = totalOptGroups -1;
        output.writeInt(totalOptGroups);
        Iterator optionGroupIterator = optionGroup.iterator();
        while (optionGroupIterator.hasNext()) {
        	OptionGroup optGroup = (OptionGroup) optionGroupIterator.next();
        	// The group is skipped by exact name match, which keeps the objects written in line
        	// with the count written above.
        	if (optGroup.getName().equals("PowerCenterInstallation")) continue;
        	output.writePCSFObject(optGroup);
        }
    }
    
    /**
     * Reading is not supported here; any call fails with the UNEXPECTED_METHOD_INVOCATION message.
     */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
    {
        InfaMessage error = PcsfMsg.getInfaMessage(
        		PcsfMsg.UNEXPECTED_METHOD_INVOCATION);
		throw new PCSFRuntimeException(error);
    }
    
    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
    {
        InfaMessage error = PcsfMsg.getInfaMessage(
        		PcsfMsg.UNEXPECTED_METHOD_INVOCATION);
		throw new PCSFRuntimeException(error);
    }
}
