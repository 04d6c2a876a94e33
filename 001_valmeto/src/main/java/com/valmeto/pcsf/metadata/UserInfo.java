/*
 * Holds one user's profile (name, description, email, phone, read-only and disabled flags,
 * directory DN and a list of Option objects) and moves it in and out of XML. serialize writes the
 * fields as child elements under a caller-chosen element name and then each option as a nested
 * "option" element. Reading goes the other way: getContentHandler hands a cached inner
 * XMLContentHandler to a shared SAX handler, which feeds it attributes, element starts, text and
 * element ends. That handler writes straight into this object's fields. Call releaseContentHandler
 * after parsing to drop the cached handlers of this object and its options.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Field-by-field copying, equality and hashing all build on the state that PCSFObject keeps,
 * through the super calls in each method.
 */
public class UserInfo extends PCSFObject implements Clones, Cloneable {
    
  
     protected String fullName;
     protected String description;
     protected String email;
     protected String phone;
     protected boolean readOnly;
     protected boolean disable;
     protected String ldapDN;
     /**
      * Elements are expected to be Option instances, because serialize casts each one. The
      * constructor and setOptions never leave this null.
      */
     protected List option;

    /**
     * it handles content for this class
     */
    protected PCSFHandler handler;
    /**
     * Reset to zero and rebuilt on every hashCode call, so it only caches the last result and
     * carries nothing between calls.
     */
    private int hash = 0;
    

    public UserInfo() {
          super();
          // Starts empty with room for one entry, so serializers can call size() on a new instance
          // without a null check.
          option = new ArrayList(1);
    }

    

        
    /**
    *
    * @PCSF.exclude
    */
     public void setFullName(final String aFullName) {
      this.fullName = aFullName;
    }
        
    /**
    *
    * @PCSF.exclude
    */
     public void setDescription(final String aDescription) {
      this.description = aDescription;
    }
        
    /**
    *
    * @PCSF.exclude
    */
     public void setEmail(final String aEmail) {
      this.email = aEmail;
    }
        
    /**
    *
    * @PCSF.exclude
    */
     public void setPhone(final String aPhone) {
      this.phone = aPhone;
    }
        
    /**
    *
    * @PCSF.exclude
    */
     public void setReadOnly(final boolean aReadOnly) {
      this.readOnly = aReadOnly;
    }
        
    /**
    *
    * @PCSF.exclude
    */
     public void setDisable(final boolean aDisable) {
      this.disable = aDisable;
    }
        
    /**
    *
    * @PCSF.exclude
    */
     public void setLdapDN(final String aLdapDN) {
      this.ldapDN = aLdapDN;
    }
        
    /**
    *
    * @PCSF.exclude
    */
     public void setOptions(final List aOption) {
      // A null argument becomes a new empty list, which keeps the non-null rule that both
      // serializers rely on; a non-null list is kept as given.
      this.option = aOption==null ?new ArrayList(1) : aOption;
    }
        
    /**
    *
    * @PCSF.exclude
    */
     public String getFullName() { 
      return this.fullName;
    }
        
    /**
    *
    * @PCSF.exclude
    */
     public String getDescription() { 
      return this.description;
    }
        
    /**
    *
    * @PCSF.exclude
    */
     public String getEmail() { 
      return this.email;
    }
        
    /**
    *
    * @PCSF.exclude
    */
     public String getPhone() { 
      return this.phone;
    }
        
    /**
    *
    * @PCSF.exclude
    */
     public boolean isReadOnly() { 
      return this.readOnly;
    }
        
    /**
    *
    * @PCSF.exclude
    */
     public boolean isDisable() { 
      return this.disable;
    }
        
    /**
    *
    * @PCSF.exclude
    */
     public String getLdapDN() { 
      return this.ldapDN;
    }
        
    /**
    *
    * @PCSF.exclude
    */
     public List getOptions() { 
      return this.option;
    }
        
    /**
    *
    * @PCSF.exclude
    */

    public String getClassName() {
        return "UserInfo";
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
        return "http://www.valmeto.com/pcsf/metadata:UserInfo:1.0.1";
    }


    /**
    *
    * @PCSF.exclude
    */
    public Object clone() {
          // Delegates to clones(Object), which makes a fresh UserInfo and copies this object's
          // state into it.
          return clones(this);
    }

    /**
    *
    * @PCSF.exclude
    */
    public Object clones(Object other) {
          UserInfo clone = new UserInfo();
          return clones(clone,other);
    }
    /**
    *
    * @PCSF.exclude
    */
    public Object clones(Object clone,Object other) {
          // Lets PCSFObject copy its own part of the state before the fields declared here are
          // copied.
          super.clones(clone,other);
          UserInfo to =(UserInfo) clone;
          UserInfo from = (UserInfo) other;
      
          // Strings are immutable, so sharing the references between copies is enough.
          to.fullName=from.fullName;
      
          to.description=from.description;
      
          to.email=from.email;
      
          to.phone=from.phone;
      
          to.readOnly=from.readOnly;
      
          to.disable=from.disable;
      
          to.ldapDN=from.ldapDN;
      
        // If the source list is null, the target keeps the list it already holds; a fresh UserInfo
        // target holds an empty one from its constructor.
        if(from.option!=null){
        // A new list means adding to or removing from the copy's options never changes the
        // source's list. Elements that implement Clones are then replaced by their own copies, and
        // all other elements stay shared between the two objects.
        to.option= new ArrayList(from.option);
       
        Object obj=null;
        for(int i=0;i<to.option.size();i++){
        obj = to.option.get(i);
       
        if(obj instanceof Clones){
        to.option.set(i,((Clones)obj).clones(obj));
        }
       
        }
        }
      
      
      
      return clone;
    }


