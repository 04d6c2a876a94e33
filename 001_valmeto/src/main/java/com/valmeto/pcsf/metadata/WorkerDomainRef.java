/*
 * Metadata value object holding a user name, a namespace, an encrypted password and a list of
 * portal NodeRef entries, with cloning, value equality, XML writing and SAX-driven XML reading.
 * serialize writes each field as a child element and delegates every portal to NodeRef.serialize.
 * Reading runs through the inner XMLContentHandler, which getContentHandler creates once and
 * caches until releaseContentHandler clears it. The parser calls handleAttributes for this
 * object's own element and handleElements when a child starts, returning the object that receives
 * the nested content. It calls characters for text, and endElement stores the gathered text in the
 * matching field.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WorkerDomainRef extends PCSFObject implements Clones, Cloneable
{ 


   protected String userName;
   protected String nameSpace;
   protected String encryptedPassword;
   /**
    * Starts as an empty list, and setPortals swaps null for a new empty list, which lets the
    * binary serializer call size() on getPortals() without a null check.
    */
   protected java.util.List portal = new java.util.ArrayList(1);
    protected com.valmeto.pcsf.common.parser.PCSFHandler handler;
    /**
     * Overwritten on every hashCode call, so it never serves as a cached value.
     */
    private int hash;

    public void setUserName(String aUserName)
    {
        userName = aUserName;
    }
    
    public void setNameSpace(String aNameSpace)
    {
        nameSpace = aNameSpace;
    }
    
    public void setEncryptedPassword(String aEncryptedPassword)
    {
        encryptedPassword = aEncryptedPassword;
    }
    
	public void setPortals(java.util.List aPortal)
    {
        // A non-null list is stored as given rather than copied, so later changes the caller makes
        // to it show up here.
        portal = ( aPortal == null ) ? new java.util.ArrayList(1) : aPortal ;
	} 
    
    
    public String getUserName() { return  userName; }
    
    public String getNameSpace() { return  nameSpace; }
    
    public String getEncryptedPassword() { return  encryptedPassword; }
    
	/**
	 * Returns the live list, so callers that add to it change this object directly.
	 */
	public java.util.List getPortals() { return  portal; }
    
    public String getClassName()
    { 
        return "WorkerDomainRef";
    }

    public String getClassNameSpace()
    { 
        return "http://www.valmeto.com/pcsf/metadata";
    }

    public String getClassID()
    { 
        return "http://www.valmeto.com/pcsf/metadata:WorkerDomainRef:1.0.1";
    }

    public Object clone()
    {
        return clones(this);
    }
    
    public Object clones(Object other)
    { 
        WorkerDomainRef clone = new WorkerDomainRef();
        return clones(clone, other);
     }
     
     /**
      * Strings are shared because they are immutable. The portal list is copied into a new
      * ArrayList, and each element that implements Clones is replaced by its own clone, so the
      * copy's portals do not alias the original's. Elements that do not implement Clones stay
      * shared. If from.portal is null, the target keeps whatever list it already had.
      */
     public Object clones(Object clone, Object other)
     { 
        super.clones(clone, other);
        WorkerDomainRef to= (WorkerDomainRef) clone;
        WorkerDomainRef from = (WorkerDomainRef) other;
        to.userName =  from.userName ;
        to.nameSpace =  from.nameSpace ;
        to.encryptedPassword =  from.encryptedPassword ;
        
        if (from.portal != null)  {
            to.portal = new java.util.ArrayList(from.portal);
            for (int i=0; i<to.portal.size(); i++) {
                Object obj = to.portal.get(i);
                if (obj instanceof Clones) {to.portal.set(i, ((Clones)obj).clones(obj)); }
            }
        }
        
        return clone;
     }

	public boolean equals(Object toObj)
    {
    	if ( toObj == null )
    		return false;
    		
    	// Requires an exact class match, so an instance of a subclass never equals a plain
    	// WorkerDomainRef, and equality stays symmetric.
    	if ( !this.getClass().equals(toObj.getClass()) )
    		return false;
    		
		WorkerDomainRef other  = ( WorkerDomainRef ) toObj;
        boolean isEqual = super.equals(toObj) &&
                           ( ObjectUtility.equals(userName, other.userName)) &&
                           ( ObjectUtility.equals(nameSpace, other.nameSpace)) &&
                           ( ObjectUtility.equals(encryptedPassword, other.encryptedPassword)) &&
                           ( ListUtility.equals(portal, other.portal));
                           
        return isEqual;
    }
    
    
    /**
     * Adds the same fields that equals compares, so equal objects give equal sums. For example,
     * with all strings null and an empty ArrayList, the result is super.hashCode() + 1, since an
     * empty ArrayList hashes to 1.
     */
    public int hashCode()
    {
        hash = 0;
		hash += super.hashCode();
        hash += (userName!=null) ? userName.hashCode() : 0 ;
        hash += (nameSpace!=null) ? nameSpace.hashCode() : 0 ;
        hash += (encryptedPassword!=null) ? encryptedPassword.hashCode() : 0 ;
        hash += (portal!=null) ? portal.hashCode() : 0 ;
        return hash;
    }
    

    /**
     * Writes an element such as <name xsi:type="metadata:WorkerDomainRef" objVersion="...">
     * followed by userName, nameSpace and encryptedPassword children and one portal element per
     * list entry.
     */
    public void serialize (String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException
    {
        xmlOutput.write("\n<" );
        xmlOutput.write(elementName);
        if (bAddNamespaces)  {
            String nsString = com.valmeto.pcsf.common.PCSFUtils.getNamespacesString(); 
            xmlOutput.write(" " +  nsString );
            // Namespace declarations go only on the outermost element, and the nested portal
            // elements inherit them.
            bAddNamespaces = false;
        }
        
    
        xmlOutput.write(" xsi:type=\"metadata:WorkerDomainRef\" ");
        
            
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        // A null objVersion is written as objVersion="", the same as an empty one.
        if ( objVersion != null ) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");

        xmlOutput.write(">");
        
        xmlOutput.write("\n<userName>");
        // A null field is written as an empty element, and endElement reads that back as "", so
        // null does not survive an XML round trip.
        if ( userName != null ) {
            String escapeduserName = PCSFUtils.escapeString(userName);
            xmlOutput.write(escapeduserName);
        }
        xmlOutput.write("</userName>");
        
        xmlOutput.write("\n<nameSpace>");
        if ( nameSpace != null ) {
            String escapednameSpace = PCSFUtils.escapeString(nameSpace);
            xmlOutput.write(escapednameSpace);
        }
        xmlOutput.write("</nameSpace>");
        
        xmlOutput.write("\n<encryptedPassword>");
        if ( encryptedPassword != null ) {
            String escapedencryptedPassword = PCSFUtils.escapeString(encryptedPassword);
            xmlOutput.write(escapedencryptedPassword);
        }
        xmlOutput.write("</encryptedPassword>");
        if (portal != null) {
            for (int i=0; i<portal.size(); i++) {
                // Every list element is cast to NodeRef, so the list may hold only NodeRef
                // instances or a ClassCastException ends the write.
                NodeRef tempportal = (NodeRef) portal.get(i);
                tempportal.serialize("portal", xmlOutput, bAddNamespaces);
            }
        }

        xmlOutput.write("\n</" );
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }
    
    /**
     * Once cached, the handler keeps the baseHandler from its first creation, and later arguments
     * are ignored until releaseContentHandler runs.
     */
    public com.valmeto.pcsf.common.parser.PCSFHandler getContentHandler(com.valmeto.pcsf.common.parser.PCSFSaxHandler baseHandler) {
        if ( handler == null )
        	handler = new XMLContentHandler(this, baseHandler);
        return handler;
    }
    
	/**
	 * Also releases the handlers of PCSFObject portals, so a later parse of the whole tree starts
	 * with fresh handlers and empty text buffers.
	 */
	public void releaseContentHandler() {
    	super.releaseContentHandler();
    	handler = null;
    	
		for (int i=0; portal != null && i<portal.size(); ++i) {
			Object obj = portal.get(i);
			if (obj != null && obj instanceof com.valmeto.pcsf.common.PCSFObject)
                 ((com.valmeto.pcsf.common.PCSFObject)obj).releaseContentHandler();
		}
	}
    
  /**
   * Non-static, so its callbacks write straight into the enclosing object's fields.
   */
  public class XMLContentHandler implements com.valmeto.pcsf.common.parser.PCSFHandler 
  {
    protected String currentElementName;
    protected PCSFObject parent;
    protected com.valmeto.pcsf.common.parser.PCSFSaxHandler baseHandler;
    /**
     * Gathers text across several characters() calls, because a parser may split one text node.
     */
    protected StringBuffer sb;
    
    XMLContentHandler(PCSFObject toParent, com.valmeto.pcsf.common.parser.PCSFSaxHandler toBaseHandler) {
        super();
        this.parent = toParent;
        this.baseHandler = toBaseHandler;
        this.sb = new StringBuffer();
    }
    
    /**
     * Only objVersion is read. The first occurrence wins and any other attribute is ignored.
     */
    public void handleAttributes(String namespaceURI, 
                                 String localName, 
                                 String qLocalName, 
                                 Attributes attr) throws SAXException
    {
    int countAttributes = 0;
    boolean isSetobjVersion = false;
        if (attr != null) {
            countAttributes = attr.getLength();
            for (int attrIndex=0; attrIndex<countAttributes; attrIndex++) {
                String attrName = attr.getQName(attrIndex);
                
                if (!isSetobjVersion && "objVersion".equals(attrName)) {
                    isSetobjVersion = true;
                    objVersion = attr.getValue(attrIndex);
                    continue;
                }
            }
        }
    }
      
     
    /**
     * For a portal child, it picks the concrete type from the element's attributes, defaulting to
     * NodeRef. It instantiates that type, passes the attributes to the new object's handler,
     * appends the object and returns it so that nested content goes there. For any other child it
     * returns this object. Any failure is rethrown as a SAXException carrying only the message.
     */
    public Object handleElements(String namespaceURI, 
                               String localName, 
                               String qLocalName, 
                               Attributes attr) throws SAXException
    { 
    String typeName = null;
    Object retObject = parent;
    
        try
        {
        if ( "portal".equals( localName) ) {
            typeName = baseHandler.getObjectType( attr );
            NodeRef aPortal = null;
            if ( portal == null ) 
                portal = new java.util.ArrayList();
            if ( typeName == null )
                typeName = "com.valmeto.pcsf.metadata.NodeRef";
            aPortal = (NodeRef) PCSFObject.createInstance( typeName );
            com.valmeto.pcsf.common.parser.PCSFHandler handler = aPortal.getContentHandler(baseHandler);
            handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
            // Appends to the existing list, so parsing into an object that already has portals
            // adds to them rather than replacing them.
            portal.add(aPortal);
            retObject = aPortal;
        }
            
        }
        catch( Exception e)
        {
            throw new SAXException( e.getMessage() );
        }
        return retObject;
            
    }

    public void characters(char[] ch, int offset, int len) throws SAXException {
    	sb.append( ch, offset, len);
    }
    
    public void endElement(String namespaceURI, String localName, String qLocalName) 
                           throws SAXException {
        // Trimming removes the newline that serialize writes before each child. For example,
        // "\n<userName>bob</userName>" leaves "\nbob" in the buffer, which becomes "bob".
        String dataStr = sb.toString().trim();

        // Closing this object's own element does not touch the fields or the buffer.
        if ("WorkerDomainRef".equals(localName)) {
        	return;
        }   
        
        if ("userName".equals(localName)) {
            userName = dataStr;
            // The buffer is cleared only after a recognised field, so stray whitespace from other
            // elements stays until trim removes it.
            sb.setLength(0);
        }
        
        if ("nameSpace".equals(localName)) {
            nameSpace = dataStr;
            sb.setLength(0);
        }
        
        if ("encryptedPassword".equals(localName)) {
            encryptedPassword = dataStr;
            sb.setLength(0);
        }
    
    }
    
  }


}
