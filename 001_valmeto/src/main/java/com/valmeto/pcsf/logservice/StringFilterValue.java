/*
 * Abstract filter value that adds regex and case-sensitivity flags to the negated and objVersion
 * state inherited from FilterValue, with copying, equality, hashing, XML writing and SAX-based XML
 * reading. serialize writes every field as an attribute of one empty element, and the inner
 * XMLContentHandler reads the same attribute names back into the enclosing object, so the names in
 * both places must stay in step. clones, equals and hashCode each run the superclass logic first
 * and then add the two flags. getContentHandler hands out one cached handler per object until
 * releaseContentHandler clears it.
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

public abstract class StringFilterValue extends com.valmeto.pcsf.logservice.FilterValue implements Clones {
	protected boolean regex;
	protected boolean caseSensitive;
	protected com.valmeto.pcsf.common.parser.PCSFHandler handler;
	/**
	 * Holds the value last computed by hashCode; every call overwrites it.
	 */
	private int hash;
	public void setRegex(boolean aRegex) {
		regex = aRegex;
	}
	public void setCaseSensitive(boolean aCaseSensitive) {
		caseSensitive = aCaseSensitive;
	}
	public boolean isRegex() {
		return regex;
	}
	public boolean isCaseSensitive() {
		return caseSensitive;
	}
	public String getClassName() { 
		return "StringFilterValue";
	}

	public String getClassNameSpace() { 
		return "http://www.valmeto.com/pcsf/logservice";
	}
	public String getClassID() { 
		return "http://www.valmeto.com/pcsf/logservice:StringFilterValue:1.0.1"; 
	}
	/**
	 * Creates a copy of this object.
	 * @see com.valmeto.pcsf.common.Clones#clones()
	 */
	public Object clones(Object clone, Object orig) {
		// The superclass copies the inherited FilterValue fields first; the casts below throw
		// ClassCastException if either argument is not a StringFilterValue.
		super.clones(clone, orig);
		StringFilterValue to = (StringFilterValue)clone;
		StringFilterValue from = (StringFilterValue)orig;
		to.regex = from.regex;
		to.caseSensitive = from.caseSensitive;
		return clone;
	}
	public boolean equals(Object toObj)
	{
		if(toObj == null) {
			return false;
		}
		// Requires the exact same runtime class, so two different subclasses never compare equal
		// even when their flags match.
		if(!this.getClass().equals(toObj.getClass())) {
			return false;
		}
		boolean isEqual = false;
		StringFilterValue other = (StringFilterValue)toObj;
		isEqual = super.equals(toObj) 		&& regex == other.regex 		&& caseSensitive == other.caseSensitive;
		return isEqual;
	}

	public int hashCode()
	{
		// The result is the superclass hash plus Boolean.hashCode of each flag (1231 for true,
		// 1237 for false); for example, regex true and caseSensitive false add 1231 + 1237 = 2468
		// to the superclass value, and int overflow simply wraps.
		hash = 0;
		hash += super.hashCode();
		hash += Boolean.valueOf(regex).hashCode();
		hash += Boolean.valueOf(caseSensitive).hashCode();
		return hash;
	}

	/**
	 * For objVersion "1", negated false, regex true and caseSensitive false, this writes <name
	 * xsi:type="logservice:StringFilterValue"  objVersion="1" negated="false" regex="true"
	 * caseSensitive="false">, then a newline and </name>.
	 */
	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException {
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		if (bAddNamespaces) { 
			String nsString = PCSFUtils.getNamespacesString(); 
			xmlOutput.write(" "+nsString);
			bAddNamespaces = false;
		} 
		xmlOutput.write(" xsi:type=\"logservice:StringFilterValue\" "); 
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		// A null objVersion still writes objVersion="", which handleAttributes later reads back as
		// the empty string, not null.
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
		xmlOutput.write(">");
		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}

	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
	{
		// The handler is built once and reused, so the baseHandler passed on later calls is
		// ignored until releaseContentHandler clears the cache.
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
			// A null Attributes leaves every field as it was. Only the first attribute of each
			// name is used, because the isSet flags skip duplicates, and the match is on the
			// qualified name, so a prefixed name is ignored. Boolean.valueOf gives true only for
			// "true" in any letter case; any other text gives false.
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
				}
			}
		}

		public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException
		{
			String typeName = null;
			
			// Every nested element is handed back to the enclosing object, so child elements never
			// create new objects.
			Object retObject = parent;
			return retObject;
		}

		public void characters(char[] ch, int start, int length) throws SAXException
		{
			sb.append(ch, start, length);
		}

		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException
		{
			sb.toString().trim();
			if ("StringFilterValue".equals(localName)) { 
				return;
			}
		}
	}
}
