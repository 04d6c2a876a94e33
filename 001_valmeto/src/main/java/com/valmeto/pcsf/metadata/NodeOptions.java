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

/**
 * --------------------------------------------------------------------------------------------------
 *
 * Option group holding the list of options for the node
 * login parameter.
 *
 * --------------------------------------------------------------------------------------------------
 */
public class NodeOptions extends com.valmeto.pcsf.metadata.OptionGroup
                    implements Clones, Cloneable {


  /**
   * Returns the class name of this object
   * @return the class name
   */
    public String getClassName(){
        return "NodeOptions";
    }


  /**
   * Returns the name space of this class
   * @return name space
   */

    public String getClassNameSpace(){
        return "http://www.valmeto.com/pcsf/metadata";
    }


  /**
   * Returns the unique identifier for this class.
   * The unique identifier will be made up as: name space + ':' + class name + ':' + generated version # string
   * @return unique identifier
   */
    public String getClassID(){
        return "http://www.valmeto.com/pcsf/metadata:NodeOptions:1.0.1";
    }



  /**
  * Method for cloning this object using itself.
  * @return copy of the object.
  */
    public Object clone(){
        return clones(this);
    }


  /**
  * Method for cloning this object using the object passed.
  * @param other Object the object to clone from
  * @return Object
  */
  public Object clones( Object other )
  {
    // A NodeOptions instance is created, so the copy keeps this subclass and its class ID instead
    // of becoming a plain OptionGroup.
    NodeOptions clone = new NodeOptions();
    return clones( clone, other );
  }


  /**
  * Method for cloning this object.
  * @param clone Object the object to clone to
  * @param other Object the object to clone from
  */
   public Object clones( Object clone, Object other )
   {
       // NodeOptions has no fields of its own. All copying is done by OptionGroup.clones, and the
       // two casts only check that both arguments are NodeOptions.
       super.clones(clone, other);
       NodeOptions to = (NodeOptions)clone;
       NodeOptions from = (NodeOptions)other;
       return clone;
    }


  /**
   * Serializes this object to the Writer as XML.
   * @param elementName String
   * @param xmlOutput Writer
  * @param bAddNamespaces boolean
   * @throws IOException
   */
    public void serialize(String elementName, Writer xmlOutput, boolean bAddNamespaces) throws IOException{

        xmlOutput.write("\n<");
        xmlOutput.write( elementName );
        // if root element then add appropriate name spaces:
        if (bAddNamespaces) {
            String nsString = PCSFUtils.getNamespacesString();
        	xmlOutput.write(" "+nsString);
            // The flag is cleared so the option elements written below do not declare the
            // namespaces again.
            bAddNamespaces = false;
        }
        // xsi:type names this subclass rather than OptionGroup.
        xmlOutput.write( " xsi:type=\"metadata:NodeOptions\" ");

        // Write attributes
        xmlOutput.write( " objVersion=" );
        xmlOutput.write( "\"" );
        // The objVersion attribute is always written. When the value is null it is written as
        // objVersion="".
        if( objVersion != null ){
        	String escapedobjVersion = PCSFUtils.escapeString( objVersion );
            xmlOutput.write( escapedobjVersion );
        }
        xmlOutput.write( "\"" );
        xmlOutput.write(">");

        // Write inherited members
        xmlOutput.write("\n<name>");
		// Only the inherited name and option list are written. A null name becomes an empty
		// element and is read back as an empty string.
		if( name != null){
			String escapedname = PCSFUtils.escapeString( name );
			xmlOutput.write( escapedname );
		}
        xmlOutput.write("</name>");

        // Serialize list of option:
		if( option != null ){
            for( int i=0; i < option.size(); i++ ){
                // Every entry must be an Option. Any other type throws ClassCastException after
                // part of the XML has been written.
                Option tempoption = (Option) option.get(i);
                tempoption.serialize( "option", xmlOutput, bAddNamespaces );
			}
		}
        xmlOutput.write("\n</");
        xmlOutput.write( elementName );
        xmlOutput.write(">");
    }


    protected PCSFHandler handler;

  /**
  * getContentHandler method for getting the handler.
  * @return the XML content handler of this object.
  */
    public PCSFHandler getContentHandler(PCSFSaxHandler baseHandler){
        // The handler is built on first request and kept until releaseContentHandler clears it.
        if( handler == null ) {
            handler =  new NodeOptions.XMLContentHandler( this, baseHandler );
        }
        return handler;
    }

  /**
   * The XML parse calls the content handler to release all the resources
   * created for the XML parsing.
   */
    public void releaseContentHandler() {
        // The parent's release runs first, then this class's own handler is dropped.
        super.releaseContentHandler();
        handler = null;
    }

	/**
	 * ---------------------------------------------------------------------------------------------
	 *
	 *    This class implements XML parsing for this element
	 *
	 * ---------------------------------------------------------------------------------------------
	 */
    public class XMLContentHandler implements PCSFHandler  {

		/**
			* This is the variable to hold the element name.
			*/
		protected String currentElementName;

		/**
			* This is the reference to the parent object.
			*/
		protected PCSFObject parent;

		/**
			* This is the reference to the base handler.
			*/
		protected PCSFSaxHandler baseHandler;

		/**
			* This is the string buffer for collecting the character data
			*/
		protected StringBuffer sb;

		/**
			* Constructor.
		 * @param toParent PCSFObject
		 * @param toBaseHandler PCSFSaxHandler
		 */
		XMLContentHandler( PCSFObject toParent, PCSFSaxHandler toBaseHandler ){
			parent = toParent;
			baseHandler = toBaseHandler;

			sb = new StringBuffer();
        }


		public void handleAttributes( String namespaceURI, String localName, String qLocalName, Attributes attr )  throws SAXException {
	        boolean isSetobjVersion = false;
	        if (attr != null) {
	            int countAttributes = attr.getLength();
	            for (int attrIndex = 0; attrIndex < countAttributes; attrIndex++) {
	                String attrName = attr.getQName(attrIndex);
	
	                // Only the first attribute whose qualified name is objVersion is taken, and
	                // duplicates and all other attributes are ignored.
	                if (!isSetobjVersion && "objVersion".equals(attrName)) {
	                    isSetobjVersion = true;
	                    objVersion = attr.getValue(attrIndex);
	                }
	            }
	        }
		}


		/**
			* Handle child elements.</P>
		 * @param namespaceURI String
		 * @param localName String
		 * @param qLocalName String
		 * @param attr Attributes
			*/
		public Object handleElements( String namespaceURI, String localName, String qLocalName, Attributes attr )  throws SAXException {
			String typeName = null;
			// For any element other than option, the parent is returned, so this handler keeps
			// receiving the content. For an option element, the new Option is returned.
			Object retObject = parent;
			try {

	        if( "option".equals(localName) ){
        		typeName = baseHandler.getObjectType(  attr );
        		Option aOption = null;
            	if( option == null ){
	                option = new ArrayList();
	            }
        		// When the element gives no type, Option is used. Any other class named must be
        		// castable to Option.
        		if( typeName == null ){
	            	// use default type if no type was specified:
            		typeName = "com.valmeto.pcsf.metadata.Option";
            	}
        		aOption =  (Option) PCSFObject.createInstance( typeName );
				PCSFHandler handler = aOption.getContentHandler( baseHandler );
	            handler.handleAttributes( namespaceURI, localName, qLocalName, attr );
        		option.add( aOption );
                retObject = aOption;
		}


			}catch(Exception e){
              // Every failure becomes a SAXException that carries only the message text.
              throw new SAXException(e.getMessage());
			}
			return retObject;
		}    //end - handleElements method

		/**
			* Processes text.
		 * @param ch char[]
		 * @param offset int
		 * @param len int
		 * @throws SAXException
			*/
		public void characters(char ch[], int offset, int len) throws SAXException {

			// Text may arrive in several chunks and is gathered until endElement.
			sb.append( ch, offset, len );

		}


		/**
			* Used to handle the end of element
			*/
		public void endElement( String namespaceURI, String localName, String qLocalName ) throws SAXException {

			// Leading and trailing whitespace is removed from the value read.
			String dataStr = sb.toString().trim();

                if( "NodeOptions".equals( localName ) ){
                    // this is the end element of the object; nothing to do but return;
                    return;
            	}

            	// inherited member name
            	if( "name".equals(localName) ){
                	name = dataStr;
                    // The buffer is cleared after name, so later text starts empty.
                    sb.setLength(0);
                }

		}

	}    //end - XMLContentHandler

}
