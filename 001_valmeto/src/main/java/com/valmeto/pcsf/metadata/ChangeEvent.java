/*
 * Models one change: an action, a change time, a node name, the affected object with its name and
 * type, and a service URI. clones copies every field but deep-copies only obj. equals and hashCode
 * cover every field plus inherited state. serialize writes the fields as child elements in a fixed
 * order, and XMLContentHandler reads them back from SAX events, with handleElements building obj
 * and endElement storing the text fields. ChangeEventBinarySerializer holds the binary form.
 */
package com.valmeto.pcsf.metadata;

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

public class ChangeEvent extends PCSFObject implements Clones, Cloneable		
{

    /* ------------------------- Fields ------------------------- */
    
	protected String action;
	/**
	 * Defaults to 0; written as decimal text in XML and parsed back with Long.parseLong.
	 */
	protected long changeTime;
	protected String nodeName;
	/**
	 * Any PCSFObject; it is the only field that is deep-copied and the only nested element in the
	 * XML.
	 */
	protected PCSFObject obj;
	protected String objName;
	protected String objType;
	protected String serviceURI;
	/**
	 * Created by getContentHandler and cleared by releaseContentHandler.
	 */
	protected PCSFHandler handler ;
	
	/* ------------------------- Setter Methods ------------------------- */

	
	public void setAction(String aAction)
	{
		action = aAction;
	}
	
	
	public void setChangeTime(long aChangeTime)
	{
		changeTime = aChangeTime;
	}
	
	
	public void setNodeName(String aNodeName)
	{
		nodeName = aNodeName;
	}
	
	
	public void setObj(PCSFObject aObj)
	{
		// Stored as given with no copy, so later changes to the object show through this event.
		obj = aObj;
	}
	
	
	public void setObjName(String aObjName)
	{
		objName = aObjName;
	}
	
	
	public void setObjType(String aObjType)
	{
		objType = aObjType;
	}
	
	
	public void setServiceURI(String aServiceURI)
	{
		serviceURI = aServiceURI;
	}
	
	
	/* ------------------------- Getter Methods ------------------------- */

	
	public String getAction()
	{
		return action;
	}
	
	
	public long getChangeTime()
	{
		return changeTime;
	}
	
	
	public String getNodeName()
	{
		return nodeName;
	}
	
	
	public PCSFObject getObj()
	{
		return obj;
	}
	
	
	public String getObjName()
	{
		return objName;
	}
	
	
	public String getObjType()
	{
		return objType;
	}
	
	
	public String getServiceURI()
	{
		return serviceURI;
	}
	
	
	
	/* --------------------------- Constructor -------------------------- */
	
	public ChangeEvent()
	{
		super();
	}
	
	
    /* --------------- PCSFObject methods ------------------ */

    public String getClassName()
    {
        return "ChangeEvent"  ;
    }
    
