/*
 * Models a folder entry as one nested object plus three permission lists, and converts it to and
 * from XML. serialize writes the entry's own tag and then calls each child's serialize. Parsing
 * runs the other way: getContentHandler gives the SAX driver a cached XMLContentHandler, and its
 * handleElements builds each child, attaches it here and returns it to receive its own content.
 * clones, equals and hashCode all work over the same four parts. releaseContentHandler drops the
 * cached handler of this entry and of every child, so the next parse starts with new handlers and
 * empty text buffers.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FolderEntry extends PCSFObject implements Clones, Cloneable
{
	protected PCSFObject element;

	/**
	 * Each list starts empty rather than null, and the setters keep it so; the binary serializer
	 * relies on this when it calls size() without a check.
	 */
	protected List permission = new ArrayList(1);
	protected List userPermission = new ArrayList(1);
	protected List groupPermission = new ArrayList(1);

	/**
	 * Created on demand by getContentHandler and cleared by releaseContentHandler.
	 */
	protected PCSFHandler handler;
	/**
	 * Holds only the last value computed by hashCode, which overwrites it on every call.
	 */
	private int hash;

	public FolderEntry()
	{
	}

	public void setElement(PCSFObject aElement)
	{
		element = aElement;
	}

	public void setPermissions(List aPermission)
	{
		// A null argument becomes a new empty list, so the getter never returns null after this
		// call. A non-null list is stored as given, not copied, so later changes by the caller
		// show up here.
		permission = (aPermission == null) ? new ArrayList(1) : aPermission;
	}

	public void setUserPermissions(List aUserPermission)
	{
		userPermission = (aUserPermission == null) ? new ArrayList(1)
				: aUserPermission;
	}

	public void setGroupPermissions(List aGroupPermission)
	{
		groupPermission = (aGroupPermission == null) ? new ArrayList(1)
				: aGroupPermission;
	}

	public PCSFObject getElement()
	{
		return element;
	}

	public List getPermissions()
	{
		return permission;
	}

	public List getUserPermissions()
	{
		return userPermission;
	}

	public List getGroupPermissions()
	{
		return groupPermission;
	}

	public String getClassName()
	{
		return "FolderEntry";
	}

	public String getClassNameSpace()
	{
		return "http://www.valmeto.com/pcsf/metadata";
	}

    public String getClassID()
    {
        return "http://www.valmeto.com/pcsf/metadata:FolderEntry:1.0.1";
    }

	public Object clone()
	{
		return clones(this);
	}

	/**
	 * Fills a new FolderEntry from other; the receiver itself is not read, so other decides what
	 * is copied.
	 */
	public Object clones(Object other)
	{
		FolderEntry clone = new FolderEntry();
		return clones(clone, other);
	}

	public Object clones(Object clone, Object other)
	{
		// PCSFObject copies its own fields first; the lines below cover only the fields declared
		// here.
		super.clones(clone, other);

		FolderEntry to = (FolderEntry) clone;
		FolderEntry from = (FolderEntry) other;

		to.element = (PCSFObject) ((from.element == null) ? null
				: from.element.clone());
		if (from.permission != null)
		{
			// The list is copied first, and then each entry that implements Clones is replaced by
			// its own clone; any other entry is shared by both lists. If both entries of a
			// two-entry list implement Clones, the copy holds two new objects, and changing one of
			// them leaves the source untouched.
			to.permission = new ArrayList(from.permission);
			for (int i = 0; i < to.permission.size(); i++)
			{
				Object obj = to.permission.get(i);
				if (obj instanceof Clones)
					to.permission.set(i, ((Clones) obj).clones(obj));
			}
		}

		if (from.userPermission != null)
		{
			to.userPermission = new ArrayList(from.userPermission);
			for (int i = 0; i < to.userPermission.size(); i++)
			{
				Object obj = to.userPermission.get(i);
				if (obj instanceof Clones)
					to.userPermission.set(i, ((Clones) obj).clones(obj));
			}
		}

		if (from.groupPermission != null)
		{
			to.groupPermission = new ArrayList(from.groupPermission);
			for (int i = 0; i < to.groupPermission.size(); i++)
			{
				Object obj = to.groupPermission.get(i);
				if (obj instanceof Clones)
					to.groupPermission.set(i, ((Clones) obj).clones(obj));
			}
		}

		return clone;
	}

	public boolean equals(Object toObj)
	{
		if (toObj == null)
			return false;
		// Requires the exact same runtime class, so a subclass instance never equals a plain
		// FolderEntry, even when every field matches.
		if (!this.getClass().equals(toObj.getClass()))
			return false;

		FolderEntry other = (FolderEntry) toObj;

		boolean isEqual = super.equals(toObj)
				&& ObjectUtility.equals(this.element, other.element)
				&& ListUtility.equals(this.permission, other.permission)
				&& ListUtility.equals(this.userPermission, other.userPermission)
				&& ListUtility.equals(this.groupPermission,
						other.groupPermission);

		return isEqual;
	}

	/**
	 * Adds the parent hash to the hashes of the four parts, with a null part counting as 0. A null
	 * element and three empty lists give super.hashCode() + 3, because an empty List hashes to 1.
	 */
	public int hashCode()
	{
		this.hash = 0;

		this.hash += super.hashCode();
		this.hash += (element != null) ? element.hashCode() : 0;
		this.hash += (permission != null) ? permission.hashCode() : 0;
		this.hash += (userPermission != null) ? userPermission.hashCode() : 0;
		this.hash += (groupPermission != null) ? groupPermission.hashCode() : 0;

		return this.hash;
	}

	public void serialize(String elementName, Writer xmlOutput,
			boolean bAddNamespaces) throws IOException
	{
		xmlOutput.write("\n<");
		xmlOutput.write(elementName);

		// Namespace declarations go only on this outer tag; resetting the flag stops nested
		// children from repeating them.
		if (bAddNamespaces)
		{
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);
			bAddNamespaces = false;
		}
		xmlOutput.write(" xsi:type=\"metadata:" + "FolderEntry" + "\" ");
		// The objVersion attribute is always written; when objVersion is null, its value is an
		// empty pair of quotes.
		xmlOutput.write(" objVersion=");

		xmlOutput.write("\"");
		if (objVersion != null)
		{
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write("\"");

		xmlOutput.write(">");

		// Children are written in a fixed order (element, then permission, userPermission and
		// groupPermission entries), and each entry gets a tag named after its list.
		if (element != null)
			element.serialize("element", xmlOutput, bAddNamespaces);
		if (permission != null)
		{
			for (int i = 0; i < permission.size(); i++)
			{
				// Entries must be Permission objects here and ObjPermission objects in the two
				// lists below. Any other type throws ClassCastException in the middle of the
				// write, and the output written so far stays in xmlOutput.
				Permission temppermission = (Permission) permission.get(i);
				temppermission.serialize("permission", xmlOutput,
						bAddNamespaces);
			}
		}
		if (userPermission != null)
		{
			for (int i = 0; i < userPermission.size(); i++)
			{
				ObjPermission tempuserPermission = (ObjPermission) userPermission
						.get(i);
				tempuserPermission.serialize("userPermission", xmlOutput,
						bAddNamespaces);
			}
		}
		if (groupPermission != null)
		{
			for (int i = 0; i < groupPermission.size(); i++)
			{
				ObjPermission tempgroupPermission = (ObjPermission) groupPermission
						.get(i);
				tempgroupPermission.serialize("groupPermission", xmlOutput,
						bAddNamespaces);
			}
		}

		xmlOutput.write("\n</");
		xmlOutput.write(elementName);
		xmlOutput.write(">");
	}

	/**
	 * Creates the handler on first use and returns that same instance until releaseContentHandler
	 * clears it.
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
	{
		if (handler == null)
			handler = new XMLContentHandler(this, baseHandler);
		return handler;
	}

	/**
	 * Clears the cached handler here, in the nested element and in every list entry that is a
	 * PCSFObject; null entries and entries of other types are skipped.
	 */
	public void releaseContentHandler()
	{
		super.releaseContentHandler();
		this.handler = null;

		if (element != null)
			element.releaseContentHandler();

		for (int i = 0; permission != null && i < permission.size(); i++)
		{
			Object obj = permission.get(i);
			if (obj != null && obj instanceof PCSFObject)
				((PCSFObject) obj).releaseContentHandler();
		}

		for (int i = 0; userPermission != null && i < userPermission.size(); i++)
		{
			Object obj = userPermission.get(i);
			if (obj != null && obj instanceof PCSFObject)
				((PCSFObject) obj).releaseContentHandler();
		}

		for (int i = 0; groupPermission != null && i < groupPermission.size(); i++)
		{
			Object obj = groupPermission.get(i);
			if (obj != null && obj instanceof PCSFObject)
				((PCSFObject) obj).releaseContentHandler();
		}
	}

	/**
	 * Receives SAX callbacks for one FolderEntry and writes the parsed values straight into the
	 * enclosing instance.
	 */
	public class XMLContentHandler implements PCSFHandler
	{
		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected StringBuffer sb;

		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)
		{
			this.parent = toParent;
			this.baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}

		public void handleAttributes(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException
		{
			boolean isSetobjVersion = false;

			// A null attribute set leaves objVersion unchanged.
			if (attr == null)
				return;

			int countAttributes = attr.getLength();
			for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++)
			{
				String attrName = attr.getQName(attrIndex);

				// Only the first attribute whose qualified name is objVersion is used; later
				// duplicates and all other attributes have no effect.
				if (!isSetobjVersion && "objVersion".equals(attrName))
				{
					isSetobjVersion = true;
					FolderEntry.this.objVersion = attr.getValue(attrIndex);
				}

			}
		}

		/**
		 * For a known child name, builds the child, attaches it and returns it so that its own
		 * handler takes the nested content. For any other name, returns the parent, which is this
		 * entry.
		 */
		public Object handleElements(String namespaceURI, String localName,
				String qLocalName, Attributes attr) throws SAXException
		{
			String typeName = null;
			Object retObject = this.parent;

			try
			{

				if ("element".equals(localName))
				{
					// The concrete class is the type that baseHandler reads from the attributes;
					// when none is given, the default class named on the next line is used.
					typeName = this.baseHandler.getObjectType(attr);
					if (typeName == null)
						typeName = "com.valmeto.pcsf.common.PCSFObject";
					FolderEntry.this.element = PCSFObject
							.createInstance(typeName);
					PCSFHandler handler = FolderEntry.this.element
							.getContentHandler(this.baseHandler);
					handler.handleAttributes(namespaceURI, localName,
							qLocalName, attr);
					retObject = FolderEntry.this.element;
				}
				if ("permission".equals(localName))
				{
					typeName = this.baseHandler.getObjectType(attr);
					Permission aPermission = null;

					// Re-creates the list if it has been set to null, so a parsed entry always has
					// a list to join; parsed entries are appended after any entries already
					// present.
					if (FolderEntry.this.permission == null)
					{
						FolderEntry.this.permission = new ArrayList();
					}

					if (typeName == null)
						typeName = "com.valmeto.pcsf.metadata.Permission";
					aPermission = (Permission) PCSFObject
							.createInstance(typeName);
					PCSFHandler handler = aPermission
							.getContentHandler(this.baseHandler);
					handler.handleAttributes(namespaceURI, localName,
							qLocalName, attr);
					FolderEntry.this.permission.add(aPermission);
					retObject = aPermission;
				}
				if ("userPermission".equals(localName))
				{
					typeName = this.baseHandler.getObjectType(attr);
					ObjPermission aUserPermission = null;

					if (FolderEntry.this.userPermission == null)
					{
						FolderEntry.this.userPermission = new ArrayList();
					}

					if (typeName == null)
						typeName = "com.valmeto.pcsf.metadata.ObjPermission";
					aUserPermission = (ObjPermission) PCSFObject
							.createInstance(typeName);
					PCSFHandler handler = aUserPermission
							.getContentHandler(this.baseHandler);
					handler.handleAttributes(namespaceURI, localName,
							qLocalName, attr);
					FolderEntry.this.userPermission.add(aUserPermission);
					retObject = aUserPermission;
				}
				if ("groupPermission".equals(localName))
				{
					typeName = this.baseHandler.getObjectType(attr);
					ObjPermission aGroupPermission = null;

					if (FolderEntry.this.groupPermission == null)
					{
						FolderEntry.this.groupPermission = new ArrayList();
					}

					if (typeName == null)
						typeName = "com.valmeto.pcsf.metadata.ObjPermission";
					aGroupPermission = (ObjPermission) PCSFObject
							.createInstance(typeName);
					PCSFHandler handler = aGroupPermission
							.getContentHandler(this.baseHandler);
					handler.handleAttributes(namespaceURI, localName,
							qLocalName, attr);
					FolderEntry.this.groupPermission.add(aGroupPermission);
					retObject = aGroupPermission;
				}

			}
			catch (Exception e)
			{
				// Any failure while creating or attaching a child, such as an unknown class name
				// or a failed cast, is rethrown as a SAXException that carries only the original
				// message.
				throw new SAXException(e.getMessage());
			}

			return retObject;
		}

		public void characters(char ch[], int offset, int len)
				throws SAXException
		{
			// Text builds up across calls, since a parser may deliver one text node in several
			// pieces.
			sb.append(ch, offset, len);
		}

		public void endElement(String namespaceURI, String localName,
				String qLocalName) throws SAXException
		{
			String dataStr = sb.toString().trim();

			// An entry has no text-valued children, so its end tag finishes handling without
			// storing the buffered text.
			if ("FolderEntry".equals(localName))
				return;
		}
	}
}
