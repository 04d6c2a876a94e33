/*
 * Pairs a user name with an optional nested UserInfo and moves the pair in and out of XML in the
 * same way UserInfo does. serialize writes a userName element and then, if present, the nested
 * object as an "info" element. During parsing, the inner XMLContentHandler creates the nested
 * UserInfo when an "info" element starts, returns it, and stores userName text when that element
 * ends. Copies and releaseContentHandler both reach down into the nested UserInfo.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UserInfoLocate extends PCSFObject implements Clones, Cloneable {
    
  
     protected String userName;
     /**
      * May be null. In that case serialize writes no info element at all, and a copy also holds
      * null.
      */
     protected UserInfo info;

    /**
     * it handles content for this class
     */
    protected PCSFHandler handler;
    /**
     * Reset to zero and rebuilt on every hashCode call, so it holds only the last computed value.
     */
    private int hash = 0;
    

    public UserInfoLocate() {
          super();
    }

    

        
    /**
    *
    * @PCSF.exclude
    */
     public void setUserName(final String aUserName) {
      this.userName = aUserName;
    }
        
    /**
    *
    * @PCSF.exclude
    */
     public void setInfo(final UserInfo aInfo) {
      this.info = aInfo;
    }
        
    /**
    *
    * @PCSF.exclude
    */
     public String getUserName() { 
      return this.userName;
    }
        
    /**
    *
    * @PCSF.exclude
    */
     public UserInfo getInfo() { 
      return this.info;
    }
        
    /**
    *
    * @PCSF.exclude
    */

    public String getClassName() {
        return "UserInfoLocate";
    }

    /**
    *
    * @PCSF.exclude
    */
    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/metadata";
    }

    /**
    *
    * @PCSF.exclude
    */
    public String getClassID() {
        return "http://www.valmeto.com/pcsf/metadata:UserInfoLocate:1.0.1";
    }


    /**
    *
    * @PCSF.exclude
    */
    public Object clone() {
          return clones(this);
    }

    /**
    *
    * @PCSF.exclude
    */
    public Object clones(Object other) {
          UserInfoLocate clone = new UserInfoLocate();
          return clones(clone,other);
    }
    /**
    *
    * @PCSF.exclude
    */
    public Object clones(Object clone,Object other) {
          super.clones(clone,other);
          UserInfoLocate to =(UserInfoLocate) clone;
          UserInfoLocate from = (UserInfoLocate) other;
      
          to.userName=from.userName;
      
          // The nested UserInfo is copied through its own clone, so changing the copy's info never
          // changes the source's info.
          to.info=(UserInfo)(from.info==null?null :from.info.clone());
      
      
      return clone;
    }


    /**
    *
    * @PCSF.exclude
    */
    public boolean equals(Object toObj) {
	if (toObj == null) return false;
	// Requires the exact same runtime class, so a subclass instance never compares equal to a
	// plain UserInfoLocate.
	if (! (getClass().equals(toObj.getClass()) )) return false;
	
        UserInfoLocate other = (UserInfoLocate)toObj;
        boolean isEqual = false;
        
        isEqual = super.equals(toObj) 
           && com.valmeto.pcsf.common.utilities.ObjectUtility.equals(this.userName, other.userName)
           && com.valmeto.pcsf.common.utilities.ObjectUtility.equals(this.info, other.info);   
          
        return isEqual;
    }



    /**
    *
    * @PCSF.exclude
    */
    public int hashCode() {
        // Sums the base hash, the userName hash and the info hash, with 0 used for each null
        // reference.
        hash = 0;
	hash += super.hashCode();
        hash += (this.userName!=null?this.userName.hashCode():0);
        hash += (this.info!=null?this.info.hashCode():0);
        return hash;
    }


    /**
    *
    * @PCSF.exclude
    */
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) 
	throws IOException
    {  
           xmlOutput.write( "\n<");
           xmlOutput.write((String)elementName);

           if(bAddNamespaces) {
                String nsString = PCSFUtils.getNamespacesString();
		xmlOutput.write((String)(" " + nsString));
		bAddNamespaces = false;
           }
           xmlOutput.write( " xsi:type=\"metadata:UserInfoLocate\" ");
    
           xmlOutput.write( " objVersion=" );
           xmlOutput.write( "\"" );
           // A null objVersion is written as an empty attribute value.
           if(this.objVersion!=null){
           String escapedobjVersion=PCSFUtils.escapeString(this.objVersion);
           xmlOutput.write(escapedobjVersion);
           }
           xmlOutput.write( "\"" );
           xmlOutput.write( ">");
           xmlOutput.write( "\n<userName>");
           if(this.userName!=null){
          String escapeduserName=PCSFUtils.escapeString(this.userName);
           xmlOutput.write(escapeduserName);
           }
           xmlOutput.write( "</userName>");
           // A missing info is simply left out instead of written as an empty element, so on
           // reading back info stays as it was.
           if(this.info!=null){
              // bAddNamespaces is false here whenever namespaces were already added above, so the
              // nested element does not repeat them.
              this.info.serialize("info", xmlOutput,  bAddNamespaces);
           }

        xmlOutput.write( "\n</");
        xmlOutput.write((String)elementName);
        xmlOutput.write( ">");         
        
    }
    /**
     * Created on the first call and cached, so later calls return the same handler whatever
     * baseHandler they pass, until releaseContentHandler clears it.
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
      if(handler==null){
      handler = new XMLContentHandler(this, baseHandler);
       }
       return handler;
    }
    public void releaseContentHandler(){
       super.releaseContentHandler();
        // After the cached handler is cleared, the same cleanup is passed down to the nested
        // UserInfo if there is one.
        handler = null;
        if(info!=null){
           info.releaseContentHandler();
        }
     }

/**
 * An inner instance class whose assignments go straight into the enclosing UserInfoLocate's
 * fields.
 */
