package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/** 
 * Object represents the filter on a client node
 */
 
public class ClientNodeFilterValue extends StringFilterValue implements Clones, Cloneable  
{
          	
	/** 
	 * ClientNodeFilterValue - Default Constructor.
	 */
	public ClientNodeFilterValue()
	{
         	// No fields of its own to set here; clientNode starts as null until set or parsed.
         	super();
	}

	 
	/** 
         * Sets the instance variable clientNode
         * 
         * @param aClientNode The instance variable to be set         
	 */
	public void setClientNode(String aClientNode)
	{
		clientNode = aClientNode;
	}	 

		  
	/**
	 * Null is allowed. serialize writes null as an empty attribute, so after an XML round trip it
	 * comes back as an empty string, not null.
	 */
	protected String clientNode;
    	
	/** 
         * Returns the instance variable clientNode         
         * 
         *
         * @return String
	 */
	public String getClientNode()
	{
		return clientNode;
	}

	/** 
 	* Method which identifies the Class    
 	*
 	* @return String
 	*/
	public   String getClassName() 
	{
		return "ClientNodeFilterValue";
	}
    
	/** 
 	* Method which identifies the ClassNameSpace    
 	*
 	* @return String
 	*/
	public   String getClassNameSpace() 
	{
		return "http://www.valmeto.com/pcsf/logservice";
	}

	/** 
 	* Method which identifies the class id of this class or any of its subclasses   
 	*
 	* @return String
 	*/
	public   String getClassID() 
	{
		return "http://www.valmeto.com/pcsf/logservice:ClientNodeFilterValue:1.0.1";
	}
            
    /**
     * Clones this object.
     * Just calls clones(this).
     */
    public Object clone()
    {
        return clones(this);
    }

    /**
     * Creates a new instance of this class and calls clones(newObject, fromObject).
     */
    public Object clones(Object other)
    {
        ClientNodeFilterValue clone = new ClientNodeFilterValue();
        return clones(clone, other);
    }
    
    /**
     * Cloner method. Copies the fields of other into clone.
     */
    public Object clones(Object clone, Object other)
    {
        // The parent copies its own fields first; only clientNode is added here. Any new field
        // must be copied below or clones will silently drop it.
        super.clones(clone, other);
        ClientNodeFilterValue to = (ClientNodeFilterValue)clone;
        ClientNodeFilterValue from = (ClientNodeFilterValue)other;

	    //copy over the fields
	    to.clientNode = from.clientNode;

        return clone;
    }    
    
    
    public boolean equals(Object toObj)
    {
        if (toObj == null)
        {
            return false;
        }

        // Requires the exact same class, so a subclass instance is never equal to this one even
        // with identical fields. This keeps equals symmetric.
        if (!this.getClass().equals(toObj.getClass()))
        {
            return false;
        }

        //check each field
        ClientNodeFilterValue other = (ClientNodeFilterValue)toObj;
        boolean isEqual = super.equals(toObj) &&
                          ObjectUtility.equals(clientNode, other.clientNode);
        return isEqual;
    }
    
    
    private int hash;

