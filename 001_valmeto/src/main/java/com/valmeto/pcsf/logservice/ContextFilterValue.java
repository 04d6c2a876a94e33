package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/** 
 * Object represents the filter on a context
 */
 
public class ContextFilterValue extends FilterValue implements Clones, Cloneable  
{
          	
	/** 
	 * ContextFilterValue - Default Constructor - Initializes the context list.
	 */
	public ContextFilterValue()
	{
         	super();
	         	// Starts with an empty list, so the binary serializer, which calls size() on it,
	         	// never sees null from a new object.
	         	context = new ArrayList(1);
		      
	}

	 
	/** 
         * Sets the instance variable context
         * 
         * @param aContext The instance variable to be set         
	 */
	public void setContexts(List aContext)
	{
		// Null becomes a fresh empty list. A non-null list is stored as given, not copied, so
		// later changes by the caller show through here.
		context = (aContext == null) ? new ArrayList(1) : aContext;
	}		  
	 
	/** 
         * Sets the instance variable recursiveCheck
         * 
         * @param aRecursiveCheck The instance variable to be set         
	 */
	public void setRecursiveCheck(boolean aRecursiveCheck)
	{
		recursiveCheck = aRecursiveCheck;
	}	 

		  
	protected boolean recursiveCheck;
    
	protected List context;
 	 	    	
	/** 
         * Returns the instance variable context         
         * 
         * @return List
	 */
	public List getContexts()
	{
         	// Returns the live list; changing it changes this object.
         	return context;
	}	 	
	
	/** 
         * Returns the instance variable recursiveCheck         
         * 
         *
         * @return boolean
	 */
	public boolean isRecursiveCheck()
	{
		return recursiveCheck;
	}

	/** 
 	* Method which identifies the Class    
 	*
 	* @return String
 	*/
	public   String getClassName() 
	{
		return "ContextFilterValue";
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
		return "http://www.valmeto.com/pcsf/logservice:ContextFilterValue:1.0.1";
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
        ContextFilterValue clone = new ContextFilterValue();
        return clones(clone, other);
    }
    
    /**
     * Cloner method. Copies the fields of other into clone.
     */
    public Object clones(Object clone, Object other)
    {
        super.clones(clone, other);
        ContextFilterValue to = (ContextFilterValue)clone;
        ContextFilterValue from = (ContextFilterValue)other;

	    Object obj = null;
	    //copy over the fields
	    if (from.context != null)
	    {
		     // Copies into a new list so the clone never shares the list itself. Each element that
		     // implements Clones is then replaced by its own copy. Other elements, such as
		     // Strings, are shared, which has no effect since Strings are immutable.
		     to.context = new ArrayList(from.context);
		  	for (int i=0; i<to.context.size(); i++){
		  	 	obj = to.context.get(i);
		  	 	if (obj instanceof Clones){
		  	 		to.context.set(i,((Clones)obj).clones(obj));
		  	 	}
		  	}
	    }
		    
		// If the source list was null, the clone keeps the empty list from its constructor.
		to.recursiveCheck = from.recursiveCheck;

        return clone;
    }    
    
    
    public boolean equals(Object toObj)
    {
        if (toObj == null)
        {
            return false;
        }

        // Requires the exact same class, so a subclass instance is never equal to this one. This
        // keeps equals symmetric.
        if (!this.getClass().equals(toObj.getClass()))
        {
            return false;
        }

        //check each field
        ContextFilterValue other = (ContextFilterValue)toObj;
        boolean isEqual = super.equals(toObj) &&
                          ListUtility.equals(context, other.context) &&
		          recursiveCheck == other.recursiveCheck;
        return isEqual;
    }
    
    
    private int hash;

    public int hashCode()
    {
        hash = 0;

        hash += super.hashCode();
	hash += (context != null) ? context.hashCode() : 0;
        // Boolean.hashCode is 1231 for true and 1237 for false, so the flag always shifts the sum.
        hash += Boolean.valueOf(recursiveCheck).hashCode();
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
		
		String inherited = " xsi:type=\"logservice:ContextFilterValue\" ";
		xmlOutput.write(inherited);
		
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
		xmlOutput.write(">");
		
 		String tempcontext = null;
 		// Each entry is cast to String, so a non-String element throws ClassCastException here. A
 		// null entry writes an empty <context></context>, which reads back as "".
 		for (int i=0; context != null && i<context.size(); i++){
 		
 			tempcontext = (String)context.get(i);
 			xmlOutput.write("\n<context>");
 			if(tempcontext != null) {
 				xmlOutput.write(PCSFUtils.escapeString(tempcontext));
 			}
 			xmlOutput.write("</context>");
 		}


		// Written as a child element, unlike negated, which is an attribute. endElement parses it
		// back.
		xmlOutput.write("\n<recursiveCheck>");
		xmlOutput.write(Boolean.toString(recursiveCheck));
		xmlOutput.write("</recursiveCheck>");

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
		if(handler == null){
		 	handler = new XMLContentHandler(this, baseHandler);
		}
		return handler;
	}
	
	/**
	 *Releases the content handler of this object and of its context entries
	 */
	public void releaseContentHandler() {
	  	
	  	super.releaseContentHandler();
     	         	 // Entries that are PCSFObjects have their own handlers released too; String
     	         	 // entries are left alone.
     	         	 for (int i=0; context != null && i<context.size(); i++)
		{
		         	 	Object obj =  context.get(i);
        	 	if (obj != null &&
        	 	    obj instanceof PCSFObject)
	    		{
	    	    		((PCSFObject)obj).releaseContentHandler();
	    		}
	    	}

		handler = null;	
	}
	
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
			
      if(attr != null) 
			{					
				// Only the first occurrence of each attribute name is used. An absent attribute
				// leaves its field unchanged.
				for (int countAttributes = attr.getLength(), attrIndex = 0; attrIndex < countAttributes; attrIndex ++) 
				{
					String attrName = attr.getQName(attrIndex);
					if(!isSetobjVersion && "objVersion".equals(attrName)){
      isSetobjVersion = true;
      objVersion = attr.getValue(attrIndex);
    }
    else if(!isSetnegated && "negated".equals(attrName)){
      isSetnegated = true;
      negated = Boolean.valueOf(attr.getValue(attrIndex));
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
		// The buffer also collects the whitespace written before each child. For example, "\n"
		// followed by "abc" trims to "abc". As a result, leading and trailing whitespace in a
		// context value is lost on a round trip.
		String dataStr = sb.toString().trim();
		if("ContextFilterValue".equals(localName))
		{
			return;											
		}
					
		
		// Each <context> appends to the existing list, so parsing into an object that already has
		// entries keeps them. Clearing the buffer afterwards stops values from running together.
		if("context".equals(localName)){
		
			if(context == null)  context = new ArrayList();
		    	context.add(dataStr);
			sb.setLength(0);	
		}
					
    if("recursiveCheck".equals(localName)){
       // Anything other than "true" in any case parses as false.
       recursiveCheck = Boolean.valueOf(dataStr).booleanValue();
       sb.setLength(0);
    }
    
	}//end of endElement	        	
	}		
		
		
		
 }
