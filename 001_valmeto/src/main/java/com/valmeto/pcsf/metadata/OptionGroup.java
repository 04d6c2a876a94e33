/*
 * Holds a named list of Option objects and moves it between memory and XML. serialize writes a
 * name element followed by one option element per entry, and the inner XMLContentHandler rebuilds
 * the same two fields from SAX events. Parsing starts at getContentHandler, which caches one
 * handler. Its handleElements creates and appends an Option for each option element, and
 * endElement stores trimmed text as the name. clones, equals and hashCode cover name and option on
 * top of what PCSFObject handles.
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

public abstract class OptionGroup extends PCSFObject implements Clones {

    protected String name;
    /**
     * Starts with room for one entry; setOptions turns a null argument into a fresh empty list, so
     * the setter never leaves this field null.
     */
    protected List option = new ArrayList(1);

    public void setName(String aName) {
        name = aName;
    }

    public void setOptions(List aOption) {
        option = aOption == null?new ArrayList(1):aOption;
    }

    public String getName() {
        return name;
    }

    public List getOptions() {
        return option;
    }

    public String getClassName() {
        return "OptionGroup";
    }
    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/metadata";
    }
    public String getClassID() {
        return "http://www.valmeto.com/pcsf/metadata:OptionGroup:1.0.1";
    }
    /**
     * Override the clones() method in PCSFObject class
     * to copy the variables defined in this class
     */


    public Object clones(Object clone, Object other) {
       super.clones(clone, other);

       OptionGroup to = (OptionGroup)clone ;
       OptionGroup from = (OptionGroup)other;
          to.name = from.name ;
          if (from.option != null) {
             // Copies the list itself so the clone can change its entries without touching the
             // source. Entries that implement Clones are replaced by their own copies, while other
             // entries stay shared by both groups. A null source list leaves the clone's list
             // unchanged.
             to.option = new ArrayList(from.option);
             for (int i = 0 ; i < to.option.size(); i++) {
                  Object obj = to.option.get(i);
                  if (obj instanceof Clones)
                      to.option.set(i, ((Clones)obj).clones(obj));
             }
          }


          return clone;
    }

    public boolean equals(Object toObj) {
		if(toObj == null)
		{
			return false;
		}

		// Requires the exact same runtime class, so two different subclasses with equal name and
		// options still compare unequal.
		if(!(this.getClass().equals(toObj.getClass())))
		{
			return false;
		}

        boolean isEqual = true;

        OptionGroup other  = (OptionGroup)toObj;

        isEqual = super.equals(toObj);

        isEqual = isEqual &&
             ObjectUtility.equals(name, other.name) &&
             ListUtility.equals(option, other.option);

        return (isEqual);
    }


	private int hash = 0;
	/**
	 * Sums the PCSFObject hash and the hashes of name and option, counting a null field as 0.
	 */
	public int hashCode() {
		hash = 0;

		hash += super.hashCode();
		hash += name!=null?name.hashCode():0;
		hash += option!=null?option.hashCode():0;

		return hash;
	}

     public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws
        IOException {

        xmlOutput.write("\n<" + elementName);

        if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            // Cleared after the first write so that nested option elements do not repeat the
            // namespace declarations.
            bAddNamespaces = false;
        }

         xmlOutput.write(" xsi:type=\"metadata:OptionGroup\" ");

             xmlOutput.write(" objVersion=");

             xmlOutput.write("\"");
             // The attribute is always written; a null objVersion comes out as objVersion="".
             if (objVersion !=null) {
               String escapedobjVersion = PCSFUtils.escapeString(objVersion);
               xmlOutput.write(escapedobjVersion);
             }

             xmlOutput.write("\"");
        xmlOutput.write(">");
          // Serialize for name
        
          xmlOutput.write("\n<name>");
          if (name !=null) {
            String escapedname = PCSFUtils.escapeString(name);
            xmlOutput.write(escapedname);
          }

          xmlOutput.write("</name>");
          // Serialize for Options object Option 

         if (option!=null) {
           for (int i = 0; i < option.size(); i++) {
           	 // Each entry must be an Option; any other type fails here with a ClassCastException.
           	 Option tempoption = (Option)option.get(i);

             tempoption.serialize("option", xmlOutput, bAddNamespaces);
           } // for-loop ends
         }

        xmlOutput.write("\n</" + elementName + ">");
    }
    //XMLContentHandler for OptionGroup
	protected PCSFHandler handler;

	/**
	 * Built once and reused, so the baseHandler from the first call is kept until
	 * releaseContentHandler clears the cache.
	 */
	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
        if (handler == null) {
            handler = new XMLContentHandler(this, baseHandler);
        }
        return handler;
    }

	public void releaseContentHandler() {
		super.releaseContentHandler();
		handler = null;
		
		// Also drops the handlers cached by nested options; null and non-PCSFObject entries are
		// skipped.
		for (int i = 0; option != null && i < option.size(); i++) {
			Object obj = option.get(i);
			if (obj != null && obj instanceof PCSFObject)
				((PCSFObject)obj).releaseContentHandler();
		}
	}
    public class XMLContentHandler implements PCSFHandler {
       protected String currentElementName;
       protected PCSFObject parent;
       protected PCSFSaxHandler baseHandler;

       // Contains String data between an element's open and closing tags
       protected StringBuffer sb;

       XMLContentHandler(PCSFObject toParent, PCSFSaxHandler toBaseHandler) {
           parent = toParent;
           baseHandler = toBaseHandler;
           sb = new StringBuffer();
       }

     public void handleAttributes(String namespaceURI, String localName,
             						String qLocalName, Attributes attr) throws SAXException{



      boolean isSetobjVersion = false ;

      if (attr != null) {
        int countAttributes = attr.getLength();
        for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
          String attrName = attr.getQName(attrIndex);

             // Only the first attribute whose qualified name is exactly objVersion is used; later
             // duplicates are ignored, and a prefixed name does not match.
             if ( (false == isSetobjVersion) &&
                     ("objVersion".equals(attrName))) {
                isSetobjVersion = true;
              	objVersion = attr.getValue(attrIndex);
              }
         }
        } // if( attr != null)
     }


     public Object handleElements(String namespaceURI, String localName,
                               String qLocalName, Attributes attr) throws SAXException{

     String typeName = null;

     Object retObject = parent;

     try {

          if ("option".equals(localName)) {

          	// The type name comes from the element's attributes, with a plain Option as the
          	// default. A type that is not an Option fails the cast. Any failure is rethrown as a
          	// SAXException that carries only the message.
          	typeName = baseHandler.getObjectType(attr);

		    Option aOption = null;

            if (option == null)
              option = new ArrayList();

              if (typeName == null) typeName = "com.valmeto.pcsf.metadata.Option";
              aOption  = (com.valmeto.pcsf.metadata.Option) PCSFObject.createInstance(typeName);


             PCSFHandler handler = aOption.getContentHandler(baseHandler);
             handler.handleAttributes(namespaceURI, localName, qLocalName, attr);

             option.add(aOption);

             // The new option is returned for this element; for any other element name the group
             // itself is returned.
             retObject = aOption;
          }

       }catch( Exception e) {
           throw new SAXException(e.getMessage());
       }
       return retObject;
     }


     public void characters(char[] ch, int offset, int len) throws SAXException {
             sb.append(ch, offset, len);
     }

     public void endElement(String namespaceURI, String localName, String qLocalName)
                 throws SAXException {

        // Text from characters calls builds up in sb; for example "  main " inside name becomes
        // "main".
        String dataStr = sb.toString().trim();

        if ("OptionGroup".equals(localName)) {
            // Nothing to do here; classes don't have string data contained in them
        } else if ("name".equals(localName)) {
               
                    name = dataStr;
                     
            // Emptied after the name is stored so that text from later elements starts fresh.
            sb.setLength(0);

        }
     }
   }

}
