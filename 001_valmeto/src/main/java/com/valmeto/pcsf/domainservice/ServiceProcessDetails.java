/*
 * Holds a Details record extended with a node name, and converts it to and from XML. serialize
 * writes the inherited objVersion, state and enabled values plus nodeName as attributes of one
 * element with no content. The inner XMLContentHandler reads those same attributes back into the
 * enclosing object during SAX parsing. getContentHandler builds that handler once and keeps it
 * until releaseContentHandler clears it, while clone, equals and hashCode each add nodeName to
 * what the superclass handles.
 */
package com.valmeto.pcsf.domainservice;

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

public class ServiceProcessDetails extends Details implements Clones, Cloneable
{
	protected String nodeName;

	/**
	 * Cached parse handler; null until getContentHandler is first called, and null again after
	 * releaseContentHandler.
	 */
	protected PCSFHandler handler;
	/**
	 * Scratch field that hashCode resets and refills on each call, so it carries nothing from one
	 * call to the next.
	 */
	private int hash = 0;


	// This default constructor serves to avoid default constructor from
	// implict class.
	public ServiceProcessDetails()
	{
	 	super();
	}
	  
	public void setNodeName(String aNodeName)
	{
	 	nodeName = aNodeName;
	}

	public String getNodeName()
	{
	 	return nodeName;
	}

	public String getClassName()
	{
		return "ServiceProcessDetails";
	}

	public String getClassNameSpace()
	{
		return "http://www.valmeto.com/pcsf/domainservice";
	}

	public String getClassID()
	{
		return "http://www.valmeto.com/pcsf/domainservice:ServiceProcessDetails:1.0.1";
	}

	public Object clone()
	{
		return clones(this);
	}

	/**
	 * Always builds a plain ServiceProcessDetails and fills it from other; other must be a
	 * ServiceProcessDetails, or the cast in the two-argument form throws ClassCastException.
	 */
	public Object clones(Object other)
	{
		ServiceProcessDetails clone = new ServiceProcessDetails();
		return clones(clone,other);
	}

	public Object clones(Object clone, Object other)
	{
		// The superclass copies its part into clone first, so only nodeName is left to copy here;
		// the string is shared, which is harmless because strings are immutable.
		super.clones(clone, other);

		ServiceProcessDetails to = (ServiceProcessDetails)clone;
		ServiceProcessDetails from = (ServiceProcessDetails)other;

		to.nodeName = from.nodeName;
		
		return clone;
	}

	public boolean equals(Object toObj)
	{
		if (toObj == null)
			return false;

		// Requires an exact class match, so an instance of a subclass never equals a
		// ServiceProcessDetails, even when the values are the same.
		if (!getClass().equals(toObj.getClass()))
			return false;

	  	ServiceProcessDetails other = (ServiceProcessDetails)toObj;

		boolean isEqual;

		isEqual = super.equals(toObj);
		isEqual &= ObjectUtility.equals(nodeName,other.nodeName);

		return isEqual;
	}

	public int hashCode()
	{
	 	// Starting from zero keeps repeated calls from adding up; summing super.hashCode and the
	 	// nodeName hash matches equals, which compares the same two parts.
	 	hash  = 0;
		hash += super.hashCode();

		hash += (nodeName != null ? nodeName.hashCode() : 0);

	 	return hash;
	}

