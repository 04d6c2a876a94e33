package com.valmeto.pcsf.common;

import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ListUtility;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The implementation of <code>PCSFVector</code> interface.
 *
 */
public class PCSFVector extends PCSFObject
implements Clones, Cloneable
{
    /**
     * setVector keeps this list non-null by turning null into an empty list.
     */
    protected java.util.List vector = new ArrayList(1);

    public void setVector(java.util.List aVector)
    {
        // Stores the caller's list itself, not a copy, so later changes made by either side are
        // visible to both.
        vector = aVector == null ? new ArrayList(1) : aVector;        
    }

    public java.util.List getVector()
    {
        return vector;
    }


    /** Constructor
     */
    public PCSFVector()
    {
    }


    /** Get the object name for the object.
     * @return The object name for the object.
     */
    public java.lang.String getClassName()
    {
        return "PCSFVector";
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
        return "http://www.valmeto.com/pcsf/common:PCSFVector:1.0.1";
    }


    /** Clone the object. Elements implementing <code>Clones</code> are cloned as well.
     * @return Cloned object
     */
    public Object clone()
    {
        return clones(this);    //create and return clone object
    } 
    
    /**
     * Creates a new object and copies the properties of the given object into it.
     * @param other Object to be cloned
     * @return a new object with the properties of <code>other</code> set in it.
     */
    public Object clones(Object other)
    {
        PCSFVector clone = new PCSFVector();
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
    	super.clones(clone,other);	//clone all the base object properties
    	
        PCSFVector to = (PCSFVector)clone;
        PCSFVector from = (PCSFVector)other;
        
        if(from.vector != null)
        {
			// A new ArrayList keeps structural changes to the clone away from the source. Elements
			// implementing Clones are then copied one by one, and all other elements stay shared.
			to.vector = new ArrayList(from.vector);
            for(int i = 0; i < to.vector.size(); ++i)
            {
                Object obj = to.vector.get(i);
                if(obj instanceof Clones)
                {
                   to.vector.set(i, ((Clones)obj).clones(obj));
                }                
            } 
        }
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
        // Requires an exact class match, as in PCSFString.equals, so subclasses never compare
        // equal.
        if(!(getClass().equals(toObj.getClass())) )
        {
            return false;
        }
        PCSFVector other = (PCSFVector) toObj;

        boolean isEqual = super.equals(toObj) // check for super object equality
                          && ListUtility.equals(this.vector, other.vector);
        return isEqual;
    }
    
    /** Computes the hash code for the object by computing the hash codes of the object's properties.
     * @return A hash code of the object.
     */
    private int hash;
    public int hashCode()
    {
        hash = 0;
        hash += super.hashCode();
        // Base hash plus the list hash, which depends on element order and on each element's hash.
        hash += (this.vector != null ? this.vector.hashCode() : 0);
        return hash;
    }    

    /**
     * Each element is written as a child named vector through its own serialize. For example, two
     * PCSFStrings a and b give two <vector xsi:type="common:PCSFString" ... value="a"> children.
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
            // The cleared flag is passed on to the children, so namespace declarations appear only
            // on the outermost element.
            bAddNamespaces = false;                              //nested elements do not add the namespace string
        }
        xmlOutput.write(" xsi:type=\"common:PCSFVector\" ");
        xmlOutput.write(" objVersion" + "=");
        xmlOutput.write("\"");
        if(objVersion != null)
        {
            String escapedobjVersion = PCSFUtils.escapeString(objVersion);
            xmlOutput.write(escapedobjVersion);
        }
        xmlOutput.write("\"");         
                      
        xmlOutput.write(">");                
        
        if(vector != null)        
        {
            for(int i=0; i < vector.size(); ++i)
            {         
                // Every element must be a PCSFObject, and a bare String here throws
                // ClassCastException. PCSFUtils.wrapStrings converts String elements first.
                PCSFObject tempvector = (PCSFObject)vector.get(i);           
                tempvector.serialize("vector", xmlOutput, bAddNamespaces);
            }
        }        

        xmlOutput.write("\n</");
        xmlOutput.write(elementName);
        xmlOutput.write(">");
       
    }
     
    
    protected PCSFHandler    handler;
    /**
     * Created lazily and reused until releaseContentHandler clears it.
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
        // Releases the handlers of all PCSFObject elements as well, so a later parse of the whole
        // tree starts with fresh handlers.
        for (int i=0;vector != null && i<vector.size();i++)
        {
           Object obj = vector.get(i);
           if (obj != null && obj instanceof PCSFObject)
           {
              PCSFObject pcsfObject = (PCSFObject) obj;
              pcsfObject.releaseContentHandler();
           }
        }
        
    }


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

        /**
         * Only the first objVersion attribute is taken. Elements arrive as child elements, not
         * attributes.
         */
        public void handleAttributes(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException
        {
            boolean isSetobjVersion = false;            
            
            if(attr != null)
            {
                int countAttributes = attr.getLength();
                for(int attrIndex = 0; attrIndex < countAttributes; ++attrIndex)
                {
                    String attrName = attr.getQName(attrIndex);

                    if(!isSetobjVersion && "objVersion".equals(attrName))
                    {
                        isSetobjVersion = true;                        
                        PCSFVector.this.objVersion = attr.getValue(attrIndex);
                    }                      
                                     
                } 
            }
        }

        /**
         * Each <vector> child creates an element of the type named in its attributes, or
         * PCSFObject if none is named. The same attributes are given to the element's handler, the
         * element is appended, and it is returned so the parser sends the child's content to it.
         * Any other element name leaves the parser on this vector.
         */
        public Object handleElements(String namespaceURI, String localName, String qLocalName, Attributes attr) throws SAXException
        {
            String typeName = null;
            Object retObject = parent;             
                        
            try
            {
                if("vector".equals(localName))
                {
                    typeName = baseHandler.getObjectType(attr);
                    PCSFObject aVector = null;
                    // setVector never leaves the list null, but the protected field can be
                    // assigned directly.
                    if (PCSFVector.this.vector == null)
                    {
                        PCSFVector.this.vector = new ArrayList();
                    }
                    if(typeName == null)
                    {
                        typeName = "com.valmeto.pcsf.common.PCSFObject";
                    }
                    aVector = PCSFObject.createInstance(typeName);
                    PCSFHandler handler =  
                    aVector.getContentHandler(baseHandler);
                    handler.handleAttributes(namespaceURI, localName, qLocalName, attr);
                    // Elements are appended in document order, so the list order matches the XML.
                    PCSFVector.this.vector.add(aVector);
                    
                    retObject = aVector;
                }
            }
            catch(Exception e)
            {
                // Any failure, such as an unknown type name, becomes a SAXException carrying only
                // the message text.
                throw new SAXException(e.getMessage());
            }
            
            return retObject;
        }

        public void characters(char[] ch, int offset, int len) throws SAXException
        {
            sb.append(ch, offset, len);         
        }

        public void endElement(String namespaceURI, String localName, String qLocalName) throws SAXException
        {
            String contentStr = sb.toString().trim();           
            if("PCSFVector".equals(localName))
            {               
                return;
            }

        }
        
    }


}
