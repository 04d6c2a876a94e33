/*
 * Pairs one resource with a list of node name strings, and supports deep copying, value equality,
 * hashing, XML writing and SAX-driven XML reading. setNodeNames never stores null, replacing it
 * with a new empty list. serialize writes the resource element and then one nodeName element per
 * list entry, in order. The inner handler builds the resource child when its start element arrives
 * and appends the trimmed text of each nodeName end element to the list. As a result, a list read
 * from XML holds the names in document order.
 */
package com.valmeto.pcsf.domainservice;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.ObjectUtility;
import com.valmeto.pcsf.metadata.NodeResource;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *  ResourceInfo  has the node specific details about a resource . resource  has the NodeResource
 *  object . nodeName  holds the names of the nodes for the resource .
 */
public class ResourceInfo extends PCSFObject implements Clones, Cloneable {

	protected NodeResource resource;
	public void setResource(NodeResource aResource) 	{
		this.resource = aResource;
	}	
	/**
	 * Starts as an empty list. serialize casts each entry to String, so any entry of another type
	 * fails there.
	 */
	protected List nodeName = new ArrayList(1);
	/**
	 * Stores the caller's list reference itself, so later changes the caller makes show through
	 * here; a null argument becomes a new empty list.
	 */
	public void setNodeNames(List aNodeName) {
		this.nodeName = (aNodeName == null ? new ArrayList(1) : aNodeName);
	}	

	public NodeResource getResource() {
		return this.resource;
	}
	/**
	 * Returns the live list, so a caller that adds to it changes this object.
	 */
	public List getNodeNames() {
		return this.nodeName;
	}

