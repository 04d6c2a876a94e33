package com.valmeto.pcsf.common.parser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public interface PCSFHandler
{
    /**
     * This method will handle the data contained with the attributes for the object. Typical data values
     * are the object's identification, version, etc.
     */
    void handleAttributes(String url, String lname, String qname, Attributes attr) throws SAXException;
    
    
    /**
     * This method will handle an additional level of depth in the object's hierarchy. If the handler creates
     * another object to handle the sub-level tree, then this method should allocate that object and return it.
     */
    Object handleElements(String url, String lname, String qname, Attributes attr) throws SAXException;
    
    /**
     * This method will process the object specific data. This method will be called only if this object has
     * no sub-elements.
     */
    void characters(char ch[], int start, int length) throws SAXException;
    
    /**
     * This method will process the end as needed. After processing, the handler should initiate the
     * garbage collection for any local object reference.
     */
    void endElement(String url, String lname, String qname) throws SAXException;    
}
