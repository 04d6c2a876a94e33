/*
 * Concrete filter value that adds a thread name string to the regex, caseSensitive, negated and
 * objVersion fields of its superclasses. clone, clones(Object) and clones(Object, Object) form one
 * chain: a fresh instance is created and then filled level by level through the superclass clones
 * calls. The XML path mirrors StringFilterValue, with threadName added as one more attribute in
 * serialize and in XMLContentHandler.handleAttributes, which writes straight into the enclosing
 * object's fields.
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

public class ThreadNameFilterValue extends com.valmeto.pcsf.logservice.StringFilterValue implements Clones, Cloneable {
	protected String threadName;
	/**
	 * This field is separate from the handler declared in StringFilterValue. The getContentHandler
	 * and releaseContentHandler methods below use this field, and the super.releaseContentHandler
	 * call clears the inherited one.
	 */
	protected com.valmeto.pcsf.common.parser.PCSFHandler handler;
	private int hash;
	public void setThreadName(String aThreadName) {
		threadName = aThreadName;
	}
	public String getThreadName() {
		return threadName;
	}
	public String getClassName() { 
		return "ThreadNameFilterValue";
	}

	public String getClassNameSpace() { 
		return "http://www.valmeto.com/pcsf/logservice";
	}
	public String getClassID() { 
		return "http://www.valmeto.com/pcsf/logservice:ThreadNameFilterValue:1.0.1"; 
	}
	public Object clone()
	{
		// Delegates to clones(Object), which creates a new instance and fills it through
		// clones(Object, Object), so clone and clones share one copy path.
		return this.clones((Object)this);
	}
	/**
	 * Creates a copy of this object.
	 * @see com.valmeto.pcsf.common.Clones#clones()
	 */
	public Object clones(Object orig) {
		ThreadNameFilterValue clone = new ThreadNameFilterValue();
		return(clones(clone, orig));
	}
	/**
	 * Creates a copy of this object.
	 * @see com.valmeto.pcsf.common.Clones#clones()
	 */
	public Object clones(Object clone, Object orig) {
		// StringFilterValue copies regex and caseSensitive, and through its own super call the
		// FilterValue fields, before threadName; the String reference is assigned, not duplicated.
		super.clones(clone, orig);
		ThreadNameFilterValue to = (ThreadNameFilterValue)clone;
		ThreadNameFilterValue from = (ThreadNameFilterValue)orig;
		to.threadName = from.threadName;
		return clone;
	}
	public boolean equals(Object toObj)
	{
		if(toObj == null) {
			return false;
		}
		// The exact class must match, so a ThreadNameFilterValue never equals an instance of
		// another StringFilterValue subclass.
		if(!this.getClass().equals(toObj.getClass())) {
			return false;
		}
		boolean isEqual = false;
		ThreadNameFilterValue other = (ThreadNameFilterValue)toObj;
		isEqual = super.equals(toObj) 		&& ObjectUtility.equals(threadName, other.threadName);
		return isEqual;
	}

	public int hashCode()
	{
		hash = 0;
		hash += super.hashCode();
		// A null name adds 0; for example, threadName "a" adds 97 to the StringFilterValue hash.
		hash += threadName == null? 0 : threadName.hashCode();
		return hash;
	}

	/**
	 * The attribute order is objVersion, negated, regex, caseSensitive and then threadName, inside
	 * one empty element whose xsi:type names this class.
	 */
	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		if (bAddNamespaces) { 
			String nsString = PCSFUtils.getNamespacesString(); 
			xmlOutput.write(" "+nsString);
			bAddNamespaces = false;
		} 
		xmlOutput.write(" xsi:type=\"logservice:ThreadNameFilterValue\" "); 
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
		xmlOutput.write(" regex=");
		xmlOutput.write("\"");
		xmlOutput.write(Boolean.toString(regex)); 
		xmlOutput.write("\"");
		xmlOutput.write(" caseSensitive=");
		xmlOutput.write("\"");
		xmlOutput.write(Boolean.toString(caseSensitive)); 
		xmlOutput.write("\"");
		xmlOutput.write(" threadName=");
		xmlOutput.write("\"");
		// A null name writes threadName="", which reads back as the empty string rather than null;
		// other names are escaped by PCSFUtils.escapeString.
		if (threadName != null) {
			String escapedthreadName = PCSFUtils.escapeString(threadName);
			xmlOutput.write(escapedthreadName);
		}
		xmlOutput.write("\"");
		xmlOutput.write(">");
		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}

	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
	{
		// The handler is built once per object and reused until releaseContentHandler sets it back
		// to null.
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
			boolean isSetregex = false;
			boolean isSetcaseSensitive = false;
			boolean isSetthreadName = false;
			// The first occurrence of each attribute name wins and later duplicates are skipped.
			// threadName is stored exactly as the parser delivers it, and a missing attribute
			// leaves the current value unchanged.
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
					if (!isSetregex && "regex".equals(attrName)) {
						isSetregex = true;
						regex = Boolean.valueOf(attr.getValue(attrIndex));
					}
					else
					if (!isSetcaseSensitive && "caseSensitive".equals(attrName)) {
						isSetcaseSensitive = true;
						caseSensitive = Boolean.valueOf(attr.getValue(attrIndex));
					}
					else
					if (!isSetthreadName && "threadName".equals(attrName)) {
						isSetthreadName = true;
						threadName = attr.getValue(attrIndex);
					}
				}
			}
		}

		public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException
		{
			String typeName = null;
			
			// Every nested element resolves back to this object, so nested content adds nothing
			// beyond the attributes.
			Object retObject = parent;
			return retObject;
		}

		public void characters(char[] ch, int start, int length) throws SAXException
		{
			// Text may arrive across several calls, so each chunk is appended to the buffer.
			sb.append(ch, start, length);
		}

		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException
		{
			sb.toString().trim();
			if ("ThreadNameFilterValue".equals(localName)) { 
				return;
			}
		}
	}
}
