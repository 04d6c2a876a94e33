/*
 * Writes and reads a ContextFilterValue in binary form. The FilterValue serializer handles the
 * inherited fields first, then come a count-prefixed list of context strings and finally the
 * recursiveCheck flag. deserialize reads these parts back in the same order.
 */
package com.valmeto.pcsf.logservice;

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
 * Object used to serialize object of type ContextFilterValue 
 */
 

   
public final  class ContextFilterValueBinarySerializer extends  BinarySerializer  
{
    public void serialize(PCSFObject o,
                          PcsfObjectOutputStream output)
            throws  IOException,
                PCSFException
    {
        //We need to call the parent's serializer
        getSerializer("http://www.valmeto.com/pcsf/logservice:FilterValue:1.0.1").serialize(o, output);
        ContextFilterValue object = (ContextFilterValue) o;
            
    
      
        // The constructor and setContexts both turn null into an empty list, so this is normally
        // non-null.
        List context = object.getContexts();
        int contextSize = context.size();
        // The count comes before the elements so the reader knows how many strings follow; two
        // contexts write 2, then two strings.
        output.writeInt(contextSize);


        Iterator contextIterator = context.iterator();

        while (contextIterator.hasNext())
        {
          // Each entry is cast to String, so a non-String element fails partway through the
          // output.
          output.writeString((String) contextIterator.next());
        }
    
    
        output.writeBoolean(object.isRecursiveCheck());

    }

    
    public void deserialize(PCSFObject o, 
                          PcsfObjectInputStream input)
            throws  IOException,
                PCSFException
    {
        //We need to call the parent's deserializer
        getSerializer("http://www.valmeto.com/pcsf/logservice:FilterValue:1.0.1").deserialize(o, input);
        ContextFilterValue object = (ContextFilterValue) o;
    
    
    
        int contextSize = input.readInt();
        // serialize writes size(), which is never negative, so a negative count means the stream
        // is out of step and is rejected before the loop.
        if (contextSize < 0)
        {
            throw new IOException("Invalid context count: " + contextSize);
        }
	// A fresh list is filled and passed to setContexts, which replaces any existing contexts
	// instead of appending.
	List itemContext = new ArrayList();

        for (int i = 0; i < contextSize; i++)
        {
          String element;
          element = input.readString();
          itemContext.add(element);
        }
        object.setContexts(itemContext);
    
    
        // recursiveCheck is read last, matching the final writeBoolean in serialize.
        object.setRecursiveCheck(input.readBoolean());

    }
    
    public PCSFObject deserialize(PcsfObjectInputStream input)
            throws  IOException,
                PCSFException
    {
        ContextFilterValue o = new ContextFilterValue();
        deserialize(o, input);
        return o;
    }
    
}
