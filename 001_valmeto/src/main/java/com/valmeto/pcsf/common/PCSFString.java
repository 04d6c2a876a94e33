package com.valmeto.pcsf.common;

import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The implementation of <code>PCSFString</code> interface.
 *
 */
public class PCSFString extends PCSFObject
implements Clones, Cloneable
{
    /**
     * Defaults to "" rather than null. setValue may still store null, which hashCode counts as 0.
     */
    protected java.lang.String value = "";

    public void setValue(java.lang.String aValue)
    {
        value = aValue;
    }

    public java.lang.String getValue()
    {
        return value;
    }


    /** Constructor
     */
    public PCSFString()
    {
    }


    /** Get the object name for the object.
     * @return The object name for the object.
     */
    public java.lang.String getClassName()
    {
        return "PCSFString";
    }

    /** Get the namespace name for the object.
     * @return The namespace name for the object.
     */
    public java.lang.String getClassNameSpace()
    {
        return "http://www.valmeto.com/pcsf/common";
    }

    /** Get the class ID for the class.
     * 
     * The class ID string is of the pattern "[ObjectNamespace]:[ObjectName]:[ObjectVersion]".
     * 
     * ObjectNamespace is the namespace name for the object.
     * ObjectName is the object name for the object.         
     * ObjectVersion is the schema version of the object.
     * 
     * @return The class ID for the object.
     */
    public java.lang.String getClassID()
    {
        // Must stay equal to getClassNameSpace, then getClassName, then the schema version, joined
        // by colons.
        return "http://www.valmeto.com/pcsf/common:PCSFString:1.0.1";
    }


    /** Clone the object.
     * @return Cloned object
     */
    public Object clone()
    {
        // Builds a fresh PCSFString and copies the base fields and value into it.
        return clones(this);    //create and return clone object
    } 
    
    /**
     * Creates a new object and copies the properties of the given object into it.
     * @param other Object to be cloned
     * @return a new object with the properties of <code>other</code> set in it.
     */
    public Object clones(Object other)
    {
        PCSFString clone = new PCSFString();
        return clones(clone, other);
    }

    /**
     * Clones the properties of <code>other</code> object and sets them
     * in the <code>clone</code> object being passed in as an argument.
     * @param clone the object to clone other object to.
     * @param other object to be cloned.
     * @return <code>clone</code> object with all the properties of <code>other</code> object set in it.
     */
    public Object clones(Object clone, Object other)
    {	
    	// Base fields such as objVersion are copied first, then this class's own field.
    	super.clones(clone,other);	//clone all the base object properties
    	
        PCSFString to = (PCSFString)clone;
        PCSFString from = (PCSFString)other;
        // String is immutable, so sharing the reference is enough for an independent copy.
        to.value = from.value;     

        return clone;            
    }


    /** Check if two objects are same. Two objects are same if both are of same object-type and
     * their properties are also same.
     * @return <code>true</code> if the two objects are same, <code>false</code> otherwise.
     */
    public boolean equals(Object toObj)
    {
        if(toObj == null)
        {
            return false;
        }
        // Requires an exact class match rather than instanceof, so a subclass instance never
        // equals a PCSFString and equals stays symmetric.
        if(!(getClass().equals(toObj.getClass())) )
        {
            return false;
        }
        PCSFString other = (PCSFString) toObj;

        boolean isEqual = super.equals(toObj) // check for super object equality
                          && ObjectUtility.equals(this.value, other.value);
        return isEqual;
    }
    
    /** Computes the hash code for the object by computing the hash codes of the object's properties.
     * @return A hash code of the object.
     */
    private int hash;
    /**
     * Sums the base hash and the value hash, matching the two parts equals compares. A null value
     * adds 0.
     */
    public int hashCode()
    {
        hash = 0;
        hash += super.hashCode();
        hash += (this.value != null ? this.value.hashCode() : 0);
        return hash;
    }    

    /**
     * Writes one element with no child content and only two attributes, objVersion and value, both
     * escaped. For example, value a<b under element name item gives <item
     * xsi:type="common:PCSFString"  objVersion="..." value="a&lt;b">, then a newline and </item>.
     */
    public void serialize( String elementName, Writer xmlOutput, boolean bAddNamespaces )
        throws java.io.IOException
    {
        xmlOutput.write("\n<");
        xmlOutput.write(elementName);
        if(bAddNamespaces)
        {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write( " " + nsString );                   //add string literal for namespace names eg. xmlns:ns1="..."
            bAddNamespaces = false;                              //nested elements do not add the namespace string
        }
        xmlOutput.write(" xsi:type=\"common:PCSFString\" ");
        xmlOutput.write(" objVersion" + "=");
        xmlOutput.write("\"");
        if(objVersion != null)
        {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");         
        xmlOutput.write(" value" + "=");
        xmlOutput.write("\"");
        // A null value is written as value="", the same as an empty string, so null and "" cannot
        // be told apart after an XML round trip.
        if(value != null)
        {
            String escapedvalue = PCSFUtils.escapeString(value);
            xmlOutput.write(escapedvalue);
        }
        xmlOutput.write("\"");         
                      
        xmlOutput.write(">");                
        
        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
       
    }
     
    
    protected PCSFHandler    handler;
    /**
     * Created lazily once per object and reused until releaseContentHandler clears it.
     */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler)
    {
        if (handler == null)
        {
            handler = new XMLContentHandler(this, baseHandler);
        }
        return handler;
    }

    public void releaseContentHandler()
    {
        super.releaseContentHandler();
        handler = null;        
    }


    /**
     * SAX callbacks for a single PCSFString element. All of its data arrives through the
     * attributes.
     */
    public class XMLContentHandler implements PCSFHandler
    {
        protected   String          currentElementName;
        protected   PCSFObject      parent;
        protected   PCSFSaxHandler  baseHandler;
        protected   StringBuffer    sb;
        
        /**
         * Constructor
         * 
         * @param toParent Parent object for this class
         * @param toBaseHandler A reference to the base handler to be used for processing
         */ 
        XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler)
        {
            parent = toParent;
            baseHandler = toBaseHandler;
            sb = new StringBuffer();
        }

        public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException
        {
            boolean isSetobjVersion = false;            
            boolean isSetvalue = false;                
            
            if(attr != null)
            {
                int countAttributes = attr.getLength();
                for(int attrIndex = 0; attrIndex < countAttributes; ++attrIndex)
                {
                    String attrName = attr.getQName(attrIndex);

                    // Attributes are matched by qualified name. Only the first occurrence of each
                    // one is taken, and any later duplicate is ignored.
                    if(!isSetobjVersion && "objVersion".equals(attrName))
                    {
                        isSetobjVersion = true;                        
                        PCSFString.this.objVersion = attr.getValue(attrIndex);
                    }                      
                    
                    else if(!isSetvalue && "value".equals(attrName))
                    {
                        isSetvalue = true;                        
                        // The attribute replaces the "" default. SAX hands over attribute values
                        // with entities already resolved, so no unescaping is needed here.
                        PCSFString.this.value = attr.getValue(attrIndex);
                    }                      
                                     
                } 
            }
        }

        /**
         * Always returns the owning PCSFString, because this type has no child elements to create.
         */
        public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException
        {
            String typeName = null;
            Object retObject = parent;             
                        
            
            return retObject;
        }

        /**
         * Character data is buffered, but the value is taken only from the value attribute.
         */
        public void characters(char[] ch, int offset, int len) throws SAXException
        {
            sb.append(ch, offset, len);         
        }

        public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException
        {
            String contentStr = sb.toString().trim();           
            if("PCSFString".equals(localName))
            {               
                return;
            }

        }
        
    }


}
