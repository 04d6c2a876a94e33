/*
 * Filter value that holds a begin and an end timestamp as longs alongside the negated and
 * objVersion state inherited from FilterValue. Copying runs through clone, then clones(Object),
 * then clones(Object, Object), with the superclass copying its fields first. serialize writes both
 * timestamps as decimal attributes, and the inner XMLContentHandler parses them back with
 * Long.parseLong, so a non-numeric attribute fails the parse rather than being skipped.
 */
package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TimestampFilterValue extends com.valmeto.pcsf.logservice.FilterValue implements Clones, Cloneable {
	/**
	 * Both timestamps default to 0, and this class does not enforce any order between begin and
	 * end.
	 */
	protected long beginTimestamp;
	protected long endTimestamp;
	protected com.valmeto.pcsf.common.parser.PCSFHandler handler;
	private int hash;
	public void setBeginTimestamp(long aBeginTimestamp) {
		beginTimestamp = aBeginTimestamp;
	}
	public void setEndTimestamp(long aEndTimestamp) {
		endTimestamp = aEndTimestamp;
	}
	public long getBeginTimestamp() {
		return beginTimestamp;
	}
	public long getEndTimestamp() {
		return endTimestamp;
	}
	public String getClassName() { 
		return "TimestampFilterValue";
	}

	public String getClassNameSpace() { 
		return "http://www.valmeto.com/pcsf/logservice";
	}
	public String getClassID() { 
		return "http://www.valmeto.com/pcsf/logservice:TimestampFilterValue:1.0.1"; 
	}
	public Object clone()
	{
		// Delegates to clones(Object), which creates a fresh TimestampFilterValue and copies into
		// it.
		return this.clones((Object)this);
	}
	/**
	 * Creates a copy of this object.
	 * @see com.valmeto.pcsf.common.Clones#clones()
	 */
	public Object clones(Object orig) {
		TimestampFilterValue clone = new TimestampFilterValue();
		return(clones(clone, orig));
	}
	/**
	 * Creates a copy of this object.
	 * @see com.valmeto.pcsf.common.Clones#clones()
	 */
	public Object clones(Object clone, Object orig) {
		// The superclass copies the FilterValue fields before the two timestamps; the casts throw
		// ClassCastException for any other type.
		super.clones(clone, orig);
		TimestampFilterValue to = (TimestampFilterValue)clone;
		TimestampFilterValue from = (TimestampFilterValue)orig;
		to.beginTimestamp = from.beginTimestamp;
		to.endTimestamp = from.endTimestamp;
		return clone;
	}
	public boolean equals(Object toObj)
	{
		if(toObj == null) {
			return false;
		}
		// Only an object of exactly the same class can be equal, and the timestamps must match
		// exactly.
		if(!this.getClass().equals(toObj.getClass())) {
			return false;
		}
		boolean isEqual = false;
		TimestampFilterValue other = (TimestampFilterValue)toObj;
		isEqual = super.equals(toObj) 		&& beginTimestamp == other.beginTimestamp 		&& endTimestamp == other.endTimestamp;
		return isEqual;
	}

	public int hashCode()
	{
		// new Long(x).hashCode() is (int)(x ^ (x >>> 32)); begin 1000 and end 2000 add 1000 + 2000
		// = 3000 to the superclass hash, and 4294967296 (2^32) hashes to 1 because its high half
		// is folded in.
		hash = 0;
		hash += super.hashCode();
		hash += new Long(beginTimestamp).hashCode();
		hash += new Long(endTimestamp).hashCode();
		return hash;
	}

	/**
	 * For begin 1000 and end 2000, this writes ... negated="false" beginTimestamp="1000"
	 * endTimestamp="2000"> and then a newline with the closing tag; a negative value keeps its
	 * minus sign.
	 */
	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		if (bAddNamespaces) { 
			String nsString = PCSFUtils.getNamespacesString(); 
			xmlOutput.write(" "+nsString);
			bAddNamespaces = false;
		} 
		xmlOutput.write(" xsi:type=\"logservice:TimestampFilterValue\" "); 
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if (objVersion != null) {
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		xmlOutput.write(" negated=");
		xmlOutput.write("\"");
		xmlOutput.write(Boolean.toString(negated)); 
		xmlOutput.write("\"");
		xmlOutput.write(" beginTimestamp=");
		xmlOutput.write("\"");
		xmlOutput.write(Long.toString(beginTimestamp)); 
		xmlOutput.write("\"");
		xmlOutput.write(" endTimestamp=");
		xmlOutput.write("\"");
		xmlOutput.write(Long.toString(endTimestamp)); 
		xmlOutput.write("\"");
		xmlOutput.write(">");
		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}

	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
	{
		// The first call creates and caches the handler, and later calls return it regardless of
		// their baseHandler argument.
		if (handler == null) {
			handler = new XMLContentHandler(this, baseHandler);
		}
		return(handler);
	}
	
	public void releaseContentHandler()
	{
		super.releaseContentHandler();
		handler = null;
	}

	public class XMLContentHandler implements PCSFHandler 
	{
		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb;

		// Constructor with parent and baseHandler
		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)
		{
			this.parent = toParent;
			this.baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}

		public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException
		{
			boolean isSetobjVersion = false;
			boolean isSetnegated = false;
			boolean isSetbeginTimestamp = false;
			boolean isSetendTimestamp = false;
			// Long.parseLong throws NumberFormatException for empty or non-numeric text such as
			// "12a". That exception is unchecked, so it leaves this method as is, and fields
			// assigned from earlier attributes keep their new values. Duplicate names after the
			// first are skipped.
			if (attr != null) {
				int countAttributes = attr.getLength();
				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) { 
					String attrName = attr.getQName(attrIndex);
					if (!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}
					else
					if (!isSetnegated && "negated".equals(attrName)) {
						isSetnegated = true;
						negated = Boolean.valueOf(attr.getValue(attrIndex));
					}
					else
					if (!isSetbeginTimestamp && "beginTimestamp".equals(attrName)) {
						isSetbeginTimestamp = true;
						beginTimestamp = Long.parseLong(attr.getValue(attrIndex));
					}
					else
					if (!isSetendTimestamp && "endTimestamp".equals(attrName)) {
						isSetendTimestamp = true;
						endTimestamp = Long.parseLong(attr.getValue(attrIndex));
					}
				}
			}
		}

		public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException
		{
			String typeName = null;
			
			// Every nested element resolves to this object, so no child objects are built.
			Object retObject = parent;
			return retObject;
		}

		public void characters(char[] ch, int start, int length) throws SAXException
		{
			sb.append(ch, start, length);
		}

		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException
		{
			// Element text does not set any field; all of this object's state comes from the
			// attributes read in handleAttributes.
			sb.toString().trim();
			if ("TimestampFilterValue".equals(localName)) { 
				return;
			}
		}
	}
}