public class XMLContentHandler implements PCSFHandler {
    
  /** The name of the current element being processed */
    protected String currentElementName;

    protected PCSFObject parent;
    

    protected PCSFSaxHandler baseHandler;

    protected StringBuffer sb;    
                
    XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler ) { 
        parent = toParent; 
        baseHandler = toBaseHandler;  
        sb = new StringBuffer();
    }                
            
	public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr)
		throws SAXException
	{
            boolean isSetobjVersion=false;
		
            if( attr!=null ) 
            {
               int countAttributes = attr.getLength();
            String attrName;
               for( int attrIndex=0; attrIndex<countAttributes; attrIndex++ )
               {
                  attrName = attr.getQName(attrIndex);
                 
                  // Only the first attribute whose qualified name is exactly objVersion is used.
                  if (!isSetobjVersion&&"objVersion".equals(attrName)){
                      isSetobjVersion = true;
                    objVersion = attr.getValue(attrIndex);
                  }
                 
                
               }
            }	
	}
	
    public Object handleElements(String namespaceURI,String localName,String qLocalName,Attributes attr) throws SAXException {
       String typeName=null;
       Object retObject = parent;     
       // Any failure here, such as a type name that cannot be created or that is not a UserInfo,
       // is rethrown as a SAXException with only the original message.
       try {
       
       	if("info".equals(localName)){
	typeName=baseHandler.getObjectType(attr);
	// With no type in the attributes the base UserInfo class is used; a named type must be
	// UserInfo or a subclass of it.
	if (typeName==null){
	typeName="com.valmeto.pcsf.metadata.UserInfo";
	}
	// Each "info" element replaces any info already held, so if it repeats, only the last one is
	// kept.
	info =(UserInfo)PCSFObject.createInstance(typeName);
	PCSFHandler handler = info.getContentHandler(baseHandler);
	handler.handleAttributes(namespaceURI,localName,qLocalName,attr);
	// Returns the new UserInfo so it can take the nested events. Every other element name returns
	// the parent.
	retObject = info;
	
	}
               
        } catch (Exception e ) {  throw new SAXException(e.getMessage()); }        
        return retObject;      
    }
    
    
    
    
    public void characters(char[] ch, int offset, int len) throws SAXException {            
        // Text may arrive in several pieces and is collected until the element ends.
        sb.append(ch, offset, len);       
    }
    
    
    public void endElement(String namespaceURI, String localName, String qLocalName ) throws SAXException {           
        String dataStr = sb.toString().trim();
          
        if( "UserInfoLocate".equals(localName) ){
           // The root's end tag leaves the fields and the buffer as they are.
           return;
        }
          
       	    
       	if("userName".equals(localName)){
	userName = dataStr;
	// Clears the buffer so text collected for userName does not carry over into whatever is read
	// next.
	sb.setLength(0);
	
	}
       	 
        
    }          
                
    }        
}
