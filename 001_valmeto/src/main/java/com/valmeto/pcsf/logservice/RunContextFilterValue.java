/*
 * A filter value that holds a list of run-context strings and a recursive-check flag, plus the
 * negated flag and objVersion it inherits. serialize writes negated and objVersion as attributes,
 * and each list item and the flag as child elements. The inner XMLContentHandler reads the
 * attributes in handleAttributes and collects child element text through characters and
 * endElement. Cloning copies the list, while equality and hashing cover the list and the flag
 * along with the inherited state.
 */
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

public class RunContextFilterValue extends FilterValue implements Clones , Cloneable {

	/**
	 * Starts as an empty list, and setRunContexts swaps in a new empty list instead of storing
	 * null; items must be Strings, because serialize casts each one.
	 */
	protected List runContext = new ArrayList(1); 
	protected boolean recursiveCheck; 
	
	protected PCSFHandler handler;
	private int hash ;

	public RunContextFilterValue() {
		super();
	}

	public void setRunContexts (List aRunContext) {
		// Stores the caller's list itself, so later changes the caller makes to that list show
		// through here.
		runContext = (aRunContext == null ? new ArrayList(1) : aRunContext);
	}
	
	public void setRecursiveCheck (boolean aRecursiveCheck) {
		recursiveCheck = aRecursiveCheck;
	}
	
	public List getRunContexts () {
		// Returns the live list, so adding to it changes this object's serialized output, equality
		// and hash.
		return runContext;
	}
	
	public boolean isRecursiveCheck () {
		return recursiveCheck;
	}
	
	@Override
	public String getClassName() { 
		return "RunContextFilterValue"; 
	}

