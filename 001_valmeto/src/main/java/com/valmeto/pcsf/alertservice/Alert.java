package com.valmeto.pcsf.alertservice;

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
 * An alert
 */
@SuppressWarnings("serial")
public class Alert extends PCSFObject implements Clones, Cloneable
{

	/**
	 * An alert text
	 */
	protected String alertMsg;

	/**
	 * The name of the object that generated the alert
	 */
	protected String objectName;

	/**
	 * The alert type
	 */
	protected String type;

	/**
	 * The alert time
	 */
	protected long time;

	/**
	 * Parsing handler cached by getContentHandler and cleared by releaseContentHandler. It is not
	 * copied by clones nor compared by equals.
	 */
	protected PCSFHandler handler;

	/**
	 * hashCode temporary storage
	 */
	private int hash;

	/**
	 * @param aAlertMsg
	 */
	public void setAlertMsg(String aAlertMsg)
	{
		this.alertMsg = aAlertMsg;
	}

	/**
	 * @param aObjectName
	 */
	public void setObjectName(String aObjectName)
	{
		this.objectName = aObjectName;
	}

	/**
	 * @param aType
	 */
	public void setType(String aType)
	{
		this.type = aType;
	}

	/**
	 * @param aTime
	 */
	public void setTime(long aTime)
	{
		this.time = aTime;
	}

	public String getAlertMsg()
	{
		return this.alertMsg;
	}

	public String getObjectName()
	{
		return this.objectName;
	}

	public String getType()
	{
		return this.type;
	}

	public long getTime()
	{
		return this.time;
	}

	/**
	 * Constructs a new Alert instance
	 */
	public Alert()
	{

	}

	/**
	 * @return the class name as a string
	 */
	public String getClassName()
	{
		return "Alert";
	}

	/**
	 * @return the class name space as a string
	 */
	public String getClassNameSpace()
	{
		return "http://www.valmeto.com/pcsf/alertservice";
	}

	/**
	 * @return the class ID as a the url/name in the form
	 *         //classnamespace:classname:version
	 */
	public String getClassID()
	{
		// Must stay consistent with getClassNameSpace, getClassName and the version:
		// namespace:name:version.
		return ("http://www.valmeto.com/pcsf/alertservice" + ":" + "Alert" + ":" + "1.0.1");
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	public Object clone()
	{
		return this.clones(this);
	}

	/**
	 * @see com.valmeto.pcsf.common.Clones#clones(java.lang.Object)
	 */
	public Object clones(Object other)
	{
		Alert clone = new Alert();
		return clones(clone, other);
	}

	/**
	 * @see com.valmeto.pcsf.common.Clones#clones(java.lang.Object,
	 *      java.lang.Object)
	 */
	public Object clones(Object clone, Object other)
	{
		// Base-class state is copied first, then the Alert fields. The handler and hash are not
		// copied, so a clone builds its own handler when needed.
		super.clones(clone, other);

		Alert to = (Alert) clone;
		Alert from = (Alert) other;

		to.alertMsg = from.alertMsg;
		to.objectName = from.objectName;
		to.type = from.type;
		to.time = from.time;

		return clone;
	}

	/**
	 * @param toObj
	 * @return true if the objects, including their content are equal
	 */
	public boolean equals(Object toObj)
	{
		boolean isEqual;

		if (toObj == null)
		{
			return false;
		}

		// Exact class comparison, so a subclass instance never equals an Alert.
		if (getClass().equals(toObj.getClass()) == false)
		{
			return false;
		}

		Alert other = (Alert) toObj;

		// Uses the same fields that hashCode sums, so equal alerts always have equal hash codes.
		isEqual = super.equals(toObj) && ObjectUtility.equals(this.alertMsg, other.alertMsg) && ObjectUtility.equals(this.objectName, other.objectName)
				&& ObjectUtility.equals(this.type, other.type) && (this.time == other.time);

		return isEqual;

	}

	/**
	 * Returns hashCode of object based on per component hashCodes
	 * 
	 * @return the hashcode for the object
	 */
	public int hashCode()
	{
		this.hash = 0;

		// Components are added, so swapping the values of objectName and type yields the same
		// hash.
		this.hash += super.hashCode();

		this.hash += (alertMsg != null ? this.alertMsg.hashCode() : 0);

		this.hash += (objectName != null ? this.objectName.hashCode() : 0);

		this.hash += (type != null ? this.type.hashCode() : 0);

		// Long's hash folds the high and low 32 bits together; time 1 gives 1.
		this.hash += new Long(this.time).hashCode();
		return this.hash;
	}

	/**
	 * Serializes the contents of this instance into XML format
	 *
	 * @param xmlOutput the place to write the output to
	 * @param bAddNamespaces indicates if the xml namespaces must be added
	 *
	 * @throws IOException if writing to the writer results in an error
	 */
	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException
	{

		// BEGIN: CUSTOM SERIALIZATION CODE

		// the main class tag
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);

		// add the namespaces if this is a toplevel element
		if (bAddNamespaces)
		{
			// Namespace declarations go only on the top-level element so the xsi and alertservice
			// prefixes resolve.
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			bAddNamespaces = false;
		}

		// add the object type
		xmlOutput.write(" xsi:type=\"alertservice:Alert\" ");
		// add the object version
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");

		if (this.objVersion != null)
		{
			String escapedobjVersion = PCSFUtils.escapeString(this.objVersion);
			xmlOutput.write(escapedobjVersion);
		}

		xmlOutput.write("\"");

		// end main class tag
		xmlOutput.write(">");

		xmlOutput.write("\n<alertMsg>");

		// A null field is written as an empty element, which parses back as an empty string, not
		// null.
		if (this.alertMsg != null)
		{
			String escapedalertMsg = PCSFUtils.escapeString(this.alertMsg);
			xmlOutput.write(escapedalertMsg);
		}

		xmlOutput.write("</alertMsg>");
		xmlOutput.write("\n<objectName>");

		if (this.objectName != null)
		{
			String escapedobjectName = PCSFUtils.escapeString(this.objectName);
			xmlOutput.write(escapedobjectName);
		}

		xmlOutput.write("</objectName>");
		xmlOutput.write("\n<type>");

		if (this.type != null)
		{
			String escapedtype = PCSFUtils.escapeString(this.type);
			xmlOutput.write(escapedtype);
		}

		xmlOutput.write("</type>");
		xmlOutput.write("\n<time>");

		// Always written. On parsing, an empty or non-numeric time makes Long.parseLong throw
		// NumberFormatException.
		xmlOutput.write(Long.toString(this.time));

		xmlOutput.write("</time>");
		xmlOutput.write("\n</");
		xmlOutput.write(elementName);

		xmlOutput.write(">");

		// END: CUSTOM SERIALIZATION CODE

	}