    public String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/metadata"  ;
    }
    
    public String getClassID()
    {
        return "http://www.valmeto.com/pcsf/metadata:ChangeEvent:1.0.1"  ;
    }
    
	/* --------------------------- Clonable methods -------------------------- */
    
    /**
     * Clonable
     */
    public Object clone()
    {
        return clones(this);
    }

    /**
     * Clones into a new instance
     */
    public Object clones(Object other)
    {
    	// Copies from the argument into a freshly made instance.
    	ChangeEvent toClone = new ChangeEvent() ;
        return clones(toClone, other);
    }

    /**
     * Clones, copying the fields and cloning obj
     */
    public Object clones(Object clone, Object other)
    {
		super.clones(clone, other) ;
 
		ChangeEvent to = (ChangeEvent)clone ; 
		ChangeEvent from = (ChangeEvent)other ;     

		to.action = from.action;
		to.changeTime = from.changeTime;
		to.nodeName = from.nodeName;
		// obj is cloned so the copy does not share it; the strings are immutable and changeTime is
		// a primitive, so plain assignment is enough for them.
		to.obj = (PCSFObject) (from.obj == null ? null : from.obj.clone());
		to.objName = from.objName;
		to.objType = from.objType;
		to.serviceURI = from.serviceURI;

        return clone;
    }

	/* --------------------------- equals method -------------------------- */
    
	public boolean equals(Object toObj)
	{
		if(toObj == null)
			return false;
	
		// Requires the exact same runtime class, so an instance of a subclass is never equal.
		if(getClass().equals(toObj.getClass()) == false)
			return false;
			
		ChangeEvent other = (ChangeEvent) toObj;
	
		boolean isEqual = false;
		// The nullable fields go through ObjectUtility.equals, and changeTime, being a primitive,
		// is compared with ==.
		isEqual = super.equals(toObj)
				&& ObjectUtility.equals(action, other.action)
				&& changeTime == other.changeTime
				&& ObjectUtility.equals(nodeName, other.nodeName)
				&& ObjectUtility.equals(obj, other.obj)
				&& ObjectUtility.equals(objName, other.objName)
				&& ObjectUtility.equals(objType, other.objType)
				&& ObjectUtility.equals(serviceURI, other.serviceURI);
	
		return isEqual;
	}

	/* --------------------------- hashCode method -------------------------- */
    
	private int hash;
	public int hashCode()
	{
		hash=0;
		hash += super.hashCode();
		// Sums the inherited hash and the hash of each field, and each null field adds 0.
		hash += action != null ? action.hashCode() : 0;
		// Long's hash is (int)(v ^ (v >>> 32)), so a change time of 5 adds 5.
		hash += (new Long(changeTime)).hashCode();
		hash += nodeName != null ? nodeName.hashCode() : 0;
		hash += obj != null ? obj.hashCode() : 0;
		hash += objName != null ? objName.hashCode() : 0;
		hash += objType != null ? objType.hashCode() : 0;
		hash += serviceURI != null ? serviceURI.hashCode() : 0;
	
		return hash;
	}

    /* --------------- Serialization methods ------------------ */

    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException 
    {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        // Namespace declarations go only on this element; the cleared flag is what obj receives.
        if(bAddNamespaces)
        {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            bAddNamespaces = false;
        }
        xmlOutput.write(" xsi:type=\"metadata:ChangeEvent\" ");
        
            xmlOutput.write(" " +"objVersion"+"=");
            xmlOutput.write("\"");
                // A null objVersion is written as an empty attribute and reads back as "".
                if(objVersion != null) {
                    String escapedobjVersion = PCSFUtils.escapeString(objVersion);
                    xmlOutput.write(escapedobjVersion);
                }
            xmlOutput.write("\"");
        xmlOutput.write(">");
        xmlOutput.write("\n<action>");
            if(action != null) {
                String escapedaction = PCSFUtils.escapeString(action);
                xmlOutput.write(escapedaction);
            }
        xmlOutput.write("</action>");
        xmlOutput.write("\n<changeTime>");
        // Always written, even at the default of 0, e.g. 1500 becomes
        // <changeTime>1500</changeTime>.
        xmlOutput.write(Long.toString(changeTime));
        xmlOutput.write("</changeTime>");
        xmlOutput.write("\n<nodeName>");
            if(nodeName != null) {
                String escapednodeName = PCSFUtils.escapeString(nodeName);
                xmlOutput.write(escapednodeName);
            }
        xmlOutput.write("</nodeName>");
        // A null obj writes no element at all, while null text fields write empty ones; on
        // reading, the missing element leaves obj null.
        if(obj != null)
        	obj.serialize("obj", xmlOutput, bAddNamespaces);
        xmlOutput.write("\n<objName>");
            if(objName != null) {
                String escapedobjName = PCSFUtils.escapeString(objName);
                xmlOutput.write(escapedobjName);
            }
        xmlOutput.write("</objName>");
        xmlOutput.write("\n<objType>");
            if(objType != null) {
                String escapedobjType = PCSFUtils.escapeString(objType);
                xmlOutput.write(escapedobjType);
            }
        xmlOutput.write("</objType>");
        xmlOutput.write("\n<serviceURI>");
            if(serviceURI != null) {
                String escapedserviceURI = PCSFUtils.escapeString(serviceURI);
                xmlOutput.write(escapedserviceURI);
            }
        xmlOutput.write("</serviceURI>");
	        xmlOutput.write("\n</");
	        xmlOutput.write(elementName);
	    xmlOutput.write(">");
            
            
    }

    /* deserialize is implemented in BinarySerializer */

    /**
     * Return the XML Content Handler
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
    {
        // Built lazily and reused for the rest of the parse.
        if(handler == null)
            handler = new XMLContentHandler(this, baseHandler);

        return handler;
    }

    /**
     * Release all references / runtime info
     */
    public void releaseContentHandler() 
    {
        super.releaseContentHandler();

        handler = null;
        // The nested obj's handler is released as well.
        if(obj != null)
        	obj.releaseContentHandler();
    }

    /**
     * XML Content Handler
     */
    public class XMLContentHandler implements PCSFHandler
    {
		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb; 

		/**
		 * Constructor
		 */
		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) 
		{
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}
		

		/**
		 * Reads the objVersion attribute
		 */
		public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException 
		{
        	// Only the first attribute named exactly objVersion is used.
        	boolean isSetobjVersion = false;
            if(attr != null)
			{
				int countAttributes=attr.getLength();
                
				for(int attrIndex=0; attrIndex<countAttributes; attrIndex++)
				{
					String attrName =attr.getQName(attrIndex);
                    
	           		if(isSetobjVersion == false && "objVersion".equals(attrName)) 
                    {
                        isSetobjVersion = true;
                        objVersion = attr.getValue(attrIndex); 
					}
                    				
				}
			}
		}
		
		
		/**
		 * Start Element Event
		 */
		public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException
		{
			String typeName = null;
			// Every element other than obj returns the parent.
			Object retObject = parent;

			try
			{
				if ("obj".equals(localName))
				{
					// The class to build comes from the attributes and defaults to PCSFObject; a
					// second obj element replaces the first.
					typeName = baseHandler.getObjectType(attr);

					if(typeName==null)
					{
						typeName = "com.valmeto.pcsf.common.PCSFObject";
					}
					obj = PCSFObject.createInstance(typeName);
					PCSFHandler handler = obj.getContentHandler(baseHandler);
					// The new object reads its own attributes before it is stored.
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					retObject = obj;
				
				}
		
						
				return retObject;
			}
			catch(Exception e)
			{
				// Any failure is rethrown as a SAXException that carries only the message.
				throw new SAXException(e.getMessage());
			}
	
	
		 }
		
		/**
		 * characters Event
		 */
		public void characters(char[] ch, int offset, int len) throws SAXException 
		{
			// Joins text that arrives in several calls.
			sb.append(ch, offset, len);
		}
		
		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException
		{
			// Trimming removes surrounding whitespace, so an empty element yields "" rather than
			// null.
			String dataStr = sb.toString().trim();

			
			// The end of the ChangeEvent element itself changes nothing.
			if("ChangeEvent".equals(localName))
			{
				return; 
			}

            
				if ("action".equals(localName))
				{	
					action = dataStr;
					sb.setLength(0);
				}
										
			
				if ("changeTime".equals(localName))
				{	
                    // Trimmed text such as "42" becomes 42; empty or non-numeric text makes
                    // Long.parseLong throw a NumberFormatException.
                    changeTime = Long.parseLong(dataStr);
					sb.setLength(0);
				}
										
			
				if ("nodeName".equals(localName))
				{	
					nodeName = dataStr;
					sb.setLength(0);
				}
										
			
				if ("objName".equals(localName))
				{	
					objName = dataStr;
					sb.setLength(0);
				}
										
			
				if ("objType".equals(localName))
				{	
					objType = dataStr;
					sb.setLength(0);
				}
										
			
				if ("serviceURI".equals(localName))
				{	
					serviceURI = dataStr;
					sb.setLength(0);
				}
										
			

		}
		
	}
	


    
	
	
    
}