    /**
    *
    * @PCSF.exclude
    */
    public boolean equals(Object toObj) {
	if (toObj == null) return false;
	// Requires the exact same runtime class, so an instance of a subclass never equals a plain
	// UserInfo, in either direction.
	if (! (getClass().equals(toObj.getClass()) )) return false;
	
        UserInfo other = (UserInfo)toObj;
        boolean isEqual = false;
        
        // The conditions short-circuit left to right, so the option lists are compared only after
        // every scalar field has matched.
        isEqual = super.equals(toObj) 
           && com.valmeto.pcsf.common.utilities.ObjectUtility.equals(this.fullName, other.fullName)
           && com.valmeto.pcsf.common.utilities.ObjectUtility.equals(this.description, other.description)
           && com.valmeto.pcsf.common.utilities.ObjectUtility.equals(this.email, other.email)
           && com.valmeto.pcsf.common.utilities.ObjectUtility.equals(this.phone, other.phone)
            && this.readOnly == other.readOnly
            && this.disable == other.disable
           && com.valmeto.pcsf.common.utilities.ObjectUtility.equals(this.ldapDN, other.ldapDN)
           && com.valmeto.pcsf.common.utilities.ListUtility.equals(this.option, other.option);   
          
        return isEqual;
    }



    /**
    *
    * @PCSF.exclude
    */
    public int hashCode() {
        // Each field's hash is added. Null strings and a null list add 0, and each Boolean adds
        // 1231 for true or 1237 for false. For example, readOnly true and disable false add 1231 +
        // 1237 = 2468.
        hash = 0;
	hash += super.hashCode();
        hash += (this.fullName!=null?this.fullName.hashCode():0);
        hash += (this.description!=null?this.description.hashCode():0);
        hash += (this.email!=null?this.email.hashCode():0);
        hash += (this.phone!=null?this.phone.hashCode():0);
        hash += (new Boolean(this.readOnly)).hashCode();
        hash += (new Boolean(this.disable)).hashCode();
        hash += (this.ldapDN!=null?this.ldapDN.hashCode():0);
        hash += (this.option!=null?this.option.hashCode():0);
        return hash;
    }


