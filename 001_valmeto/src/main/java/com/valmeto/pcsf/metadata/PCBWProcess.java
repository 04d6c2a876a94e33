/*
 * A Process variant whose XML element carries objVersion, then envVariable entries, node text, an
 * enabled flag and option entries. All of these are inherited fields. serialize writes the
 * children in that order, and the inner XMLContentHandler rebuilds them from SAX events.
 * envVariable and option elements each become a new Option appended to their own list, while node
 * and enabled come from trimmed element text in endElement. clone and clones(Object) make a new
 * PCBWProcess and fill it through clones(Object, Object).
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

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PCBWProcess extends Process implements Clones, Cloneable {

    public String getClassName() {
        return "PCBWProcess";
    }

    public String getClassNameSpace() {
        return "http://www.valmeto.com/pcsf/metadata";
    }

    public String getClassID() {
        return "http://www.valmeto.com/pcsf/metadata:PCBWProcess:1.0.1";
    }

    public Object clone() {
      return clones(this);
    }

    public Object clones(Object other) {
       // A fresh instance goes to the two-argument form, which copies the other object's fields
       // into it; clone passes this object as the source.
       PCBWProcess clone = new PCBWProcess();
       return clones(clone, other);
    }

    public Object clones(Object clone, Object other) {
        // All copying happens in the superclass chain, since this class declares no fields of its
        // own.
        super.clones(clone, other);

        PCBWProcess to = (PCBWProcess)clone ;
        PCBWProcess from = (PCBWProcess)other;




        return clone;
    }

    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws
        IOException {

        xmlOutput.write("\n<" + elementName);
        if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
            xmlOutput.write(" " + nsString);
            // Cleared so that nested envVariable and option elements do not repeat the namespace
            // declarations.
            bAddNamespaces = false;
        }

        xmlOutput.write(" xsi:type=\"metadata:PCBWProcess\" ");


    	xmlOutput.write(" objVersion=");

    	xmlOutput.write("\"");
    	if (objVersion !=null) {
    	  String escapedobjVersion = PCSFUtils.escapeString(objVersion);
    	  xmlOutput.write(escapedobjVersion);
    	}
    	xmlOutput.write("\"");
         xmlOutput.write(">");
           // Serialize for envVariable
       if (envVariable!=null) {
        for (int i = 0; i < envVariable.size(); i++) {
              // envVariable entries use the same Option type as option entries, only under another
              // element name; a non-Option entry fails the cast.
              Option tempenvVariable = (Option)envVariable.get(i);

              tempenvVariable.serialize("envVariable", xmlOutput, bAddNamespaces);
        } // for-loop ends
       }
          // Serialize for node
      
          xmlOutput.write("\n<node>");
          if (node !=null) {
            String escapednode = PCSFUtils.escapeString(node);
            xmlOutput.write(escapednode);
          }

          xmlOutput.write("</node>");
          // Serialize for enabled
         xmlOutput.write("\n<enabled>");
         // Written as true or false, which endElement reads back through Boolean.valueOf.
         xmlOutput.write(Boolean.toString(enabled));
            xmlOutput.write("</enabled>");
        // Serialize for Options object Option 

       if (option!=null) {
        for (int i = 0; i < option.size(); i++) {
              Option tempoption = (Option)option.get(i);

              tempoption.serialize("option", xmlOutput, bAddNamespaces);
        } // for-loop ends
       }

        xmlOutput.write("\n</" + elementName + ">");
    }
    //XMLContentHandler for PCBWProcess
	protected PCSFHandler handler;

	public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler) {
        if (handler == null) {
            // Created on the first call and cached until releaseContentHandler, so later calls
            // keep the first baseHandler.
            handler = new XMLContentHandler(this, baseHandler);
        }
        return handler;
    }

	public void releaseContentHandler() {
		super.releaseContentHandler();
		// This method does not walk the option lists itself, unlike the handler release in
		// OptionGroup.
		handler = null;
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

             // Only the first attribute named exactly objVersion is used; duplicates and prefixed
             // names are ignored.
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

          if ("envVariable".equals(localName)) {

          	// With no type in the attributes a plain Option is built; any failure becomes a
          	// SAXException that keeps only the message.
          	typeName = baseHandler.getObjectType(attr);

		    Option aEnvVariable = null;
             if (envVariable == null)
              envVariable = new ArrayList();

              if (typeName == null) typeName = "com.valmeto.pcsf.metadata.Option";
              aEnvVariable  = (com.valmeto.pcsf.metadata.Option) PCSFObject.createInstance(typeName);


             PCSFHandler handler = aEnvVariable.getContentHandler(baseHandler);
             handler.handleAttributes(namespaceURI, localName, qLocalName, attr);

             envVariable.add(aEnvVariable);

             retObject = aEnvVariable;
          }

          // Checked separately from envVariable, so each element name feeds its own list. The
          // result is the new Option, or the process itself when neither name matches.
          if ("option".equals(localName)) {

          	typeName = baseHandler.getObjectType(attr);

		    Option aOption = null;
             if (option == null)
              option = new ArrayList();

              if (typeName == null) typeName = "com.valmeto.pcsf.metadata.Option";
              aOption  = (com.valmeto.pcsf.metadata.Option) PCSFObject.createInstance(typeName);


             PCSFHandler handler = aOption.getContentHandler(baseHandler);
             handler.handleAttributes(namespaceURI, localName, qLocalName, attr);

             option.add(aOption);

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

        String dataStr = sb.toString().trim();

        if ("PCBWProcess".equals(localName)) {
            // Nothing to do here; classes don't have string data contained in them
        } else if ("node".equals(localName)) {
               
                    node = dataStr;
                     
            // Clearing after node lets the text of the next element start empty.
            sb.setLength(0);

        }
        if ("enabled".equals(localName)) {
                    // Boolean.valueOf is true only for "true" in any letter case, so TRUE gives
                    // true while yes or an empty element gives false.
                    PCBWProcess.this.enabled = Boolean.valueOf(dataStr);
                     
            sb.setLength(0);

        }
     }
   }
}