	public String getClassName() {
		return "ResourceInfo";
	}

	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/domainservice";
	}

	public String getClassID() {
		return "http://www.valmeto.com/pcsf/domainservice:ResourceInfo:1.0.1";
	}

	public Object clone() {
		return this.clones(this);
	}

	public Object clones(Object other) {
		ResourceInfo clone = new ResourceInfo();

		return clones(clone, other);
	}

	/**
	 * Copies resource through its clone method. nodeName becomes a new ArrayList holding the same
	 * elements, and any element implementing Clones is replaced by its own copy, while String
	 * elements are shared. If the source list is null, the copy keeps its fresh empty list.
	 */
	public Object clones(Object clone, Object other) {
		super.clones(clone, other);
		ResourceInfo to = (ResourceInfo) clone;
		ResourceInfo from = (ResourceInfo) other;
		to.resource = (from.resource == null ? null : (NodeResource) from.resource
				.clone());

		if (from.nodeName != null) {
			to.nodeName = new ArrayList(from.nodeName);

			for (int i = 0; i < to.nodeName.size(); i++) {
				Object obj = to.nodeName.get(i);

				if (obj instanceof Clones) {
					to.nodeName.set(i, ((Clones) obj).clones(obj));
				}
			}
		}

		return clone;
	}

	/**
	 * Requires the exact runtime class, then compares superclass state, the resource, and the node
	 * name lists through ListUtility.equals.
	 */
	public boolean equals(Object toObj) {
		if (toObj == null) {
			return false;
		}

		if (!this.getClass().equals(toObj.getClass())) {
			return false;
		}

		ResourceInfo other = (ResourceInfo) toObj;

		boolean isEqual = super.equals(toObj)
				&& ObjectUtility.equals(this.resource, other.resource)
				&& ListUtility.equals(this.nodeName, other.nodeName);

		return isEqual;
	}

	private int hash;

	/**
	 * The list's hashCode depends on element order, so ["a","b"] and ["b","a"] generally give
	 * different totals.
	 */
	public int hashCode() {
		hash = 0;

		hash += super.hashCode();
		hash += (resource != null ? resource.hashCode() : 0);

		hash += (nodeName != null ? nodeName.hashCode() : 0);

		return hash;
	}

	public void serialize(String elementName, Writer xmlOutput,
			boolean bAddNamespaces) throws IOException {

		xmlOutput.write("\n<");
		xmlOutput.write(elementName);

		if (bAddNamespaces) {
			String nsString = com.valmeto.pcsf.common.PCSFUtils
					.getNamespacesString();
			xmlOutput.write(" " + nsString);

			// Clearing the flag keeps the namespace declarations off the nested resource element.
			bAddNamespaces = false;
		}

		xmlOutput.write(" xsi:type=\"domainservice:ResourceInfo\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");

		if (objVersion != null) {
			String escapedobjVersion = com.valmeto.pcsf.common.PCSFUtils
					.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}

		xmlOutput.write("\"");
		xmlOutput.write(">");

		if (this.resource != null) {
			resource.serialize("resource", xmlOutput, bAddNamespaces);
		}

		// Each entry becomes its own element. For example, ["n1", null] writes
		// <nodeName>n1</nodeName><nodeName></nodeName>, and reading that back gives ["n1", ""].
		if (this.nodeName != null) {
			for (int i = 0; i < nodeName.size(); i++) {
				String tempnodeName = ((String) nodeName.get(i));

				xmlOutput.write("\n<nodeName>");

				if (tempnodeName != null) {
					xmlOutput
							.write(com.valmeto.pcsf.common.PCSFUtils
									.escapeString(tempnodeName));
				}

				xmlOutput.write("</nodeName>");
			}
		}

		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}

	protected PCSFHandler handler;

	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		if (this.handler == null) {
			this.handler = new XMLContentHandler(this, baseHandler);
		}

		return this.handler;
	}

	/**
	 * Besides the resource, this releases the handler of any list entry that is a PCSFObject;
	 * String entries are skipped.
	 */
	public void releaseContentHandler() {
		super.releaseContentHandler();

		this.handler = null;

		if (resource != null) {
			resource.releaseContentHandler();
		}

		if (nodeName != null) {
			for (int i = 0; nodeName != null && i < nodeName.size(); i++) {
				Object obj = nodeName.get(i);

				if ((obj != null) && (obj instanceof PCSFObject)) {
					((PCSFObject) obj).releaseContentHandler();
				}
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

			boolean isSetobjVersion = false;

			if (attr != null) {
				int countAttributes = attr.getLength();

				for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
					String attrName = attr.getQName(attrIndex);

					if (!isSetobjVersion) {
						if ("objVersion".equals(attrName)) {
							isSetobjVersion = true;
							objVersion = attr.getValue(attrIndex);
							continue;
						}
					}
				}
			}
		}

		/**
		 * Only resource creates a child object; a nodeName element returns the parent, so its text
		 * collects in this handler's buffer.
		 */
		public Object handleElements(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException {
			PCSFHandler handler;
			String typeName = null;
			Object retObject = parent;

			try {

				if ("resource".equals(localName)) {
					typeName = baseHandler.getObjectType(attr);

					if (typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.NodeResource";
					}

					resource = (NodeResource) PCSFObject
							.createInstance(typeName);
					handler = resource.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName,
							qLocalName, attr);

					retObject = resource;
				}

			}

			catch (Exception e) {
				// Creation or cast failures surface as a SAXException that carries only the
				// message.
				throw new SAXException(e.getMessage());
			}

			return retObject;
		}

		public void characters(char[] ch, int offset, int len)
				throws SAXException {
			sb.append(ch, offset, len);
		}

		public void endElement(String namespaceURI, String localName,
				String qLocalName) throws SAXException {

			// Trimming means "<nodeName> n1 </nodeName>" adds "n1".
			String dataStr = sb.toString().trim();

			if ("ResourceInfo".equals(localName)) {
				return;
			}

			if ("nodeName".equals(localName)) {
				// Rebuilds the list if a subclass or direct field write left it null, so that the
				// add call cannot fail.
				if (nodeName == null) {
					nodeName = new ArrayList();
				}

				nodeName.add(dataStr);

				// Empties the buffer so the next node name does not include this one's text.
				sb.setLength(0);
			}

		}
	}

}
