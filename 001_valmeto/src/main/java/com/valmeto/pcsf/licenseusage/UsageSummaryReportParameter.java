/*
 * Carries a license name and a from/to pair of long values, and converts them to and from XML and
 * between instances. serialize writes one element with the three values as child elements. The
 * inner XMLContentHandler, obtained through getContentHandler, reads such an element back by
 * buffering text and assigning each field when its closing tag arrives. clone, equals and hashCode
 * each call the superclass version first and then add the three fields, so a new field must be
 * added to all of them and to both XML directions.
 */
package com.valmeto.pcsf.licenseusage;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

public class UsageSummaryReportParameter extends PCSFObject implements Clones,Cloneable{

	protected String licenseName;
	protected long from;
	protected long to;

	/**
	 * Created lazily by getContentHandler and reused until releaseContentHandler sets it back to
	 * null.
	 */
	protected PCSFHandler handler;
	/**
	 * Overwritten on every hashCode call, so it carries no state from one call to the next.
	 */
	private int hash =0;

	public UsageSummaryReportParameter() {
	}

	public void setLicenseName(String aLicenseName) {
		this.licenseName = aLicenseName;
	}

	public void setFrom(long aFrom) {
		this.from = aFrom;
	}

	public void setTo(long aTo) {
		this.to = aTo;
	}

	public String getLicenseName() {
		return this.licenseName;
	}

	public long getFrom() {
		return this.from;
	}

	public long getTo() {
		return this.to;
	}


	public String getClassName() {
		return"UsageSummaryReportParameter";
	}

	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/licenseusage";
	}

	public String getClassID() {
		return"http://www.valmeto.com/pcsf/licenseusage" + ":" + getClassName() + ":" + "1.0.1";
	}

	public Object clone()
	{
		// Goes through clones(Object), which makes a new instance and copies this object's state
		// into it.
		return this.clones(this);
	}

	public Object clones(Object other) {
		UsageSummaryReportParameter clone = new  UsageSummaryReportParameter();
		return this.clones(clone,other);
	}

	public Object clones(Object clone, Object other) {
		// Base-class state is copied before the three fields here; an argument of any other type
		// makes the casts below throw ClassCastException.
		super.clones(clone,other);
		UsageSummaryReportParameter to = (UsageSummaryReportParameter) clone;
		UsageSummaryReportParameter from = (UsageSummaryReportParameter) other;

		to.licenseName = from.licenseName;
		to.from = from.from;
		to.to = from.to;
		return clone;
	}

	public boolean equals(Object toObj) {
		if (toObj ==null)
			return false;

		// An exact class match is required, so a subclass instance is never equal to this one and
		// equality stays symmetric.
		if (!this.getClass().equals(toObj.getClass()))
			return false;

		UsageSummaryReportParameter other = (UsageSummaryReportParameter) toObj;

		boolean isEqual = super.equals(toObj) &&
		ObjectUtility.equals(this.licenseName, other.licenseName) &&
		this.from == other.from &&
		this.to == other.to
		;
		return isEqual;
	}

	/**
	* generate the hashcode for an object
	*/
	public int hashCode()
	{
		// Sums the superclass hash and the field hashes, a null name adding 0; with from=5 and
		// to=10, Long.hashCode gives 5 and 10, so the result is super.hashCode() + name hash + 15.
		hash = 0;
		hash += super.hashCode();
		hash += (licenseName != null ? licenseName.hashCode() : 0);
		hash += new Long(from).hashCode();
		hash += new Long(to).hashCode();
		return hash;
	}

	public void serialize(String elementName, java.io.Writer xmlOutput,boolean bAddNamespaces) throws java.io.IOException
	{	xmlOutput.write("\n<");
		xmlOutput.write(elementName);

		if(bAddNamespaces)
		{
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" "+ nsString );
			bAddNamespaces = false;
		}
		xmlOutput.write(" xsi:type="+ "\"" +"licenseusage"+":"+"UsageSummaryReportParameter"+"\" ");

		xmlOutput.write(" objVersion");
		xmlOutput.write("=");
		xmlOutput.write("\"");

		// A null objVersion still produces the attribute, with an empty value.
		if( objVersion != null)
		{
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");

		xmlOutput.write(">");

		xmlOutput.write("\n<licenseName>");
		// A null name is written as an empty element, which the handler below reads back as an
		// empty string, not null.
		if(licenseName !=null){
			String escapedlicenseName = PCSFUtils.escapeString(licenseName);
			xmlOutput.write(escapedlicenseName);
		}
		xmlOutput.write("</licenseName>");

		xmlOutput.write("\n<from>");
		// The bounds are written in decimal and read back with Long.parseLong in endElement.
		xmlOutput.write(Long.toString(from));
		xmlOutput.write("</from>");

		xmlOutput.write("\n<to>");
		xmlOutput.write(Long.toString(to));
		xmlOutput.write("</to>");

		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}

	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		if (handler == null) {
			handler = new XMLContentHandler(this,baseHandler);
		}
		return handler;
	}

	public void releaseContentHandler() {
		super.releaseContentHandler();
		handler = null;
	}

	/**
	 * A non-static inner class, so endElement and handleAttributes assign the enclosing object's
	 * fields directly.
	 */
	public class XMLContentHandler implements PCSFHandler{

		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected java.lang.StringBuffer sb;

		XMLContentHandler(PCSFObject toParent,PCSFSaxHandler toBaseHandler) {
			this.parent = toParent;
			this.baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}

		public void handleAttributes(String namespaceURI, String localName, String qLocalName, org.xml.sax.Attributes attr) throws org.xml.sax.SAXException {

			boolean isSetobjVersion = false;

			if( attr != null)
			{
				int countAttributes = attr.getLength();

				for (int attrIndex=0; attrIndex <countAttributes ; attrIndex++)
				{
					String attrName = attr.getQName(attrIndex);

					// Only the first objVersion attribute is taken; any later one with the same
					// name is ignored.
					if ( ! isSetobjVersion &&"objVersion".equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}
				}
			}
		}

		public Object handleElements(String namespaceURI, String localName, String qLocalName, org.xml.sax.Attributes attr) throws org.xml.sax.SAXException{

			Object retObject= null;
			String typeName = null;

			// Every child element is answered with the enclosing object, so its text and end
			// events come back to this handler.
			retObject = parent;

			return retObject;
		}

		public void characters(char[] ch, int offset, int len) throws org.xml.sax.SAXException {

			// SAX may deliver one text run in several calls, so the pieces are collected until the
			// closing tag.
			sb.append(ch, offset, len);
		}

		public void endElement(String namespaceURI, String localName, String qLocalName) throws org.xml.sax.SAXException {

			// Trimming drops surrounding whitespace, such as the newline serialize writes before
			// each child element.
			String dataStr = sb.toString().trim();

			if ("UsageSummaryReportParameter".equals(localName)) {
				return;
			}

			if ("licenseName".equals(localName)) {
				licenseName = dataStr;
				// Clearing after each recognized field gives the next field an empty buffer to
				// start from.
				sb.setLength(0);
			}

			if ("from".equals(localName)) {
				// Long.parseLong throws NumberFormatException on empty or non-numeric text, for
				// example an element written as <from></from>.
				from = Long.parseLong(dataStr);
				sb.setLength(0);
			}

			if ("to".equals(localName)) {
				to = Long.parseLong(dataStr);
				sb.setLength(0);
			}

			}
	}
}
