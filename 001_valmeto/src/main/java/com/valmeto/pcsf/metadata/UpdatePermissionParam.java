/*
 * Holds a permission object together with a list of path strings, and carries them through deep
 * copies via clones, XML written by serialize, and XML read back through the inner SAX handler.
 * Parsing starts with getContentHandler, whose one cached handler takes the element's attributes,
 * hands an objPermission child to a new instance of that type, and appends each fullPath text to
 * the list. releaseContentHandler drops that cached handler and cascades to the children. equals
 * and hashCode compare and combine the same two fields plus the inherited state.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UpdatePermissionParam extends com.valmeto.pcsf.common.PCSFObject
	implements com.valmeto.pcsf.common.Clones, Cloneable {
	public UpdatePermissionParam() {
		super();
		// The list starts empty rather than null, and setFullPaths keeps that rule; the binary
		// serializer calls size() on it without a null check.
		fullPath = new java.util.ArrayList(1);
	}

	public void setObjPermission(com.valmeto.pcsf.metadata.ObjPermission aObjPermission) {
		objPermission = aObjPermission;
	}

	public void setFullPaths(java.util.List aFullPath) {
		// A null argument becomes a fresh empty list, while a non-null list is stored by
		// reference, so later changes the caller makes to it show up here.
		fullPath = (aFullPath == null ? new java.util.ArrayList(1) : aFullPath);
	}

	public com.valmeto.pcsf.metadata.ObjPermission getObjPermission() {
		return objPermission;
	}

	public java.util.List getFullPaths() {
		return fullPath;
	}

	public String getClassName() {
		return "UpdatePermissionParam";
	}

	public String getClassNameSpace() {
		return "http://www.valmeto.com/pcsf/metadata";
	}

	public String getClassID() {
		return "http://www.valmeto.com/pcsf/metadata:UpdatePermissionParam:1.0.1";
	}

	public Object clone() {
		return clones(this);
	}

	public Object clones(Object other) {
		UpdatePermissionParam clone = new UpdatePermissionParam();
		return clones(clone, other);
	}

	public Object clones(Object clone, Object other) {
		// Inherited state is copied first; both arguments are cast without checks, so either one
		// being another type throws ClassCastException.
		super.clones(clone, other);
		UpdatePermissionParam to = (UpdatePermissionParam)clone;
		UpdatePermissionParam from = (UpdatePermissionParam)other;
		to.objPermission = ((com.valmeto.pcsf.metadata.ObjPermission)
							(from.objPermission == null ? null : from.objPermission.clone()));
		if (from.fullPath != null) {
			// A new list is built so the copy does not share the source list. Strings cannot
			// implement Clones, so path entries stay shared and only Clones elements are replaced
			// by their own copies. When the source list is null, the target keeps whatever list it
			// already had.
			to.fullPath = new java.util.ArrayList(from.fullPath);
			// clone the list
			for (int i=0; i<to.fullPath.size(); ++i) {
				Object obj = to.fullPath.get(i);
				if (obj instanceof Clones) {
					to.fullPath.set(i, ((Clones)obj).clones(obj));
				}
			}
		}
		return clone;
	}

	public boolean equals(Object toObj) {
		if (toObj == null) {
			return false;
		}

		// An exact class match is required, so an instance of a subclass is never equal to one of
		// this class, even with identical fields.
		if(!getClass().equals(toObj.getClass()))
			return false;

		UpdatePermissionParam other = (UpdatePermissionParam)toObj;
		boolean isEqual = super.equals(toObj)
				&& com.valmeto.pcsf.common.utilities.ObjectUtility.equals(objPermission,other.objPermission)
				&& com.valmeto.pcsf.common.utilities.ListUtility.equals(fullPath,other.fullPath);
		return isEqual;
	}

	public int hashCode() {
		// Each part adds in, with 0 for a null field, so objects equal under equals give the same
		// sum; the result is stored in hash and rebuilt on every call.
		hash = 0;
		hash += super.hashCode();
		hash += (objPermission != null ? objPermission.hashCode() : 0);
		hash += (fullPath != null ? fullPath.hashCode() : 0);

		return hash;
	}

	// serialize
	public void serialize(String elementName,
				Writer xmlOutput,
				boolean	bAddNamespaces) throws IOException {

		xmlOutput.write("\n<");
		xmlOutput.write(elementName);
		if (bAddNamespaces == true) {
			String nsString = com.valmeto.pcsf.common.PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			// Cleared so the nested objPermission element does not repeat the namespace
			// declarations already placed on this element.
			bAddNamespaces = false;
		}
		xmlOutput.write(" xsi:type=\"metadata:UpdatePermissionParam\" ");

		// objVersion is always emitted, as an empty attribute value when null.
		xmlOutput.write(" objVersion=");
		xmlOutput.write("\"");
		if (objVersion != null) {
			String escapedobjVersion = com.valmeto.pcsf.common.PCSFUtils.escapeString(objVersion); 
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");
		xmlOutput.write(">");
		if (objPermission != null) {
			objPermission.serialize("objPermission",xmlOutput, bAddNamespaces);
		}
		if (fullPath != null) {
			for (int i=0; i<fullPath.size(); i++) {
				// Each entry is cast to String, so any other element type fails here with
				// ClassCastException. A null entry is written as an empty fullPath element and
				// parses back as an empty string.
				String tempfullPath = (String)fullPath.get(i);
				xmlOutput.write("\n<fullPath>");
				if (tempfullPath != null) {
					xmlOutput.write(com.valmeto.pcsf.common.PCSFUtils.escapeString(tempfullPath));
				}
				xmlOutput.write("</fullPath>");
			}
		}

		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");

	}

	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
		if (handler == null) {
			// Created once per object and reused until releaseContentHandler clears it.
			handler = new XMLContentHandler(this, baseHandler);
		}
		return handler;
	}

	public void releaseContentHandler() {
		super.releaseContentHandler();
		handler = null;
		if (objPermission != null) {
			  ((PCSFObject)objPermission).releaseContentHandler();
		}
		for(int i=0; fullPath != null && i < fullPath.size(); i++) {
			Object obj = fullPath.get(i);
			if (obj != null && obj instanceof PCSFObject) {
				((PCSFObject)obj).releaseContentHandler();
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

		public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
			boolean isSetobjVersion = false;

			if (attr != null) {
				int countAttributes = attr.getLength();

				for (int attrIndex = 0; attrIndex < countAttributes; ++attrIndex) {
					String attrName = attr.getQName(attrIndex);
					// Only the first objVersion attribute is taken; later duplicates are skipped.
					if (!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						objVersion = attr.getValue(attrIndex); 
					}
				}
			}
		}

		public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException {
			PCSFHandler handler;
			String typeName = null;
			Object retObject = parent;
			try {

				// The type name comes from the attributes when baseHandler finds one, with
				// ObjPermission as the default. The new child gets its own handler and this
				// element's attributes, and is returned in place of parent; any other element
				// returns parent.
				if ("objPermission".equals(localName)) {
					// retrieve the object type
					typeName = baseHandler.getObjectType(attr);
					if(typeName == null)
						typeName = "com.valmeto.pcsf.metadata.ObjPermission";
					objPermission = (com.valmeto.pcsf.metadata.ObjPermission) PCSFObject.createInstance(typeName);
					handler  = objPermission.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
					retObject = objPermission;
				}

			} catch(Exception e) {
				// Any failure, including an unknown type name, surfaces as a SAXException carrying
				// just the original message.
				throw new SAXException(e.getMessage());
			}
			return retObject;
		}

		public void characters(char[] ch, int offset, int len) throws SAXException {
			// Text can arrive in several chunks, so it is buffered until the element closes.
			sb.append(ch,offset,len);
		}

		public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException {
			// Trimming drops the whitespace left between elements and also any leading or trailing
			// spaces inside a path, e.g. ' /a/b ' is stored as '/a/b'.
			String dataStr = sb.toString().trim();

			if ("UpdatePermissionParam".equals(localName)) {
				return;
			}

			if ("fullPath".equals(localName)) {
				if (fullPath == null) {
					fullPath = new java.util.ArrayList();
				}
				fullPath.add(dataStr);
				// The buffer is cleared after a path is taken so the next fullPath starts from
				// empty text.
				sb.setLength(0);

			}
		}
	}
	protected com.valmeto.pcsf.metadata.ObjPermission objPermission;
	protected java.util.List fullPath;
	protected PCSFHandler handler;
	private int hash;
}
