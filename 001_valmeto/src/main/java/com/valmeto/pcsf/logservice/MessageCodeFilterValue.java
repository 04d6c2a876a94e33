/*
 * A string filter value that adds a message code to the negated, regex and caseSensitive flags
 * inherited from StringFilterValue. It supports copying, value equality, XML output and SAX
 * parsing. serialize writes every value as an attribute of an empty element. The inner
 * XMLContentHandler reads those attributes back into the enclosing object. handleElements creates
 * no children, so the element has no nested content.
 */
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
 * equals and hashCode combine the StringFilterValue state with MessageCode.
 */
public class MessageCodeFilterValue
extends com.valmeto.pcsf.logservice.StringFilterValue
implements Clones, Cloneable
{
	/**
	 * Written and read as the MessageCode attribute; null is written as an empty value.
	 */
	protected String MessageCode;
	
	protected PCSFHandler handler;
	private int hash;
	
	public void setMessageCode(String aMessageCode) { MessageCode = aMessageCode;  };
	public String getMessageCode() { return MessageCode; };
    
	public String getClassName() { return "MessageCodeFilterValue"; }
	public String getClassNameSpace() { return "http://www.valmeto.com/pcsf/logservice"; }
	public String getClassID() { return "http://www.valmeto.com/pcsf/logservice:MessageCodeFilterValue:1.0.1"; }
	
	/**
	 * Builds a new instance and copies this object's state into it.
	 */
	public Object clone() { return clones(this); };

	public Object clones(Object other) { 
		MessageCodeFilterValue clone = new MessageCodeFilterValue();
		return clones(clone,other);
	}
   
	/**
	 * Copies the StringFilterValue fields first, then MessageCode; the String is shared, which is
	 * harmless because Java strings cannot be changed.
	 */
	public Object clones(Object clone, Object other) { 
		
		super.clones(clone,other);
		MessageCodeFilterValue to = (MessageCodeFilterValue)clone;
		MessageCodeFilterValue from = (MessageCodeFilterValue)other;
		
		to.MessageCode = from.MessageCode;

		return clone;
	}
   
    public boolean equals(Object toObj)
    {
        if(toObj==null) {
	       return false;
        }
        // Requires the exact same class, so a plain StringFilterValue never equals a
        // MessageCodeFilterValue.
        if (!getClass().equals(toObj.getClass())) {
	        return false;
        }
        
        MessageCodeFilterValue other = (MessageCodeFilterValue)toObj;
        boolean isEqual = (
			super.equals(toObj)
			&& (ObjectUtility.equals(MessageCode,other.MessageCode))

		);
		return isEqual;
	}

   
   
     /**
      * Adds the string hash to the superclass hash; for example, MessageCode "ab" adds 97*31+98 =
      * 3105, and null adds 0.
      */
     public int hashCode()
     {
		// Compute the hashcode.
		hash = 0;
		hash += super.hashCode();
		hash += (MessageCode != null ? MessageCode.hashCode() : 0);
 		return hash;
	}

   
         /**
          * With element name value, no namespaces, null objVersion, only regex true and
          * MessageCode E1, this writes: newline, <value
          * xsi:type="logservice:MessageCodeFilterValue"  objVersion="" negated="false"
          * regex="true" caseSensitive="false" MessageCode="E1">, then newline and </value>.
          */
         public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException
                    {
                              xmlOutput.write("\n<");
                              xmlOutput.write(elementName);
                              if(bAddNamespaces) {
                                        String nsString = PCSFUtils.getNamespacesString();
                                        xmlOutput.write(" "+nsString);
                                        // Resetting the flag has no effect afterwards, since no
                                        // child elements are written.
                                        bAddNamespaces = false;
                              }

                              xmlOutput.write(" xsi:type=\"logservice:MessageCodeFilterValue\" ");
                              xmlOutput.write(" objVersion=");
                              xmlOutput.write("\"");
                              if(objVersion!=null) {
                                        String escapedobjVersion = PCSFUtils.escapeString(objVersion);
                                        xmlOutput.write(escapedobjVersion);
                              }
                              xmlOutput.write("\"");
                              xmlOutput.write(" ");
                              xmlOutput.write("negated");
                              xmlOutput.write("=");
                              xmlOutput.write("\"");
                              // negated, regex and caseSensitive are inherited fields, written in
                              // that order before MessageCode.
                              xmlOutput.write(Boolean.toString(negated));
                              xmlOutput.write("\"");
                              xmlOutput.write(" ");
                              xmlOutput.write("regex");
                              xmlOutput.write("=");
                              xmlOutput.write("\"");
                              xmlOutput.write(Boolean.toString(regex));
                              xmlOutput.write("\"");
                              xmlOutput.write(" ");
                              xmlOutput.write("caseSensitive");
                              xmlOutput.write("=");
                              xmlOutput.write("\"");
                              xmlOutput.write(Boolean.toString(caseSensitive));
                              xmlOutput.write("\"");
                              xmlOutput.write(" ");
                              xmlOutput.write("MessageCode");
                              xmlOutput.write("=");
                              xmlOutput.write("\"");
                              // Escaped the same way as objVersion; a null code gives
                              // MessageCode="".
                              if(MessageCode!=null) {
                                        String escapedMessageCode = PCSFUtils.escapeString(MessageCode);
                                        xmlOutput.write(escapedMessageCode);
                              }
                              xmlOutput.write("\"");

                              xmlOutput.write(">");

 

                              xmlOutput.write("\n</");
                              xmlOutput.write(elementName);
                              xmlOutput.write(">");
                    }


   
	/**
	 * Returns the same cached handler on every call until releaseContentHandler clears it.
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) 
		{ 
			if(handler==null) handler = new XMLContentHandler(this, baseHandler); 
			return handler; 
		}

	/**
	 * This type has no child objects, so only the superclass state and the cached handler are
	 * released.
	 */
	public void releaseContentHandler() {
		super.releaseContentHandler();
		handler = null;
		
	}

	/**
	 * Parses only the attributes of a MessageCodeFilterValue element into the enclosing object's
	 * fields.
	 */
	public class XMLContentHandler
		implements PCSFHandler
	{
		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb;

	
		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}
		
		/**
		 * Each of the five attributes is matched by qualified name and set at most once, so the
		 * first occurrence wins and unknown names are ignored.
		 */
		public void handleAttributes(String namespaceURI,String localName,String qLocalName,Attributes attr) 
			throws SAXException
		{
			boolean isSetobjVersion = false;
			boolean isSetnegated = false;
			boolean isSetregex = false;
			boolean isSetcaseSensitive = false;
			boolean isSetMessageCode = false;

			if(attr!=null) {
				int countAttributes = attr.getLength();

				for(int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
					String attrName = attr.getQName(attrIndex);

					if(!isSetobjVersion && "objVersion".equals(attrName) ){
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}

					else if(!isSetnegated && "negated".equals(attrName) ){ 
						isSetnegated = true;
						// Boolean.valueOf gives true only for a case-insensitive true; any other
						// value, including a malformed one, gives false.
						negated = Boolean.valueOf(attr.getValue(attrIndex)).booleanValue();
					}

					else if(!isSetregex && "regex".equals(attrName) ){ 
						isSetregex = true;
						regex = Boolean.valueOf(attr.getValue(attrIndex)).booleanValue();
					}

					else if(!isSetcaseSensitive && "caseSensitive".equals(attrName) ){ 
						isSetcaseSensitive = true;
						caseSensitive = Boolean.valueOf(attr.getValue(attrIndex)).booleanValue();
					}

					else if(!isSetMessageCode && "MessageCode".equals(attrName) ){
						isSetMessageCode = true;
						// Stored as given, with no trimming; when the attribute is absent, the
						// existing value is kept.
						MessageCode = attr.getValue(attrIndex);
					}
				}
			}

		}

		/**
		 * No child elements are recognized, so every nested element is attributed to the parent
		 * object.
		 */
		public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) 
			throws SAXException
		{
			String typeName = null;

			Object retObject = parent;

				return retObject;
		}
	  
		public void characters(char[] ch, int offset, int len) 
			throws SAXException
		{

			// Text is buffered but never assigned to a field.
			sb.append(ch, offset, len);		

		}
			
		public void endElement(String namespaceURI,String localName,String qLocalName)
			throws SAXException
		{
			sb.toString().trim();

			if("MessageCodeFilterValue".equals(localName)) 
				return ;
		}





	}
	
}