	/**
	 * @param baseHandler
	 * @return get the contenthandler for this object
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
	{

		if (this.handler == null)
		{
			// The handler is built once and cached. Later calls return it unchanged, ignoring any
			// different baseHandler passed.
			this.handler = (XMLContentHandler) this.new XMLContentHandler(this, baseHandler);
		}
		return this.handler;
	}

	/**
	 * Inner Class: used by the parser
	 */
	public class XMLContentHandler implements PCSFHandler
	{

		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;

		/**
		 * Collects text across characters() calls, since SAX may deliver one element's text in
		 * several pieces.
		 */
		protected StringBuffer sb;

		/**
		 * Constructs a new instance
		 */
		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)
		{

			super();
			this.parent = toParent;
			this.baseHandler = toBaseHandler;
			this.sb = new StringBuffer();

		}

		/**
		 * @see com.valmeto.pcsf.common.parser.PCSFHandler#handleAttributes(java.lang.String,
		 *      java.lang.String, java.lang.String, org.xml.sax.Attributes)
		 */
		public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException
		{

			// START ATTRIBUTE HANDLING

			boolean isSetobjVersion = false;

			if (attr != null)
			{
				final int countAttributes = attr.getLength();
				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++)
				{

					final String attrName = attr.getQName(attrIndex);

					// Only the first objVersion attribute is used.
					if (!isSetobjVersion && "objVersion".equals(attrName))
					{
						isSetobjVersion = true;
						Alert.this.objVersion = attr.getValue(attrIndex);
					}

				} // for each attribute

			} // if we have attributes

			// END ATTRIBUTE HANDLING

		}

		/**
		 * @see com.valmeto.pcsf.common.parser.PCSFHandler#handleElements(java.lang.String,
		 *      java.lang.String, java.lang.String, org.xml.sax.Attributes)
		 */
		public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException
		{
			String typeName = null;
			// Alert has no child objects, so nested elements are handled by this same handler.
			Object retObject = this.parent;
			return retObject;
		}

		/**
		 * @see com.valmeto.pcsf.common.parser.PCSFHandler#characters(char[],
		 *      int, int)
		 */
		public void characters(char[] ch, int offset, int len) throws SAXException
		{
			this.sb.append(ch, offset, len);
		}

		/**
		 * @see com.valmeto.pcsf.common.parser.PCSFHandler#endElement(java.lang.String,
		 *      java.lang.String, java.lang.String)
		 */
		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException
		{
			// Trimming drops the newlines that serialize writes between elements. The buffer is
			// cleared only after a known field, so text from an unknown element prefixes the next
			// field.
			final String dataStr = this.sb.toString().trim();
			if ("Alert".equals(localName))
			{
				return;
			}

			if ("alertMsg".equals(localName))
			{
				Alert.this.alertMsg = dataStr;
				this.sb.setLength(0);
			}

			if ("objectName".equals(localName))
			{
				Alert.this.objectName = dataStr;
				this.sb.setLength(0);
			}

			if ("type".equals(localName))
			{
				Alert.this.type = dataStr;
				this.sb.setLength(0);
			}

			if ("time".equals(localName))
			{
				Alert.this.time = Long.parseLong(dataStr);
				this.sb.setLength(0);
			}

		}

	}

	public void releaseContentHandler()
	{
		super.releaseContentHandler();
		// Next getContentHandler call builds a fresh handler.
		this.handler = null;
	}

}