    /**
    *
    * @PCSF.exclude
    */
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) 
	throws IOException
    {  
           // Output shape: a newline, the opening tag with xsi:type and objVersion attributes, one
           // child element per field, the option elements, and the closing tag that reuses
           // elementName.
           xmlOutput.write( "\n<");
           xmlOutput.write((String)elementName);

           if(bAddNamespaces) {
                String nsString = PCSFUtils.getNamespacesString();
		xmlOutput.write((String)(" " + nsString));
		// Cleared so the nested option elements written below do not repeat the namespace
		// declarations already put on this element.
		bAddNamespaces = false;
           }
           xmlOutput.write( " xsi:type=\"metadata:UserInfo\" ");
    
           xmlOutput.write( " objVersion=" );
           xmlOutput.write( "\"" );
           // A null objVersion is written as objVersion="", just as a null string field is written
           // as an empty element.
           if(this.objVersion!=null){
           String escapedobjVersion=PCSFUtils.escapeString(this.objVersion);
           xmlOutput.write(escapedobjVersion);
           }
           xmlOutput.write( "\"" );
           xmlOutput.write( ">");
           xmlOutput.write( "\n<fullName>");
           if(this.fullName!=null){
          String escapedfullName=PCSFUtils.escapeString(this.fullName);
           xmlOutput.write(escapedfullName);
           }
           xmlOutput.write( "</fullName>");
           xmlOutput.write( "\n<description>");
           if(this.description!=null){
          String escapeddescription=PCSFUtils.escapeString(this.description);
           xmlOutput.write(escapeddescription);
           }
           xmlOutput.write( "</description>");
           xmlOutput.write( "\n<email>");
           if(this.email!=null){
          String escapedemail=PCSFUtils.escapeString(this.email);
           xmlOutput.write(escapedemail);
           }
           xmlOutput.write( "</email>");
           xmlOutput.write( "\n<phone>");
           if(this.phone!=null){
          String escapedphone=PCSFUtils.escapeString(this.phone);
           xmlOutput.write(escapedphone);
           }
           xmlOutput.write( "</phone>");
           xmlOutput.write( "\n<readOnly>");
           // Booleans are always written as the literal true or false, which is what endElement
           // parses back.
           xmlOutput.write(java.lang.Boolean.toString(this.readOnly));
           xmlOutput.write( "</readOnly>");
           xmlOutput.write( "\n<disable>");
           xmlOutput.write(java.lang.Boolean.toString(this.disable));
           xmlOutput.write( "</disable>");
           xmlOutput.write( "\n<ldapDN>");
           if(this.ldapDN!=null){
          String escapedldapDN=PCSFUtils.escapeString(this.ldapDN);
           xmlOutput.write(escapedldapDN);
           }
           xmlOutput.write( "</ldapDN>");
           Option tempoption=null;
           if(this.option !=null){
             for(int i=0;i<this.option.size();i++){
             // Any list element that is not an Option stops serialization here with a
             // ClassCastException.
             tempoption=(Option)this.option.get(i);
             tempoption.serialize("option", xmlOutput,  bAddNamespaces);
            }
           }

        xmlOutput.write( "\n</");
        xmlOutput.write((String)elementName);
        xmlOutput.write( ">");         
        
    }
    /**
     * Created on the first call and then reused. The baseHandler passed on later calls is ignored
     * until releaseContentHandler clears the cache.
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
      if(handler==null){
      handler = new XMLContentHandler(this, baseHandler);
       }
       return handler;
    }
    public void releaseContentHandler(){
       super.releaseContentHandler();
        // After the cached handler is cleared, the same cleanup is passed down to every option
        // that is a PCSFObject; null entries and other objects are skipped.
        handler = null;
        Object obj;
        for(int i=0;option!=null&&i<option.size();i++){
        obj=option.get(i);
        if (obj!=null && obj instanceof PCSFObject){
            ((PCSFObject)obj).releaseContentHandler();
           }
        }
     }

/**
 * A non-static inner class, so every assignment here writes into the enclosing UserInfo instance
 * rather than into the handler itself.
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
            // Only the first attribute whose qualified name is exactly objVersion is used; a later
            // duplicate is ignored.
            boolean isSetobjVersion=false;
		
            if( attr!=null ) 
            {
               int countAttributes = attr.getLength();
            String attrName;
               for( int attrIndex=0; attrIndex<countAttributes; attrIndex++ )
               {
                  attrName = attr.getQName(attrIndex);
                 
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
       // Any failure in this block, such as an unknown type name or a created object that is not
       // an Option, is rethrown as a SAXException that carries only the original message.
       try {
       
       	// Only "option" children get their own object; every other element name falls through and
       	// returns the parent.
       	if("option".equals(localName)){
	typeName=baseHandler.getObjectType(attr);
	Option aOption = null;
	// Puts back an empty list in case the field was set to null, so the add below cannot fail.
	if(option==null){
	option= new ArrayList();
	}
	// With no type given in the attributes, the base Option class is created; otherwise the named
	// class must be an Option or a subclass of it.
	if (typeName==null){
	typeName="com.valmeto.pcsf.metadata.Option";
	}
	aOption = (Option)PCSFObject.createInstance(typeName);   
	PCSFHandler handler = aOption.getContentHandler(baseHandler);
	// Passes the element's attributes on, so the new option reads its own objVersion from its
	// start tag.
	handler.handleAttributes(namespaceURI,localName,qLocalName,attr);
	option.add(aOption);   	
	// Returns the new Option instead of the parent, while the option has already been added to the
	// list in document order.
	retObject =  aOption;   
	
	}
               
        } catch (Exception e ) {  throw new SAXException(e.getMessage()); }        
        return retObject;      
    }
    
    
    
    
    public void characters(char[] ch, int offset, int len) throws SAXException {            
        // SAX may split one element's text across several calls, so the pieces are collected until
        // the element ends.
        sb.append(ch, offset, len);       
    }
    
    
    public void endElement(String namespaceURI, String localName, String qLocalName ) throws SAXException {           
        // Trimming removes the indenting newlines and spaces around the text; an empty element
        // therefore yields "" here, not null.
        String dataStr = sb.toString().trim();
          
        if( "UserInfo".equals(localName) ){
           // The end of the root element changes nothing and leaves the buffer as it is.
           return;
        }
          
       	    
       	if("fullName".equals(localName)){
	fullName = dataStr;
	// Clearing after each recognised field means the next field's text starts from an empty
	// buffer.
	sb.setLength(0);
	
	}
       	    
       	if("description".equals(localName)){
	description = dataStr;
	sb.setLength(0);
	
	}
       	    
       	if("email".equals(localName)){
	email = dataStr;
	sb.setLength(0);
	
	}
       	    
       	if("phone".equals(localName)){
	phone = dataStr;
	sb.setLength(0);
	
	}
       	    
       	if("readOnly".equals(localName)){
	// Boolean.valueOf returns true only for "true" in any letter case; any other text, including
	// an empty string, gives false.
	readOnly = Boolean.valueOf(dataStr).booleanValue();
	sb.setLength(0);
	
	}
       	    
       	if("disable".equals(localName)){
	disable = Boolean.valueOf(dataStr).booleanValue();
	sb.setLength(0);
	
	}
       	    
       	if("ldapDN".equals(localName)){
	ldapDN = dataStr;
	sb.setLength(0);
	
	}
       	 
        
    }          
                
    }        
}