    public int hashCode()
    {
        // Stored in a field but rebuilt from zero on every call, so it always reflects the current
        // fields. A null clientNode adds 0.
        hash = 0;

        hash += super.hashCode();
	hash += (clientNode != null) ? clientNode.hashCode() : 0;
        return hash;
    }
    
              	                 
	/**
	 *Serialize this object to XML stream. If bAddNamespaces is true, add the namespace information
	 *
	 *@param elementName the name of the start and end elements.
	 *@param xmlOutput the output stream.
	 *@param bAddNamespaces If the namespaces need to be added to the root element
	 */
	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) 	throws IOException	
	{
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		if(bAddNamespaces){
		
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" "+nsString);
			bAddNamespaces = false;
		}
		
		// Names the concrete type, so a reader can tell this subclass apart from its parent type.
		String inherited = " xsi:type=\"logservice:ClientNodeFilterValue\" ";
		xmlOutput.write(inherited);
		
    // The attribute order here mirrors what handleAttributes reads back. String values are escaped
    // before going inside the quotes; booleans are written as "true" or "false".
    xmlOutput.write(" objVersion=");
    xmlOutput.write("\"");
    if (objVersion != null)
    {
        String escapedobjVersion = PCSFUtils.escapeString(objVersion);
        xmlOutput.write(escapedobjVersion);
    }
 xmlOutput.write("\"");
    xmlOutput.write(" negated=");
    xmlOutput.write("\"");
    xmlOutput.write(Boolean.toString(negated));
 xmlOutput.write("\"");
    xmlOutput.write(" regex=");
    xmlOutput.write("\"");
    xmlOutput.write(Boolean.toString(regex));
 xmlOutput.write("\"");
    xmlOutput.write(" caseSensitive=");
    xmlOutput.write("\"");
    xmlOutput.write(Boolean.toString(caseSensitive));
 xmlOutput.write("\"");
    xmlOutput.write(" clientNode=");
    xmlOutput.write("\"");
    if (clientNode != null)
    {
        String escapedclientNode = PCSFUtils.escapeString(clientNode);
        xmlOutput.write(escapedclientNode);
    }
 xmlOutput.write("\"");
		// This type has no child elements, so the end tag follows the start tag directly.
		xmlOutput.write(">");
		

		xmlOutput.write("\n</");
 		xmlOutput.write(elementName);
		xmlOutput.write(">");
	
	}
	
	protected PCSFHandler handler;
		
	/** 
 	*Method to retrieve the handler instance for this class 
 	*
 	*@return PCSFHandler The handler instance of this class
 	*/
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
	{
		// Created once and then reused. The baseHandler from the first call is kept until
		// releaseContentHandler clears it.
		if(handler == null){
		 	handler = new XMLContentHandler(this, baseHandler);
		}
		return handler;
	}
	
	/**
	 *Releases the content handler of this object
	 */
	public void releaseContentHandler() {
	  	
	  	super.releaseContentHandler();
     	        
		// Dropping the reference makes the next getContentHandler call build a fresh handler with
		// the baseHandler given then.
		handler = null;	
	}
	
	/**
	 * Parses this object's XML form back into the enclosing instance. All of its state arrives as
	 * attributes.
	 */
	public class XMLContentHandler implements PCSFHandler
	{
		protected  String currentElementName;
		protected  PCSFObject parent;
		protected  PCSFSaxHandler baseHandler;
		protected  StringBuffer sb ;
		
		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) 
		{
			parent = toParent;
		 	baseHandler = toBaseHandler;
		  	sb = new StringBuffer();
		}	
		
		/**
		 *Method to set the attributes of the class   
		 *
		 *@param namespaceURI  
		 *@param localName  
		 *@param qLocalName  
		 *@param attr         
		 *@throws SAXException  
		 */	
		public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr)throws SAXException 
		{            	
			boolean isSetobjVersion = false;
      boolean isSetnegated = false;
      boolean isSetregex = false;
      boolean isSetcaseSensitive = false;
      boolean isSetclientNode = false;
			
      if(attr != null) 
			{					
				// Attributes are matched by qualified name, so a prefixed name is not recognised.
				// Only the first occurrence of each name is used and later duplicates are skipped.
				// An absent attribute leaves its field unchanged.
				for (int countAttributes = attr.getLength(), attrIndex = 0; attrIndex < countAttributes; attrIndex ++) 
				{
					String attrName = attr.getQName(attrIndex);
					if(!isSetobjVersion && "objVersion".equals(attrName)){
      isSetobjVersion = true;
      objVersion = attr.getValue(attrIndex);
    }
    else if(!isSetnegated && "negated".equals(attrName)){
      isSetnegated = true;
      // Boolean.valueOf gives true only for "true" in any case. Values such as "yes" or "1", or a
      // null value, give false.
      negated = Boolean.valueOf(attr.getValue(attrIndex));
    }
    else if(!isSetregex && "regex".equals(attrName)){
      isSetregex = true;
      regex = Boolean.valueOf(attr.getValue(attrIndex));
    }
    else if(!isSetcaseSensitive && "caseSensitive".equals(attrName)){
      isSetcaseSensitive = true;
      caseSensitive = Boolean.valueOf(attr.getValue(attrIndex));
    }
    else if(!isSetclientNode && "clientNode".equals(attrName)){
      isSetclientNode = true;
      clientNode = attr.getValue(attrIndex);
    }
  
				}//end for(countAttributes = attr.getLength(), attrIndex = 0
			}		
		}		
	
	/**
	 *Method to set the sub-elements of the class   
	 *
	 *@param namespaceURI  
	 *@param localName  
	 *@param qLocalName  
	 *@param attr         
	 *@throws SAXException  
	 */		
	public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException 
	{				
		String typeName = null;
		  
		// No child elements are defined, so parsing continues with the owning object.
		Object retObject = parent;		        
        return retObject;
    }
	
	
	/**
	 *Method to compile the data inside an element in a SAX stream   
	 *
	 *@param ch  
	 *@param offset  
	 *@param len         
	 *@throws SAXException  
	 */		
	public void characters(char[] ch, int offset, int len) throws SAXException
	{
		// Text is buffered but never assigned to a field, since this type has no text-bearing
		// elements.
		sb.append(ch,offset,len);
	} 		
	
	/**
	 *Method to finish the processing of an element in a SAX stream   
	 *
	 *@param namespaceURI  
	 *@param localName  
	 *@param qLocalName            
	 *@throws SAXException  
	 */			
	public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException 
	{
		sb.toString().trim();
		if("ClientNodeFilterValue".equals(localName))
		{
			return;											
		}
    
	}//end of endElement	        	
	}		
		
		
		
 }