	/**
	 * Writes one element with every value as an attribute and nothing between the tags. A null
	 * string is written as an empty attribute, so objVersion and state null, enabled true and
	 * nodeName "n1" give objVersion="" state="" enabled="true" nodeName="n1". Read back through
	 * XMLContentHandler, such a null therefore comes back as an empty string.
	 */
	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException
	{
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		
		if (bAddNamespaces)
		{
			String nsString = PCSFUtils.getNamespacesString();
			
			xmlOutput.write(" " + nsString);
			// Changes only the local copy; nothing after this point writes nested objects.
			bAddNamespaces = false;
		}
		
		xmlOutput.write(" xsi:type=\"domainservice:ServiceProcessDetails\" ");
		
		xmlOutput.write(" objVersion=");		
		xmlOutput.write("\"");
		if (objVersion != null)
		{
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");

		xmlOutput.write(" state=");		
		xmlOutput.write("\"");
		if (state != null)
		{
			String escapedstate = PCSFUtils.escapeString(state);
			xmlOutput.write(escapedstate);
		}
		xmlOutput.write("\"");

		xmlOutput.write(" enabled=");		
		xmlOutput.write("\"");
		// The primitive boolean is always written as either true or false.
		xmlOutput.write(Boolean.toString(enabled));
		xmlOutput.write("\"");

		xmlOutput.write(" nodeName=");		
		xmlOutput.write("\"");
		if (nodeName != null)
		{
			String escapednodeName = PCSFUtils.escapeString(nodeName);
			xmlOutput.write(escapednodeName);
		}
		xmlOutput.write("\"");
		xmlOutput.write(">");

		


		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}


	/**
	 * Later calls return the cached handler and ignore the baseHandler argument until
	 * releaseContentHandler clears it.
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
	{
		if (handler == null)
			handler = new ServiceProcessDetails.XMLContentHandler(this, baseHandler);
		
		return handler;
			
	}

	public void releaseContentHandler()
	{
		super.releaseContentHandler();
	
		handler = null;
		
	
	}

	/**
	 * Non-static, so its parsing methods can store values straight into the enclosing
	 * ServiceProcessDetails.
	 */
	public class XMLContentHandler implements PCSFHandler 
	{
		protected String currentElementName;

		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb;

		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)
		{
			parent = toParent;
			baseHandler = toBaseHandler;
			sb  = new StringBuffer();
		}

		public void handleAttributes(String namespaceURI, String localName, String qLocalName, org.xml.sax.Attributes attr) throws org.xml.sax.SAXException
		{
			boolean isSetobjVersion = false;
			boolean isSetstate = false;
			boolean isSetenabled = false;
			boolean isSetnodeName = false;
			

			if (attr == null)
				return;

			// Matches on the qualified name, so a prefixed name such as x:state is not recognised;
			// the isSet flags keep the first match of each name and skip any later one.
			int countAttributes = attr.getLength();
			for (int attrIndex=0; attrIndex<countAttributes; attrIndex++)
			{			
				String attrName = attr.getQName(attrIndex);

				if ((!isSetobjVersion) && ("objVersion".equals(attrName)))
				{
					isSetobjVersion = true;
					ServiceProcessDetails.this.objVersion = attr.getValue(attrIndex);
				}
				else
				if ((!isSetstate) && ("state".equals(attrName)))
				{
					isSetstate = true;
					ServiceProcessDetails.this.state = attr.getValue(attrIndex);
				}
				else
				if ((!isSetenabled) && ("enabled".equals(attrName)))
				{
					isSetenabled = true;
					// Boolean.valueOf yields true only for "true" in any letter case; any other
					// text, including an empty value, sets enabled to false.
					ServiceProcessDetails.this.enabled = Boolean.valueOf(attr.getValue(attrIndex));
				}
				else
				if ((!isSetnodeName) && ("nodeName".equals(attrName)))
				{
					isSetnodeName = true;
					ServiceProcessDetails.this.nodeName = attr.getValue(attrIndex);
				}
				
			}
		}

		public Object handleElements(String namespaceURI, String localName, String qLocalName, org.xml.sax.Attributes attr) throws org.xml.sax.SAXException
		{
			String typeName = null;

			// This type has no child elements, so whatever element is named, the handler returns
			// its own object.
			Object retObject = parent;

			





			return retObject;


		}

		
		public void 	characters(char[] ch,int offset,int len) throws org.xml.sax.SAXException
		{
			// Text for one element can arrive in several chunks, so each chunk is appended rather
			// than replacing the last.
			sb.append(ch,offset,len);
		}

		public void 	endElement(String namespaceURI, String localName, String qLocalName)  throws org.xml.sax.SAXException
		{
			String content = sb.toString().trim();

			if ("ServiceProcessDetails".equals(localName))
		  {
		  	
		  	return;
		  }
		  

		  
		}
		
	}
}
