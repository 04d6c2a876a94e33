/*
 * Holds one row of a usage report: a database type code, an access count and a last access time. A
 * row can be copied, compared and hashed by these three values, and written as an XML element with
 * one child element per value. It is filled back from XML by its inner content handler, which
 * collects element text and parses it into the matching field when each value element ends. The
 * handler is created lazily and kept until releaseContentHandler clears it.
 */
package com.valmeto.pcsf.licenseusage;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ConnectivityUsageReportRow extends PCSFObject implements Clones,
		Cloneable {

	protected int databaseType;
	protected int accessCount;
	protected long lastAccessTime;
	protected PCSFHandler handler;

	public void setDatabaseType(int aDatabaseType) {
		this.databaseType = aDatabaseType;
	}
	public void setAccessCount(int aAccessCount) {
		this.accessCount = aAccessCount;
	}
	public void setLastAccessTime(long aLastAccessTime) {
		this.lastAccessTime = aLastAccessTime;
	}
	public int getDatabaseType() {
		return this.databaseType;
	}
	public int getAccessCount() {
		return this.accessCount;
	}
	public long getLastAccessTime() {
		return this.lastAccessTime;
	}

	public String getClassName() {
		return "ConnectivityUsageReportRow";
	}

	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/licenseusage";
	}

	public String getClassID() {
		return "http://www.valmeto.com/pcsf/licenseusage:ConnectivityUsageReportRow:1.0.1";
	}
	
	public Object clone() {
		return this.clones(this);
	}
	
	public Object clones(Object _obj1) {
		ConnectivityUsageReportRow obj1 = new ConnectivityUsageReportRow();
		return clones(obj1, _obj1);
	}

	/**
	 * Copies the base fields and then the three values from _obj2 into _obj1, and returns _obj1.
	 */
	public Object clones(Object _obj1, Object _obj2) {
		super.clones(_obj1, _obj2);
		ConnectivityUsageReportRow obj1 = (ConnectivityUsageReportRow) _obj1;
		ConnectivityUsageReportRow obj2 = (ConnectivityUsageReportRow) _obj2;
		obj1.databaseType = obj2.databaseType;
		obj1.accessCount = obj2.accessCount;
		obj1.lastAccessTime = obj2.lastAccessTime;

		return obj1;
	}
	
	/**
	 * Equal only for the exact same runtime class with equal base fields and the same three
	 * values.
	 */
	public boolean equals(Object toObj) {
		if (toObj == null)
			return false;
		if (!(this.getClass().equals(toObj.getClass())))
			return false;
		ConnectivityUsageReportRow obj = (ConnectivityUsageReportRow) toObj;
		boolean isEqual = true;
		isEqual = isEqual && super.equals(toObj);
		isEqual = isEqual && this.databaseType == obj.databaseType;
		isEqual = isEqual && this.accessCount == obj.accessCount;
		isEqual = isEqual && this.lastAccessTime == obj.lastAccessTime;

		return isEqual;
	}
	
	private int hash;
	/**
	 * Adds the base hash to the hashes of the three values. Integer hashes to its own value and
	 * Long to the XOR of its two 32-bit halves, so type 2, count 5 and time 10 add 17. The result
	 * is also kept in hash.
	 */
	public int hashCode() {
		this.hash = 0;
		this.hash += super.hashCode();
		this.hash += new Integer(this.databaseType).hashCode();
		this.hash += new Integer(this.accessCount).hashCode();
		this.hash += new Long(this.lastAccessTime).hashCode();
		return this.hash;
	}
	
	/**
	 * Writes the row as an element named elementName with xsi:type and objVersion attributes and
	 * three child elements holding the values as decimal text, for example
	 * <accessCount>5</accessCount>. The child names must match the ones endElement looks for.
	 */
	public void serialize(String elementName, Writer xmlOutput,
			boolean bAddNamespaces) throws IOException {
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		if (bAddNamespaces) {
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			bAddNamespaces = false;
		}
		String tyString = " xsi:type=\"licenseusage:ConnectivityUsageReportRow\" ";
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
		xmlOutput.write("\n<");
		xmlOutput.write("databaseType");
		xmlOutput.write(">");
		String databaseTypeStr = Integer.toString(this.databaseType);			
		xmlOutput.write(databaseTypeStr);				
		xmlOutput.write("</");
		xmlOutput.write("databaseType");
		xmlOutput.write(">");
		xmlOutput.write("\n<");
		xmlOutput.write("accessCount");
		xmlOutput.write(">");
		String accessCountStr = Integer.toString(this.accessCount);			
		xmlOutput.write(accessCountStr);				
		xmlOutput.write("</");
		xmlOutput.write("accessCount");
		xmlOutput.write(">");
		xmlOutput.write("\n<");
		xmlOutput.write("lastAccessTime");
		xmlOutput.write(">");
		String lastAccessTimeStr = Long.toString(this.lastAccessTime);			
		xmlOutput.write(lastAccessTimeStr);				
		xmlOutput.write("</");
		xmlOutput.write("lastAccessTime");
		xmlOutput.write(">");
		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");

	}
	
	/**
	 * Returns the cached handler, so the base handler given on later calls is ignored until the
	 * handler is released.
	 */
	public PCSFHandler getContentHandler(
			PCSFSaxHandler aBasehandler) {
		if (this.handler == null)
			this.handler = new XMLContentHandler(this, aBasehandler);
		return this.handler;
	}
	
	public void releaseContentHandler() {
		super.releaseContentHandler();
		this.handler = null;

	}
	
	/**
	 * Parse callbacks for one row element; it sets the enclosing row's fields directly.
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
		 * Takes only the first objVersion attribute; all others are ignored.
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
		 * A row has no nested objects, so every child element is handled by this same handler.
		 */
		public Object handleElements(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {
			String typeName = null;
			Object retObject = parent;
			return retObject;
		}

		/**
		 * Text of the current value element is gathered here and may arrive in several pieces.
		 */
		public void characters(char[] buf, int offset, int len)
				throws SAXException {
			sb.append(buf, offset, len);

		}

		/**
		 * When a value element ends, parses the trimmed buffer into its field and clears the
		 * buffer. Because the buffer is cleared only then, whitespace gathered before the element
		 * joins its text, and trimming removes it: "\n" then "42" yields 42. Text that is not a
		 * number throws NumberFormatException.
		 */
		public void endElement(String namespaceURI, String localName,
				String qLocalName) throws SAXException {
			String dataStr = sb.toString().trim();			
			// The row's own end tag sets nothing.
			if ("ConnectivityUsageReportRow".equals(localName)) {				
				return;
			}

			/**
			 * The following code is same for both lists and element.
			 */
			if ("databaseType".equals(localName)) {
				databaseType = Integer.parseInt(dataStr);
				sb.setLength(0);
			}
			if ("accessCount".equals(localName)) {
				accessCount = Integer.parseInt(dataStr);
				sb.setLength(0);
			}
			if ("lastAccessTime".equals(localName)) {
				lastAccessTime = Long.parseLong(dataStr);
				sb.setLength(0);
			}
		}

	}

}
