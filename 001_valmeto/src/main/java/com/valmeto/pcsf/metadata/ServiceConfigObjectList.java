/*
 * Groups three lists of ServiceConfigFileProperties under the element names gdrConfig, ldrConfig
 * and pcServerConfig, and converts the group to and from XML. serialize writes each list's entries
 * in turn and hands every entry to that entry's own serialize. The inner XMLContentHandler does
 * the reverse: it creates one child per matching element and passes the element's attributes to
 * the child's handler. getContentHandler creates the content handler on first use, and it is
 * released together with the children's handlers. Cloning, equality and hashing each cover all
 * three lists plus PCSFObject's share.
 */
package com.valmeto.pcsf.metadata;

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

public class ServiceConfigObjectList extends PCSFObject
implements Clones, Cloneable
{
	/**
	 * Each list starts empty, and the setters replace null with an empty list, so the getters
	 * normally return non-null.
	 */
	protected List gdrConfig = new ArrayList(1);
	protected List ldrConfig = new ArrayList(1);
	protected List pcServerConfig = new ArrayList(1);
	protected PCSFHandler handler;
	/**
	 * Scratch field that each hashCode call overwrites; it carries nothing from one call to the
	 * next.
	 */
	private int hash;


	public void setGdrConfigs( List aGdrConfig )
	{
		// A non-null list is stored without copying, so the caller and this object share it.
		this.gdrConfig = aGdrConfig == null ? new ArrayList(1) : aGdrConfig;
	}

	public void setLdrConfigs( List aLdrConfig )
	{
		this.ldrConfig = aLdrConfig == null ? new ArrayList(1) : aLdrConfig;
	}

	public void setPcServerConfigs( List aPcServerConfig )
	{
		this.pcServerConfig = aPcServerConfig == null ? new ArrayList(1) : aPcServerConfig;
	}

	public List getGdrConfigs()
	{
		// Returns the live list, so edits the caller makes change this object.
		return gdrConfig;
	}

	public List getLdrConfigs()
	{
		return ldrConfig;
	}

	public List getPcServerConfigs()
	{
		return pcServerConfig;
	}
	public String getClassName()	{
		return "ServiceConfigObjectList";
	}
	public String getClassNameSpace()	{
		return "http://www.valmeto.com/pcsf/metadata";
	}
	public String getClassID()	{
		return "http://www.valmeto.com/pcsf/metadata:ServiceConfigObjectList:1.0.1";
	}
	public Object clone()	{
		return clones(this);
	}
	public Object clones(Object other)	{
		ServiceConfigObjectList clone = new ServiceConfigObjectList();
		return clones(clone,other);	}
	/**
	 * Copies PCSFObject's state, then rebuilds each of the three lists. Entries that implement
	 * Clones are replaced by their own copies, and other entries are shared. A null source list
	 * leaves the target's existing list in place.
	 */
	public Object clones( Object clone,Object other)	{
		super.clones(clone, other);
		ServiceConfigObjectList to = (ServiceConfigObjectList)clone;
		ServiceConfigObjectList from = (ServiceConfigObjectList)other;
		if(from.gdrConfig != null) {
			to.gdrConfig=new ArrayList(from.gdrConfig);
			for (int i=0; i <to.gdrConfig.size();i++)
			{
				Object obj = to.gdrConfig.get(i);
				if (obj instanceof Clones)
				to.gdrConfig.set(i, ((Clones)obj).clones(obj));
			}

		}
		if(from.ldrConfig != null) {
			to.ldrConfig=new ArrayList(from.ldrConfig);
			for (int i=0; i <to.ldrConfig.size();i++)
			{
				Object obj = to.ldrConfig.get(i);
				if (obj instanceof Clones)
				to.ldrConfig.set(i, ((Clones)obj).clones(obj));
			}

		}
		if(from.pcServerConfig != null) {
			to.pcServerConfig=new ArrayList(from.pcServerConfig);
			for (int i=0; i <to.pcServerConfig.size();i++)
			{
				Object obj = to.pcServerConfig.get(i);
				if (obj instanceof Clones)
				to.pcServerConfig.set(i, ((Clones)obj).clones(obj));
			}

		}

		return clone;
	}
	public boolean equals( Object toObj )	{
		if(toObj == null)
			return false;
		// Only an object of the exact same class can compare equal.
		if(!this.getClass().equals(toObj.getClass()))
			return false;
		ServiceConfigObjectList other = (ServiceConfigObjectList)toObj;
		// Equal only when PCSFObject's equals and the ListUtility comparison of all three lists
		// agree.
		boolean isEqual = super.equals(toObj) &&
			ListUtility.equals( gdrConfig, other.gdrConfig ) &&
			ListUtility.equals( ldrConfig, other.ldrConfig ) &&
			ListUtility.equals( pcServerConfig, other.pcServerConfig );
		return isEqual;
	}
	/**
	 * Adds PCSFObject's hash to the hash codes of the three lists, skipping null lists.
	 * List.hashCode depends on entry order, so the same entries in another order usually hash
	 * differently.
	 */
	public int hashCode()	{
		hash = 0;

		hash += super.hashCode();


			if ( gdrConfig != null ) {
				hash += gdrConfig.hashCode();
			}
			if ( ldrConfig != null ) {
				hash += ldrConfig.hashCode();
			}
			if ( pcServerConfig != null ) {
				hash += pcServerConfig.hashCode();
			}

		return hash;
	}
	public void serialize(String elementName, Writer xmlOutput,boolean bAddNamespaces)
		throws IOException  {
		xmlOutput.write( "\n<" );
		xmlOutput.write( elementName );

		// Declarations appear once, on this outer element. Clearing the flag keeps the nested
		// entries from repeating them.
		if(bAddNamespaces) {
			String nsString = PCSFUtils.getNamespacesString();
			xmlOutput.write(" " + nsString);

			bAddNamespaces=false;
		}
		xmlOutput.write(" xsi:type=\"metadata:ServiceConfigObjectList\" ");
		xmlOutput.write(" objVersion=");
		xmlOutput.write( "\"" );
		if(objVersion != null) {
			String escapedobjVersion = PCSFUtils.escapeString(objVersion);
			xmlOutput.write(escapedobjVersion);
		}
		xmlOutput.write( "\"" );

		xmlOutput.write( ">" );
		// Entries are written grouped by list: all gdrConfig entries, then all ldrConfig, then all
		// pcServerConfig. Each entry must be a ServiceConfigFileProperties or the cast fails.
		// Parsing separates them by element name, so the grouping is not needed to read them back.
		if(gdrConfig!=null) {
			for(int i = 0; i < gdrConfig.size(); i++){
				ServiceConfigFileProperties tempgdrConfig = (ServiceConfigFileProperties)gdrConfig.get(i);
				tempgdrConfig.serialize("gdrConfig",xmlOutput,bAddNamespaces);
			}
		}
		if(ldrConfig!=null) {
			for(int i = 0; i < ldrConfig.size(); i++){
				ServiceConfigFileProperties templdrConfig = (ServiceConfigFileProperties)ldrConfig.get(i);
				templdrConfig.serialize("ldrConfig",xmlOutput,bAddNamespaces);
			}
		}
		if(pcServerConfig!=null) {
			for(int i = 0; i < pcServerConfig.size(); i++){
				ServiceConfigFileProperties temppcServerConfig = (ServiceConfigFileProperties)pcServerConfig.get(i);
				temppcServerConfig.serialize("pcServerConfig",xmlOutput,bAddNamespaces);
			}
		}
		xmlOutput.write( "\n</" );
		xmlOutput.write( elementName );
		xmlOutput.write( ">" );

	}
	/**
	 * Built once and then reused. The base handler from the first call is kept until
	 * releaseContentHandler clears the field.
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)	{
		if ( handler == null ) {
			handler = new XMLContentHandler( this, baseHandler );
		}
		return handler;
	}
	/**
	 * Releases this object's handler and then the handler of every entry in all three lists, so
	 * the entire parsed tree drops its handlers.
	 */
	public void releaseContentHandler()	{
		super.releaseContentHandler();
		handler = null;
		for(int i=0;gdrConfig!=null && i < gdrConfig.size();i++) {
			Object obj = gdrConfig.get(i);
			if(obj != null && obj instanceof PCSFObject)
			((PCSFObject)obj).releaseContentHandler();
		}
		for(int i=0;ldrConfig!=null && i < ldrConfig.size();i++) {
			Object obj = ldrConfig.get(i);
			if(obj != null && obj instanceof PCSFObject)
			((PCSFObject)obj).releaseContentHandler();
		}
		for(int i=0;pcServerConfig!=null && i < pcServerConfig.size();i++) {
			Object obj = pcServerConfig.get(i);
			if(obj != null && obj instanceof PCSFObject)
			((PCSFObject)obj).releaseContentHandler();
		}
	}
	/**
	 * Parser callbacks for one list object. It has no leaf fields, so its work is creating
	 * children for the three list element names.
	 */
	public class XMLContentHandler implements PCSFHandler	{
		protected String currentElementName;
		protected PCSFObject parent;
		protected PCSFSaxHandler baseHandler;
		protected java.lang.StringBuffer sb;
		XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)	{
			parent = toParent;
			baseHandler = toBaseHandler;
			sb = new StringBuffer();
		}
		public void handleAttributes(String namespaceURI,String localName,String qLocalName,Attributes attr)
		  throws SAXException	{
			boolean isSetobjVersion = false;
			if(attr!=null) {
				int countAttributes = attr.getLength();
				for(int attrIndex=0; attrIndex<countAttributes ;attrIndex ++) {
					String attrName = attr.getQName(attrIndex);
					// Only the first objVersion attribute is taken; later duplicates are ignored.
					if(!isSetobjVersion && "objVersion".equals(attrName)) {
						isSetobjVersion = true;
						ServiceConfigObjectList.this.objVersion = attr.getValue(attrIndex);
					}
				}
			}
		}
		/**
		 * Each of the three element names creates an entry of the type the base handler reads from
		 * the attributes, defaulting to ServiceConfigFileProperties. The handler passes the
		 * attributes to the entry, appends it to the matching list (created first if null) and
		 * returns it. An unknown name returns the parent. Any failure, such as a type that is not
		 * ServiceConfigFileProperties, becomes a SAXException carrying only the original message.
		 */
		public Object handleElements(String namespaceURI,String localName,String qLocalName,Attributes attr)
			throws SAXException	{
			String typeName = null;
			Object retObject = parent;
			try {
				if("gdrConfig".equals(localName))  {
					typeName = baseHandler.getObjectType(attr);
					ServiceConfigFileProperties aGdrConfig = null;
					if(ServiceConfigObjectList.this.gdrConfig == null)
						ServiceConfigObjectList.this.gdrConfig = new ArrayList();
					if(typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.ServiceConfigFileProperties";
					}
					aGdrConfig = (ServiceConfigFileProperties) PCSFObject.createInstance(typeName);
					PCSFHandler handler = aGdrConfig.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI,localName,qLocalName,attr);
					ServiceConfigObjectList.this.gdrConfig.add(aGdrConfig);
					retObject = aGdrConfig;
				}
				if("ldrConfig".equals(localName))  {
					typeName = baseHandler.getObjectType(attr);
					ServiceConfigFileProperties aLdrConfig = null;
					if(ServiceConfigObjectList.this.ldrConfig == null)
						ServiceConfigObjectList.this.ldrConfig = new ArrayList();
					if(typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.ServiceConfigFileProperties";
					}
					aLdrConfig = (ServiceConfigFileProperties) PCSFObject.createInstance(typeName);
					PCSFHandler handler = aLdrConfig.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI,localName,qLocalName,attr);
					ServiceConfigObjectList.this.ldrConfig.add(aLdrConfig);
					retObject = aLdrConfig;
				}
				if("pcServerConfig".equals(localName))  {
					typeName = baseHandler.getObjectType(attr);
					ServiceConfigFileProperties aPcServerConfig = null;
					if(ServiceConfigObjectList.this.pcServerConfig == null)
						ServiceConfigObjectList.this.pcServerConfig = new ArrayList();
					if(typeName == null) {
						typeName = "com.valmeto.pcsf.metadata.ServiceConfigFileProperties";
					}
					aPcServerConfig = (ServiceConfigFileProperties) PCSFObject.createInstance(typeName);
					PCSFHandler handler = aPcServerConfig.getContentHandler(baseHandler);
					handler.handleAttributes(namespaceURI,localName,qLocalName,attr);
					ServiceConfigObjectList.this.pcServerConfig.add(aPcServerConfig);
					retObject = aPcServerConfig;
				}
			}
			catch (Exception e)	{
				throw new SAXException(e.getMessage());
			}
			return retObject;
		}
		public void characters(char[] ch, int offset, int len) throws SAXException {
			sb.append( ch, offset, len );
		}
		/**
		 * This object has no text fields, so closing any element stores nothing.
		 */
		public void endElement(String namespaceURI, String localName, String qLocalName)
			throws SAXException {
			sb.toString().trim();
			if("ServiceConfigObjectList".equals(localName)) {
				return;
			}
		}
  	}
}
