/*
 * Holds a usage report made of two ordered lists, sources and targets, whose entries are written
 * and read as ConnectivityUsageReportRow objects. A report can be copied with clones, compared and
 * hashed by its lists, and written out as XML by serialize. It is rebuilt from XML by its inner
 * content handler, which creates a row for each source or target element and appends it to the
 * matching list. The handler is created lazily by getContentHandler and kept until
 * releaseContentHandler drops it, along with the handlers of the list entries that are
 * PCSFObjects.
 */
package com.valmeto.pcsf.licenseusage;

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

public class ConnectivityUsageReport extends PCSFObject implements Clones,
		Cloneable {

	/**
	 * Both lists start empty, and the setters replace null with a new empty list, so code that
	 * uses only the setters never sees null here; the XML handler still checks for null before
	 * adding.
	 */
	protected List source = new ArrayList(1);
	protected List target = new ArrayList(1);
	/**
	 * Cached parse handler, created on the first getContentHandler call and cleared by
	 * releaseContentHandler.
	 */
	protected PCSFHandler handler;

	/**
	 * Stores the given list itself, so later changes to the caller's list show up in the report.
	 */
	public void setSources(List aSource) {
		this.source = aSource != null ? aSource : new ArrayList(1);
	}
	public void setTargets(List aTarget) {
		this.target = aTarget != null ? aTarget : new ArrayList(1);
	}
	public List getSources() {
		return this.source;
	}
	public List getTargets() {
		return this.target;
	}

	public String getClassName() {
		return "ConnectivityUsageReport";
	}

	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/licenseusage";
	}

	public String getClassID() {
		return "http://www.valmeto.com/pcsf/licenseusage:ConnectivityUsageReport:1.0.1";
	}
	
	public Object clone() {
		return this.clones(this);
	}
	
	public Object clones(Object _obj1) {
		ConnectivityUsageReport obj1 = new ConnectivityUsageReport();
		return clones(obj1, _obj1);
	}

	/**
	 * Copies _obj2 into _obj1 and returns _obj1. Each list is copied into a new ArrayList, then
	 * every entry that implements Clones is replaced by its own clone, so rows are not shared
	 * while other entries stay shared. If a list in _obj2 is null, _obj1 keeps its current list.
	 */
	public Object clones(Object _obj1, Object _obj2) {
		super.clones(_obj1, _obj2);
		ConnectivityUsageReport obj1 = (ConnectivityUsageReport) _obj1;
		ConnectivityUsageReport obj2 = (ConnectivityUsageReport) _obj2;
		if (obj2.source != null) {
			obj1.source = new ArrayList(obj2.source);
			for (int i = 0; i < obj1.source.size(); i++) {
				Object obj = obj1.source.get(i);
				if (obj instanceof Clones) {
					Object clone = ((Clones) obj).clones(obj);
					obj1.source.set(i, clone);
				}
			}
		}
		if (obj2.target != null) {
			obj1.target = new ArrayList(obj2.target);
			for (int i = 0; i < obj1.target.size(); i++) {
				Object obj = obj1.target.get(i);
				if (obj instanceof Clones) {
					Object clone = ((Clones) obj).clones(obj);
					obj1.target.set(i, clone);
				}
			}
		}

		return obj1;
	}
	
	/**
	 * Equal only for the exact same runtime class, so a subclass instance never equals a plain
	 * report; the base fields and both lists must also match, with the lists compared by
	 * ListUtility.equals.
	 */
	public boolean equals(Object toObj) {
		if (toObj == null)
			return false;
		if (!(this.getClass().equals(toObj.getClass())))
			return false;
		ConnectivityUsageReport obj = (ConnectivityUsageReport) toObj;
		boolean isEqual = true;
		isEqual = isEqual && super.equals(toObj);
		isEqual = isEqual
				&& ListUtility.equals(this.source, obj.source);
		isEqual = isEqual
				&& ListUtility.equals(this.target, obj.target);

		return isEqual;
	}
	
	private int hash;
	/**
	 * Sums the base hash and each list's hash, with a null list adding 0; the result is also kept
	 * in hash.
	 */
	public int hashCode() {
		this.hash = 0;
		this.hash += super.hashCode();
		this.hash += this.source != null ? this.source.hashCode() : 0;
		this.hash += this.target != null ? this.target.hashCode() : 0;
		return this.hash;
	}
	
	/**
	 * Writes the report as one element named elementName with xsi:type and objVersion attributes,
	 * then every source row as a source element, every target row as a target element, and the
	 * closing tag. With objVersion "2" the opening tag ends in objVersion="2">, and a null
	 * objVersion still writes the attribute with an empty value.
	 */
	public void serialize(String elementName, Writer xmlOutput,
			boolean bAddNamespaces) throws IOException {
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		if (bAddNamespaces) {
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			// Namespace declarations go only on this outer element; rows are passed false so they
			// do not repeat them.
			bAddNamespaces = false;
		}
		String tyString = " xsi:type=\"licenseusage:ConnectivityUsageReport\" ";
		xmlOutput.write(tyString);
		String attrString = " objVersion=";
		xmlOutput.write(attrString);
		xmlOutput.write("\"");
		if (this.objVersion != null) {
			String escapedobjVersion = PCSFUtils
					.escapeString(this.objVersion);
		xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		xmlOutput.write(">");
		if (this.source != null) {
			for (int i = 0; i < this.source.size(); i++) {
				// Every entry must be a ConnectivityUsageReportRow, or the cast throws
				// ClassCastException.
				ConnectivityUsageReportRow tempsource = (ConnectivityUsageReportRow) this.source.get(i);
				tempsource.serialize("source", xmlOutput, bAddNamespaces);

			}
		}
		if (this.target != null) {
			for (int i = 0; i < this.target.size(); i++) {
				ConnectivityUsageReportRow temptarget = (ConnectivityUsageReportRow) this.target.get(i);
				temptarget.serialize("target", xmlOutput, bAddNamespaces);

			}
		}
		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");

	}
	
	/**
	 * Returns the same handler on every call until it is released, so the base handler passed on
	 * later calls is ignored.
	 */
	public PCSFHandler getContentHandler(
			PCSFSaxHandler aBasehandler) {
		if (this.handler == null)
			this.handler = new XMLContentHandler(this, aBasehandler);
		return this.handler;
	}
	
	/**
	 * Drops this report's handler and asks each PCSFObject entry in both lists to drop its own, so
	 * the next parse builds new handlers throughout.
	 */
	public void releaseContentHandler() {
		super.releaseContentHandler();
		this.handler = null;
		for (int i = 0; source != null && i < source.size(); i++) {
			Object obj = source.get(i);
			if (obj != null && obj instanceof PCSFObject)
				((PCSFObject) obj).releaseContentHandler();
		}
		for (int i = 0; target != null && i < target.size(); i++) {
			Object obj = target.get(i);
			if (obj != null && obj instanceof PCSFObject)
				((PCSFObject) obj).releaseContentHandler();
		}

	}
	
	/**
	 * Parse callbacks for one report element; it writes straight into the enclosing report's
	 * fields.
	 */
	public class XMLContentHandler implements PCSFHandler {

		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb;

		XMLContentHandler(PCSFObject toParent,
				PCSFSaxHandler toBaseHandler) {
			this.parent = toParent;
			this.baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}

		/**
		 * Reads only the first objVersion attribute on the report element; other attributes and
		 * later objVersion duplicates are ignored.
		 */
		public void handleAttributes(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {
			boolean isSetobjVersion = false;
			if (attr != null) {
				int countAttributes = attr.getLength();
				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
					String attrName = attr.getQName(attrIndex);
					if (!isSetobjVersion
							&& "objVersion"
									.equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}

				}
			}

		}

		/**
		 * For a source or target child, creates the type named in the element's attributes, or
		 * ConnectivityUsageReportRow when none is given. It passes the element's attributes to
		 * that row's own handler, appends the row to the matching list and returns it; for any
		 * other element it returns the report. Any failure, including a type that is not a row, is
		 * rethrown as a SAXException carrying only the original message.
		 */
		public Object handleElements(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {
			String typeName = null;
			Object retObject = parent;
			try {
				if ("source".equals(localName)) {
					typeName = baseHandler.getObjectType(attr);
					ConnectivityUsageReportRow aSource = null;
					if (source == null) {
						source = new ArrayList();
					}
					if (typeName == null) {
						typeName = "com.valmeto.pcsf.licenseusage.ConnectivityUsageReportRow";
					}
					aSource = (ConnectivityUsageReportRow) PCSFObject
							.createInstance(typeName);
					PCSFHandler handler = aSource.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					source.add(aSource);
					retObject = (PCSFObject) aSource;
				}
				 
				if ("target".equals(localName)) {
					typeName = baseHandler.getObjectType(attr);
					ConnectivityUsageReportRow aTarget = null;
					if (target == null) {
						target = new ArrayList();
					}
					if (typeName == null) {
						typeName = "com.valmeto.pcsf.licenseusage.ConnectivityUsageReportRow";
					}
					aTarget = (ConnectivityUsageReportRow) PCSFObject
							.createInstance(typeName);
					PCSFHandler handler = aTarget.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					target.add(aTarget);
					retObject = (PCSFObject) aTarget;
				}
				
			} catch (Exception ex) {
				throw new SAXException(ex.getMessage());
			}
			return retObject;
		}

		public void characters(char[] buf, int offset, int len)
				throws SAXException {
			sb.append(buf, offset, len);

		}

		/**
		 * Reads the buffer but sets no field, since the report has no text-valued fields.
		 */
		public void endElement(String namespaceURI, String localName,
				String qLocalName) throws SAXException {
			String dataStr = sb.toString().trim();			
			if ("ConnectivityUsageReport".equals(localName)) {				
				return;
			}
		}

	}

}