	@Override
	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/logservice"; 

	}

	@Override
	public String getClassID() {
		return "http://www.valmeto.com/pcsf/logservice:RunContextFilterValue:1.0.1"; 

	}

	@Override
	public Object clone() {
		return this.clones(this);
	}

	@Override
	public Object clones(Object other) {
		RunContextFilterValue clone = new RunContextFilterValue();
		return clones(clone, other);

	}

	@Override
	public Object clones(Object clone, Object other) {
		super.clones(clone, other);

		RunContextFilterValue to = (RunContextFilterValue) clone;
		RunContextFilterValue from = (RunContextFilterValue) other;

		// The copy gets its own ArrayList, and any item implementing Clones is replaced by its
		// clone while Strings stay shared, being immutable; with a null source list the copy keeps
		// its constructor-made empty list.
		if (from.runContext != null) {
			to.runContext = new ArrayList(from.runContext);
			for (int i = 0; i < to.runContext.size(); i ++) {
				Object obj = to.runContext.get(i);
				if (obj instanceof Clones) {
					to.runContext.set(i, ((Clones) obj).clones(obj));
				}
			}
		}
		to.recursiveCheck = from.recursiveCheck;

		return clone;
	}

	@Override
	public boolean equals(Object toObj) {
		if (toObj == null)
			return false;
		if (!this.getClass().equals(toObj.getClass()))
			return false;
		RunContextFilterValue other = (RunContextFilterValue) toObj;
		// List comparison is delegated to ListUtility, and the flag is compared directly.
		boolean isEqual = super.equals(toObj) &&
			ListUtility.equals(runContext, other.runContext) &&
			this.recursiveCheck == other.recursiveCheck;

		return isEqual;
	}

	@Override
	public int hashCode() {
		hash = 0;

		hash += super.hashCode();
		hash += (runContext != null ? runContext.hashCode() : 0);
		// Boolean.valueOf(...).hashCode gives one fixed value for true and another for false,
		// matching the flag that equals compares.
		hash += (Boolean.valueOf(recursiveCheck)).hashCode();
		return hash;
	}

	@Override
	public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces)
			throws IOException { 

		xmlOutput.write("\n<");
		xmlOutput.write(elementName);

		if (bAddNamespaces) {
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			bAddNamespaces = false;
		}


		xmlOutput.write(" xsi:type=\"logservice:RunContextFilterValue\" "); 

		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if (objVersion != null) {
			String escapedobjVersion = PCSFUtils.escapeString((String) objVersion);
			xmlOutput.write(escapedobjVersion);
		
		}
		xmlOutput.write("\"");




		xmlOutput.write(" negated=");
		xmlOutput.write("\"");
		// negated comes from FilterValue and is always written, as either true or false.
		xmlOutput.write(Boolean.toString(negated));
		xmlOutput.write("\"");





		xmlOutput.write(">");
		// Each item becomes its own runContext child, and a null item gives an empty element that
		// reads back as an empty string; for example items ["a", null] parse back as ["a", ""].
		if (runContext != null) {
			for (int i = 0; i < runContext.size(); i++) {
				// A non-String item throws ClassCastException here, after part of the element has
				// already been written.
				String runContextItem = (String) runContext.get(i);
				xmlOutput.write("\n<runContext>");
				if (runContextItem != null) {
					xmlOutput.write(PCSFUtils.escapeString(runContextItem));
				}
				xmlOutput.write("</runContext>");
			}
		}
		xmlOutput.write("\n<recursiveCheck>");
		xmlOutput.write(Boolean.toString(recursiveCheck));
		xmlOutput.write("</recursiveCheck>");


		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}

	@Override
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		// Created once and cached, so later calls return the same handler regardless of the
		// baseHandler they pass.
		if (handler == null) {
			handler = new XMLContentHandler(this, baseHandler);	
		}
		return handler;
	}

	@Override
	public void releaseContentHandler() {
		super.releaseContentHandler();
		handler = null;
		// Passes the release on to list items that are PCSFObjects; String items are skipped.
		for (int i = 0; runContext != null && i < runContext.size(); i++) {
			Object obj = runContext.get(i);
			if (obj != null && obj instanceof PCSFObject) {
				((PCSFObject) obj).releaseContentHandler();
			}
		}

	}

	public class XMLContentHandler implements PCSFHandler {

		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb;

		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}


				
		public void handleAttributes(String namespaceURI, String localName, 
			String qLocalName, Attributes attr) throws SAXException {

				
			String attrName;
			// each attribute is taken only at its first occurrence
			boolean isSetobjVersion = false;
			boolean isSetnegated = false;
		
			if (attr != null) {
				int countAttributes = attr.getLength();
				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
					attrName = attr.getQName(attrIndex);

					if (!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					} else if (!isSetnegated && "negated".equals(attrName)) {
						isSetnegated = true;
						// Boolean.valueOf yields true only for the text true, in any letter case;
						// any other value, including an empty one, gives false.
						negated = Boolean.valueOf(attr.getValue(attrIndex)).booleanValue();
					}

				}
			}

		}

		public Object handleElements (String namespaceURI, String localName, 
			String qLocalName, Attributes attr) throws SAXException {

			String typeName = null;
			// the parent is default returned for a new element
			Object retObject = parent;

			return retObject;
		}

		public void characters(char[] ch, int offset, int len) throws SAXException {
			sb.append(ch, offset, len);
		}

		public void endElement(String namespaceURI, 
				String localName, 
				String qLocalName) throws SAXException {

			// Trimming removes the newline that serialize writes before each child tag, which
			// reaches the buffer ahead of the item's own text; for example a newline followed by a
			// is stored as a.
			String dataStr = sb.toString().trim();
			
			if ("RunContextFilterValue".equals(localName)) {
				return;
			}

			// Items are appended in document order to the current list, so parsing into an object
			// that already has items adds to them instead of replacing them.
			if ("runContext".equals(localName)) {
				if (runContext == null) {
					runContext = new ArrayList();
				}
				
				runContext.add(dataStr);
            	// Clearing here keeps one item's text from leaking into the next item.
            	sb.setLength(0);

			}
			if ("recursiveCheck".equals(localName)) {
				// Parsed with Boolean.valueOf, so anything other than true in any letter case sets
				// the flag to false.
				recursiveCheck = Boolean.valueOf(dataStr).booleanValue();
            	sb.setLength(0);

			}
			
		}
	}

}
