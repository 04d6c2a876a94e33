/*
 * Extends a log event with an object name and an object type, and adds them to cloning, equality,
 * hashing and XML conversion. serialize writes the whole event as attributes of a single element
 * with no child content: first the inherited log fields, then the two new ones. Parsing is done by
 * the inner XMLContentHandler. handleAttributes takes every value from the start tag, and
 * endElement finds nothing to read, so an event comes back from XML only through its attributes. A
 * new field needs matching code in serialize, handleAttributes, clones, equals and hashCode.
 */
package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

public class AuditLogEvent extends LogEvent implements Clones,Cloneable{

	protected String objectName;
	protected String objectType;

	/**
	 * Created lazily by getContentHandler and kept until releaseContentHandler clears it.
	 */
	protected PCSFHandler handler;
	/**
	 * Rewritten on every hashCode call; nothing is cached between calls.
	 */
	private int hash =0;

	public AuditLogEvent() {
	}

	public void setObjectName(String aObjectName) {
		this.objectName = aObjectName;
	}

	public void setObjectType(String aObjectType) {
		this.objectType = aObjectType;
	}

	public String getObjectName() {
		return this.objectName;
	}

	public String getObjectType() {
		return this.objectType;
	}


	public String getClassName() {
		return"AuditLogEvent";
	}

	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/logservice";
	}

	public String getClassID() {
		return"http://www.valmeto.com/pcsf/logservice" + ":" + getClassName() + ":" + "1.0.1";
	}

	public Object clone()
	{
		// Delegates to clones(Object), which creates a new AuditLogEvent and copies this object's
		// state into it.
		return this.clones(this);
	}

	public Object clones(Object other) {
		AuditLogEvent clone = new  AuditLogEvent();
		return this.clones(clone,other);
	}

	public Object clones(Object clone, Object other) {
		// The LogEvent state is copied by the superclass before the two fields here; arguments of
		// any other type make the casts throw ClassCastException.
		super.clones(clone,other);
		AuditLogEvent to = (AuditLogEvent) clone;
		AuditLogEvent from = (AuditLogEvent) other;

		to.objectName = from.objectName;
		to.objectType = from.objectType;
		return clone;
	}

	public boolean equals(Object toObj) {
		if (toObj ==null)
			return false;

		// Requires the exact same class, so a subclass instance never compares equal and equality
		// stays symmetric.
		if (!this.getClass().equals(toObj.getClass()))
			return false;

		AuditLogEvent other = (AuditLogEvent) toObj;

		boolean isEqual = super.equals(toObj) &&
		ObjectUtility.equals(this.objectName, other.objectName) &&
		ObjectUtility.equals(this.objectType, other.objectType)
		;
		return isEqual;
	}

	/**
	* generate the hashcode for an object
	*/
	public int hashCode()
	{
		// Adds the superclass hash to both string hashes, each null string adding 0; it covers the
		// same fields that equals compares.
		hash = 0;
		hash += super.hashCode();
		hash += (objectName != null ? objectName.hashCode() : 0);
		hash += (objectType != null ? objectType.hashCode() : 0);
		return hash;
	}

	public void serialize(String elementName, java.io.Writer xmlOutput,boolean bAddNamespaces) throws java.io.IOException
	{	xmlOutput.write("\n<");
		xmlOutput.write(elementName);

		// Namespace declarations are written only when the caller asks for them on this element.
		if(bAddNamespaces)
		{
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" "+ nsString );
			bAddNamespaces = false;
		}
		// The type written is always this class's, whatever elementName the caller passes.
		xmlOutput.write(" xsi:type="+ "\"" +"logservice"+":"+"AuditLogEvent"+"\" ");

		xmlOutput.write(" objVersion");
		xmlOutput.write("=");
		xmlOutput.write("\"");

		// Each null string still yields its attribute with an empty value, which parsing reads
		// back as an empty string rather than null.
		if( objVersion != null)
		{
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		xmlOutput.write(" timestamp");
		xmlOutput.write("=");
		xmlOutput.write("\"");

		// Numeric fields such as timestamp, severity and pid are always written in decimal, zero
		// included.
		xmlOutput.write(Long.toString(timestamp));
		xmlOutput.write("\"");
		xmlOutput.write(" severity");
		xmlOutput.write("=");
		xmlOutput.write("\"");

		xmlOutput.write(Integer.toString(severity));
		xmlOutput.write("\"");
		xmlOutput.write(" messageCode");
		xmlOutput.write("=");
		xmlOutput.write("\"");

		if( messageCode != null)
		{
			String escapedmessageCode = PCSFUtils.escapeString(messageCode);
			xmlOutput.write(escapedmessageCode);
		}
		xmlOutput.write("\"");
		xmlOutput.write(" message");
		xmlOutput.write("=");
		xmlOutput.write("\"");

		if( message != null)
		{
			String escapedmessage = PCSFUtils.escapeString(message);
			xmlOutput.write(escapedmessage);
		}
		xmlOutput.write("\"");
		xmlOutput.write(" user");
		xmlOutput.write("=");
		xmlOutput.write("\"");

		if( user != null)
		{
			String escapeduser = PCSFUtils.escapeString(user);
			xmlOutput.write(escapeduser);
		}
		xmlOutput.write("\"");
		xmlOutput.write(" stacktrace");
		xmlOutput.write("=");
		xmlOutput.write("\"");

		if( stacktrace != null)
		{
			String escapedstacktrace = PCSFUtils.escapeString(stacktrace);
			xmlOutput.write(escapedstacktrace);
		}
		xmlOutput.write("\"");
		xmlOutput.write(" service");
		xmlOutput.write("=");
		xmlOutput.write("\"");

		if( service != null)
		{
			String escapedservice = PCSFUtils.escapeString(service);
			xmlOutput.write(escapedservice);
		}
		xmlOutput.write("\"");
		xmlOutput.write(" serviceType");
		xmlOutput.write("=");
		xmlOutput.write("\"");

		if( serviceType != null)
		{
			String escapedserviceType = PCSFUtils.escapeString(serviceType);
			xmlOutput.write(escapedserviceType);
		}
		xmlOutput.write("\"");
		xmlOutput.write(" clientNode");
		xmlOutput.write("=");
		xmlOutput.write("\"");

		if( clientNode != null)
		{
			String escapedclientNode = PCSFUtils.escapeString(clientNode);
			xmlOutput.write(escapedclientNode);
		}
		xmlOutput.write("\"");
		xmlOutput.write(" pid");
		xmlOutput.write("=");
		xmlOutput.write("\"");

		xmlOutput.write(Integer.toString(pid));
		xmlOutput.write("\"");
		xmlOutput.write(" threadName");
		xmlOutput.write("=");
		xmlOutput.write("\"");

		if( threadName != null)
		{
			String escapedthreadName = PCSFUtils.escapeString(threadName);
			xmlOutput.write(escapedthreadName);
		}
		xmlOutput.write("\"");
		xmlOutput.write(" context");
		xmlOutput.write("=");
		xmlOutput.write("\"");

		if( context != null)
		{
			String escapedcontext = PCSFUtils.escapeString(context);
			xmlOutput.write(escapedcontext);
		}
		xmlOutput.write("\"");
		xmlOutput.write(" objectName");
		xmlOutput.write("=");
		xmlOutput.write("\"");

		if( objectName != null)
		{
			String escapedobjectName = PCSFUtils.escapeString(objectName);
			xmlOutput.write(escapedobjectName);
		}
		xmlOutput.write("\"");
		xmlOutput.write(" objectType");
		xmlOutput.write("=");
		xmlOutput.write("\"");

		if( objectType != null)
		{
			String escapedobjectType = PCSFUtils.escapeString(objectType);
			xmlOutput.write(escapedobjectType);
		}
		xmlOutput.write("\"");

		// The start tag is closed and the end tag follows at once, so the element has no child
		// content to parse.
		xmlOutput.write(">");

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

	public class XMLContentHandler implements PCSFHandler{

		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected java.lang.StringBuffer sb;

		/**
		 * Being a non-static inner class, the handler sets the enclosing event's own and inherited
		 * fields directly.
		 */
		XMLContentHandler(PCSFObject toParent,PCSFSaxHandler toBaseHandler) {
			this.parent = toParent;
			this.baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}

		public void handleAttributes(String namespaceURI, String localName, String qLocalName, org.xml.sax.Attributes attr) throws org.xml.sax.SAXException {

			// One flag per attribute ensures only the first occurrence of each name is used; a
			// repeated attribute later in the list is ignored.
			boolean isSetobjVersion = false;
			boolean isSettimestamp = false;
			boolean isSetseverity = false;
			boolean isSetmessageCode = false;
			boolean isSetmessage = false;
			boolean isSetuser = false;
			boolean isSetstacktrace = false;
			boolean isSetservice = false;
			boolean isSetserviceType = false;
			boolean isSetclientNode = false;
			boolean isSetpid = false;
			boolean isSetthreadName = false;
			boolean isSetcontext = false;
			boolean isSetobjectName = false;
			boolean isSetobjectType = false;

			// With a null list, or an attribute left out, the field keeps its current value; for a
			// new event, pid stays 0.
			if( attr != null)
			{
				int countAttributes = attr.getLength();

				for (int attrIndex=0; attrIndex <countAttributes ; attrIndex++)
				{
					// Matching uses the qualified name, so a prefixed name such as x:pid matches
					// none of the checks below.
					String attrName = attr.getQName(attrIndex);

					if ( ! isSetobjVersion &&"objVersion".equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}

					if ( ! isSettimestamp &&"timestamp".equals(attrName)) {
						isSettimestamp = true;
						// Long.parseLong throws NumberFormatException on an empty or non-numeric
						// value, for example timestamp="" written for a missing value.
						timestamp = Long.parseLong(attr.getValue(attrIndex));
					}

					if ( ! isSetseverity &&"severity".equals(attrName)) {
						isSetseverity = true;
						// Integer.parseInt fails the same way, and also for values outside the int
						// range, such as severity="3000000000".
						severity = Integer.parseInt(attr.getValue(attrIndex));
					}

					if ( ! isSetmessageCode &&"messageCode".equals(attrName)) {
						isSetmessageCode = true;
						messageCode = attr.getValue(attrIndex);
					}

					if ( ! isSetmessage &&"message".equals(attrName)) {
						isSetmessage = true;
						message = attr.getValue(attrIndex);
					}

					if ( ! isSetuser &&"user".equals(attrName)) {
						isSetuser = true;
						user = attr.getValue(attrIndex);
					}

					if ( ! isSetstacktrace &&"stacktrace".equals(attrName)) {
						isSetstacktrace = true;
						stacktrace = attr.getValue(attrIndex);
					}

					if ( ! isSetservice &&"service".equals(attrName)) {
						isSetservice = true;
						service = attr.getValue(attrIndex);
					}

					if ( ! isSetserviceType &&"serviceType".equals(attrName)) {
						isSetserviceType = true;
						serviceType = attr.getValue(attrIndex);
					}

					if ( ! isSetclientNode &&"clientNode".equals(attrName)) {
						isSetclientNode = true;
						clientNode = attr.getValue(attrIndex);
					}

					if ( ! isSetpid &&"pid".equals(attrName)) {
						isSetpid = true;
						// Same parsing rule for pid: pid="12a" throws NumberFormatException and
						// stops the parse.
						pid = Integer.parseInt(attr.getValue(attrIndex));
					}

					if ( ! isSetthreadName &&"threadName".equals(attrName)) {
						isSetthreadName = true;
						threadName = attr.getValue(attrIndex);
					}

					if ( ! isSetcontext &&"context".equals(attrName)) {
						isSetcontext = true;
						context = attr.getValue(attrIndex);
					}

					if ( ! isSetobjectName &&"objectName".equals(attrName)) {
						isSetobjectName = true;
						objectName = attr.getValue(attrIndex);
					}

					if ( ! isSetobjectType &&"objectType".equals(attrName)) {
						isSetobjectType = true;
						objectType = attr.getValue(attrIndex);
					}

				}
			}
		}

		public Object handleElements(String namespaceURI, String localName, String qLocalName, org.xml.sax.Attributes attr) throws org.xml.sax.SAXException{

			Object retObject= null;
			String typeName = null;

			// Every child element is handed back to the enclosing object, so its events return to
			// this handler.
			retObject = parent;

			return retObject;
		}

		public void characters(char[] ch, int offset, int len) throws org.xml.sax.SAXException {

			// Text pieces are collected here, but no field of this class is read from element
			// text.
			sb.append(ch, offset, len);
		}

		public void endElement(String namespaceURI, String localName, String qLocalName) throws org.xml.sax.SAXException {

			// The buffer is read, but no branch assigns it; the event's own end tag returns and
			// nothing else is matched.
			String dataStr = sb.toString().trim();

			if ("AuditLogEvent".equals(localName)) {
				return;
			}

			}
	}
}
