/*
 * Holds an HTTPS port number, a keystore file path and a keystore password string, and moves them
 * between memory and XML. serialize writes each value as a child element inside one wrapper
 * element, and the nested XMLContentHandler reads such a document back: characters collects text
 * into a buffer and endElement assigns it to the field named by the closing tag. getContentHandler
 * creates that handler once and reuses it until releaseContentHandler drops it. clone, equals and
 * hashCode each cover the three fields on top of what the parent class contributes.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Used for storing https configuration information
 * 
 * 
 * 
 * 
 * 
 */
public class HttpsInfo extends com.valmeto.pcsf.common.PCSFObject
		implements Clones, Cloneable {

	/**
	 * A primitive, so it is 0 until set, can never be null, and serialize always writes a number
	 * for it.
	 */
	protected int httpsPort;

	protected String keystoreFile;

	/**
	 * This class stores and emits the string exactly as given; it does no encryption or decryption
	 * itself.
	 */
	protected String encryptedKeystorePass;

	/**
	 * Sets the attribute httpsPort
	 * 
	 * 
	 */
	public void setHttpsPort(int aHttpsPort) {
		httpsPort = aHttpsPort;
	}

	/**
	 * Sets the attribute keystoreFile
	 * 
	 * 
	 */
	public void setKeystoreFile(String aKeystoreFile) {
		keystoreFile = aKeystoreFile;
	}

	/**
	 * Sets the attribute encryptedKeystorePass
	 * 
	 * 
	 */
	public void setEncryptedKeystorePass(String aEncryptedKeystorePass) {
		encryptedKeystorePass = aEncryptedKeystorePass;
	}

	/**
	 * Gets the attribute httpsPort
	 * 
	 * 
	 */
	public int getHttpsPort() {
		return httpsPort;
	}

	/**
	 * Gets the attribute keystoreFile
	 * 
	 * 
	 */
	public String getKeystoreFile() {
		return keystoreFile;
	}

	/**
	 * Gets the attribute encryptedKeystorePass
	 * 
	 * 
	 */
	public String getEncryptedKeystorePass() {
		return encryptedKeystorePass;
	}

	public String getClassName() {
		return "HttpsInfo";
	}

	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/metadata";
	}

	public String getClassID() {
		return "http://www.valmeto.com/pcsf/metadata:HttpsInfo:1.0.1";
	}

	public Object clone() {
		return clones(this);
	}

	/**
	 * Builds a fresh instance and fills it from other, so clone() returns a distinct object with
	 * the same values.
	 */
	public Object clones(Object other) {
		HttpsInfo clone = new HttpsInfo();
		return clones(clone, other);
	}

	public Object clones(Object clone, Object other) {
		super.clones(clone, other);
		HttpsInfo to = (HttpsInfo) clone;
		HttpsInfo from = (HttpsInfo) other;

		// Strings are assigned by reference and shared between the two copies; String is
		// immutable, so a later setter call on one copy does not change the other.
		to.httpsPort = from.httpsPort;

		to.keystoreFile = from.keystoreFile;

		to.encryptedKeystorePass = from.encryptedKeystorePass;

		return clone;
	}

	private int hash;

	public boolean equals(Object toObj) {
		if (toObj == null) {
			return false;
		}

		// Requires the exact same runtime class, so a subclass instance never equals a plain
		// HttpsInfo, even with identical field values.
		if (!(getClass().equals(toObj.getClass()))) {
			return false;
		}

		HttpsInfo other = (HttpsInfo) toObj;

		boolean isEqual = super.equals(toObj) && httpsPort == other.httpsPort
				&& ObjectUtility.equals(keystoreFile, other.keystoreFile)
				&& ObjectUtility.equals(encryptedKeystorePass,
						other.encryptedKeystorePass);

		return isEqual;
	}

	/**
	 * Sums the parent hash, the port and the hash of each non-null string, with a null string
	 * adding 0, over the same fields that equals compares. The total is also stored in the hash
	 * field before it is returned.
	 */
	public int hashCode() {
		hash = 0;
		hash += super.hashCode();
		hash += new Integer(httpsPort).hashCode();

		hash += (keystoreFile != null ? keystoreFile.hashCode() : 0);

		hash += (encryptedKeystorePass != null ? encryptedKeystorePass
				.hashCode() : 0);

		return hash;
	}

	public void serialize(String elementName, java.io.Writer xmlOutput,
			boolean bAddNamespaces) throws java.io.IOException {

		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		if (bAddNamespaces) {

			String nsString = com.valmeto.pcsf.common.PCSFUtils
					.getNamespacesString();
			xmlOutput.write(" " + nsString);
			bAddNamespaces = false;
		}
		xmlOutput.write(" xsi:type=\"metadata:HttpsInfo\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		// A null version is written as an empty attribute value, not left out.
		if (objVersion != null) {
			String escapedobjVersion = com.valmeto.pcsf.common.PCSFUtils
					.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");

		xmlOutput.write(">");

		xmlOutput.write("\n<httpsPort>");
		// Example: a port of 8443 is written as <httpsPort>8443</httpsPort>.
		xmlOutput.write(Integer.toString(httpsPort));
		xmlOutput.write("</httpsPort>");

		xmlOutput.write("\n<keystoreFile>");
		// A null string produces an empty element, which the handler reads back as an empty string
		// rather than null.
		if (keystoreFile != null) {
			String escapedkeystoreFile = com.valmeto.pcsf.common.PCSFUtils
					.escapeString(keystoreFile);
			xmlOutput.write(escapedkeystoreFile);
		}
		xmlOutput.write("</keystoreFile>");

		xmlOutput.write("\n<encryptedKeystorePass>");
		if (encryptedKeystorePass != null) {
			String escapedencryptedKeystorePass = com.valmeto.pcsf.common.PCSFUtils
					.escapeString(encryptedKeystorePass);
			xmlOutput.write(escapedencryptedKeystorePass);
		}
		xmlOutput.write("</encryptedKeystorePass>");

		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");

	}

	protected PCSFHandler handler;

	/**
	 * Created on the first call and cached, so repeated calls during one parse share the same
	 * handler and text buffer.
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		if (handler == null) {

			handler = new XMLContentHandler(this, baseHandler);
		}

		return handler;
	}

	public void releaseContentHandler() {
		super.releaseContentHandler();
		handler = null;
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

			boolean isSetobjVersion = false;

			if (attr != null) {
				int countAttributes = attr.getLength();

				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {

					String attrName = attr.getQName(attrIndex);
					// Only the first objVersion attribute is used and later repeats are ignored;
					// the match is on the qualified name, so a prefixed form does not match.
					if (!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex);
					}
				}
			}
		}

		/**
		 * Always returns the owning HttpsInfo, because none of its child elements creates a
		 * separate object.
		 */
		public Object handleElements(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {
			String typeName = null;
			Object retObject = parent;

			return retObject;
		}

		public void characters(char[] ch, int offset, int len)
				throws SAXException {
			// SAX may deliver one text node in several calls, so text is appended rather than
			// assigned.
			sb.append(ch, offset, len);
		}

		public void endElement(String namespaceURI, String localName,
				String qLocalName) throws SAXException {
			// Trimming removes the newline serialize writes before each child tag; e.g. once
			// </httpsPort> clears the buffer, "\n" arrives before <keystoreFile>, so the buffer
			// holds "\n/path" and trims to "/path".
			String dataStr = sb.toString().trim();
			if ("HttpsInfo".equals(localName)) {
				return;
			}

			if ("httpsPort".equals(localName)) {
				// Throws NumberFormatException, not a SAXException, when the text is empty or not
				// a whole number.
				httpsPort = Integer.parseInt(dataStr);
				// The buffer is cleared only when one of the three known fields closes, so text
				// from any other element is carried into the next field that is read.
				sb.setLength(0);
			}

			if ("keystoreFile".equals(localName)) {
				keystoreFile = dataStr;
				sb.setLength(0);
			}

			if ("encryptedKeystorePass".equals(localName)) {
				encryptedKeystorePass = dataStr;
				sb.setLength(0);
			}

		}
	}

}
