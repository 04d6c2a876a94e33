/*
 * Pairs a WorkerDomainRef with a master flag and gives it cloning, value equality, XML writing and
 * SAX XML reading, following the same pattern as WorkerDomainRef. serialize nests the reference as
 * a workerDomainRef child, written by WorkerDomainRef.serialize, followed by a master element. The
 * inner XMLContentHandler, cached by getContentHandler, creates a new WorkerDomainRef when that
 * child starts, returns it so the parser feeds it the nested content, and parses the master text
 * when the element ends. releaseContentHandler also releases the nested reference's handler.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.Clones;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WorkerDomainRefWrapper extends PCSFObject implements Clones, Cloneable
{ 


   protected WorkerDomainRef workerDomainRef;
   protected boolean master   ;
    protected com.valmeto.pcsf.common.parser.PCSFHandler handler;
    private int hash;

    public void setWorkerDomainRef(WorkerDomainRef aWorkerDomainRef)
    {
        workerDomainRef = aWorkerDomainRef;
    }
    
    public void setMaster(boolean aMaster)
    {
        master = aMaster;
    }
    
    
    public WorkerDomainRef getWorkerDomainRef() { return  workerDomainRef; }
    
    public boolean isMaster() { return  master; }
    
    public String getClassName()
    { 
        return "WorkerDomainRefWrapper";
    }

    public String getClassNameSpace()
    { 
        return "http://www.valmeto.com/pcsf/metadata";
    }

    public String getClassID()
    { 
        return "http://www.valmeto.com/pcsf/metadata:WorkerDomainRefWrapper:1.0.1";
    }

    public Object clone()
    {
        return clones(this);
    }
    
    public Object clones(Object other)
    { 
        WorkerDomainRefWrapper clone = new WorkerDomainRefWrapper();
        return clones(clone, other);
     }
     
     public Object clones(Object clone, Object other)
     { 
        super.clones(clone, other);
        WorkerDomainRefWrapper to= (WorkerDomainRefWrapper) clone;
        WorkerDomainRefWrapper from = (WorkerDomainRefWrapper) other;
        // Clones the nested reference, so a copied wrapper never shares its WorkerDomainRef with
        // the original.
        to.workerDomainRef =  (WorkerDomainRef) ( from.workerDomainRef == null ? null : from.workerDomainRef.clone() );
        to.master =  from.master ;
        
        
        return clone;
     }

	public boolean equals(Object toObj)
    {
    	if ( toObj == null )
    		return false;
    		
    	// Exact class match keeps equality symmetric between this class and any subclass.
    	if ( !this.getClass().equals(toObj.getClass()) )
    		return false;
    		
		WorkerDomainRefWrapper other  = ( WorkerDomainRefWrapper ) toObj;
        boolean isEqual = super.equals(toObj) &&
                           ( ObjectUtility.equals(workerDomainRef, other.workerDomainRef)) &&
                           ( master == other.master  );
                           
        return isEqual;
    }
    
    
    /**
     * Sums the same fields that equals compares. Boolean.hashCode adds 1231 for true and 1237 for
     * false, so a wrapper with a null reference hashes to super.hashCode() + 1231 when master is
     * true.
     */
    public int hashCode()
    {
        hash = 0;
		hash += super.hashCode();
        hash += (workerDomainRef!=null) ? workerDomainRef.hashCode() : 0 ;
        hash += (Boolean.valueOf(master)).hashCode();
        return hash;
    }
    

    public void serialize (String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException
    {
        xmlOutput.write("\n<" );
        xmlOutput.write(elementName);
        if (bAddNamespaces)  {
            String nsString = com.valmeto.pcsf.common.PCSFUtils.getNamespacesString(); 
            xmlOutput.write(" " +  nsString );
            // Cleared so that the nested workerDomainRef element does not repeat the namespace
            // declarations.
            bAddNamespaces = false;
        }
        
    
        xmlOutput.write(" xsi:type=\"metadata:WorkerDomainRefWrapper\" ");
        
            
        xmlOutput.write(" objVersion=");
        xmlOutput.write("\"");
        if ( objVersion != null ) {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");

        xmlOutput.write(">");
        

        // A null reference omits the workerDomainRef element entirely, and reading that XML leaves
        // the field as it was, which is null on a new object.
        if ( workerDomainRef != null )
            workerDomainRef.serialize("workerDomainRef", xmlOutput, bAddNamespaces);        xmlOutput.write("\n<master>");
        // Writes the literal "true" or "false", which endElement reads back through
        // Boolean.valueOf.
        xmlOutput.write(Boolean.toString(master));        xmlOutput.write("</master>");
        

        xmlOutput.write("\n</" );
        xmlOutput.write(elementName);
        xmlOutput.write(">");
    }
    
    public com.valmeto.pcsf.common.parser.PCSFHandler getContentHandler(com.valmeto.pcsf.common.parser.PCSFSaxHandler baseHandler) {
        if ( handler == null )
        	handler = new XMLContentHandler(this, baseHandler);
        return handler;
    }
    
	/**
	 * Recurses into the nested reference so that its cached handler and buffer are also dropped.
	 */
	public void releaseContentHandler() {
    	super.releaseContentHandler();
    	handler = null;
    	
		if ( workerDomainRef != null ) 
                workerDomainRef.releaseContentHandler();
	}
    
  public class XMLContentHandler implements com.valmeto.pcsf.common.parser.PCSFHandler 
  {
    protected String currentElementName;
    protected PCSFObject parent;
    protected com.valmeto.pcsf.common.parser.PCSFSaxHandler baseHandler;
    protected StringBuffer sb;
    
    XMLContentHandler(PCSFObject toParent, com.valmeto.pcsf.common.parser.PCSFSaxHandler toBaseHandler) {
        super();
        this.parent = toParent;
        this.baseHandler = toBaseHandler;
        this.sb = new StringBuffer();
    }
    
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
      
     
    public Object handleElements(String namespaceURI, 
                               String localName, 
                               String qLocalName, 
                               Attributes attr) throws SAXException
    { 
    String typeName = null;
    Object retObject = parent;
    
        try
        {
        // Each workerDomainRef start replaces any reference already held, so only the last one in
        // the XML remains.
        if ( "workerDomainRef".equals( localName) ) {
            typeName = baseHandler.getObjectType( attr );
            
            if ( typeName == null )
                typeName = "com.valmeto.pcsf.metadata.WorkerDomainRef";
            // The attributes may name a subclass of WorkerDomainRef. The cast accepts it, but any
            // other type throws, and that error is rethrown as a SAXException.
            workerDomainRef = (WorkerDomainRef) PCSFObject.createInstance( typeName );
            com.valmeto.pcsf.common.parser.PCSFHandler handler = workerDomainRef.getContentHandler(baseHandler);
            handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
            retObject = workerDomainRef;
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
        String dataStr = sb.toString().trim();

        // Closing this object's own element leaves the fields and the buffer untouched.
        if ("WorkerDomainRefWrapper".equals(localName)) {
        	return;
        }   
        
        if ("master".equals(localName)) {
            // Boolean.valueOf gives true only for "true" in any letter case. For example, "TRUE"
            // gives true, while "yes" or an empty element gives false.
            master = Boolean.valueOf(dataStr).booleanValue();
            sb.setLength(0);
        }
    
    }
    
  }


}
