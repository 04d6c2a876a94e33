package com.valmeto.pcsf.common.parser;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.RequestMessage;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is used to de-serialize a PCSF object from an xml string. xml parser
 * This handler is a wrapper of the specific xml parser API. 
 * It is based on the Sax Api.
 *
 */

public class PCSFSaxHandler extends DefaultHandler {

	private ArrayList objectStack = new ArrayList();
	private boolean rootLevel = true;
	private HashMap prefixToNamespace = new HashMap();
	private HashMap prefixToPackage = new HashMap();
	private HashMap xsiToClassName = new HashMap();
	private PCSFHandler currentHandler = null;
	private PCSFObject deserializedObject = null;
	private RequestMessage msgDeserialziedObject =null;
	private boolean processingPCSFObject = false;
	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	
	static class EObjectType
	{
		public static final int ENVELOPE = 0;
		public static final int PCSF_OBJECT = 1;
	}

    /**
	 * This value is used to identify the object type that is currently being 
	 * processed. When the parser reads the namespace url, we can determine the 
	 * type of object that we have in the XML.
	 */
	private int objectType = EObjectType.PCSF_OBJECT;
	
	/**
	 * This flag is used to control the parsing when we need to get information
	 * from the text (unparsed data) portion of the xml, so that the text data
	 * can be processed exactly as we need them instead of the default SAX
	 * behaviour. Default SAX parsers usually call the characters function as
	 * many as needed with no guarantee when it will stop (the decision is  
	 * implementation specific).
	 */
	private boolean skipLeadingWhiteSpace = true;

	/**
	 * return the de -serialized object
	 * @return the request message wrapping the payload, or the payload itself
	 */
	public PCSFObject getDeserializedObject()
	{
		if (deserializedObject != null)
			deserializedObject.releaseContentHandler();
		
		if (msgDeserialziedObject != null)
		{
			msgDeserialziedObject.setPayload(deserializedObject);
			return msgDeserialziedObject;
		}
		else
			return deserializedObject;
	}
	
	

	public void startDocument() throws SAXException
	{
	}

	/**
	 * This function creates the appropriate handler based on the current level of the tree.
	 * The notification of a new PCSF object can be detected by the name space entry in the uri string. However
	 * the end of an PCSF object cannot be detected so easily. For this to work, the handler puts
	 * a wrapper (external to the PCSF handler set) to detect the end of the object and switch to a
	 * new PCSF object. See endElement. Very tricky.... 
	 */
	public void startElement(String uri, String localName, String qname,
			Attributes attributes) throws SAXException {
		
		skipLeadingWhiteSpace = true;

		if ( !processingPCSFObject && (uri.equals(SOAP_NS) || objectType == EObjectType.ENVELOPE ) )
		{					
			PCSFHandler soapHandler =null;
			if (rootLevel)
			{
				msgDeserialziedObject = new RequestMessage();
				currentHandler = new SoapEnvelopeHandler(msgDeserialziedObject);
				objectStack.add(currentHandler);
				rootLevel = false;
				objectType = EObjectType.ENVELOPE;
				return;
			}
			
			Object retObject = currentHandler.handleElements(uri,localName,qname,attributes);
			if (retObject != null)
			{
				soapHandler = (PCSFHandler)retObject ;
				objectStack.add(soapHandler);
				currentHandler = soapHandler;
			}
			else
				handlePCSFObject(uri, localName, qname, attributes);
					
		}
		else
			handlePCSFObject(uri, localName, qname, attributes);
	}

	public void handlePCSFObject(String uri, String localName, String qname,
			Attributes attributes) throws SAXException {
		
		if ( !processingPCSFObject)
		{
			rootLevel = true;
			processingPCSFObject = true;
		}

		objectType = EObjectType.PCSF_OBJECT;
		startPcsfObjectElement(uri, localName, qname, attributes);
	}

	public void startPcsfObjectElement(String uri, String localName,
			String qname, Attributes attributes) throws SAXException
	{
		if (rootLevel) {
			createTopLevelElement(localName, attributes);
			PCSFObject curobj = (PCSFObject) objectStack.get(objectStack
					.size() - 1);
			currentHandler = curobj.getContentHandler(this);
			currentHandler.handleAttributes(uri, localName, qname, attributes);
			rootLevel = false;
		} else {
			PCSFObject currObj = (PCSFObject) currentHandler.handleElements(
					uri, localName, qname, attributes);
			objectStack.add(currObj);
			currentHandler = currObj.getContentHandler(this);
		}
	}

	public void endElement(String uri, String localName, String qname) throws SAXException
	{
		skipLeadingWhiteSpace = true;

		currentHandler.endElement(uri, localName, qname);
		objectStack.remove(objectStack.size()-1);
		if ( objectType == EObjectType.PCSF_OBJECT)
			endPcsfObjectElement(uri, localName, qname);
		else if (objectStack.size()>=1)
			currentHandler = (PCSFHandler) objectStack.get(objectStack.size()-1);
	}
	
	

	public void endPcsfObjectElement(String uri, String localName, String qname) throws SAXException
	{
		PCSFObject pcsfObject = null;
		
		Object topObject = null;
		
		if (objectStack.size() >= 1)
			topObject = objectStack.get(objectStack.size()-1);
		
		if (topObject != null)
		{
			if (topObject instanceof PCSFObject)
			{
				pcsfObject = (PCSFObject)topObject;
				
				currentHandler = pcsfObject.getContentHandler(this);
			}
			else if (topObject instanceof PCSFHandler)
			{
				currentHandler = (PCSFHandler)topObject;
				objectType= EObjectType.ENVELOPE;
				processingPCSFObject = false;
			}
		}
										
	}

	public void endDocument() throws SAXException {}

	public void startPrefixMapping(String prefix,String uri)
	{
		prefixToNamespace.put(prefix, uri);

		// prepare the java package name using 
		// the url.
		StringBuffer sb = new StringBuffer(100);
		sb.append("com.valmeto");
		
		String[] tokenslist  = uri.split("/");

		for (int i=3; i< tokenslist.length; i++)
			sb.append(".").append(tokenslist[i]);
		
		String packageName = sb.toString();

		prefixToPackage.put(prefix, packageName);

	}

	public void characters(char ch[], int start, int length) throws SAXException
	{
		if (currentHandler != null)
		{
			int actualStart = start;
			int actualLength = length;
			
			if (skipLeadingWhiteSpace) {
	            while (actualStart < start + length && Character.isWhitespace(ch[actualStart])) {
	                actualStart++;
	                actualLength--;
	            }
	            if (actualLength > 0)
	                skipLeadingWhiteSpace = false;
	        }


	        if (actualLength > 0)
	        	currentHandler.characters(ch, actualStart, actualLength);
		}
	}

	public String getObjectType(Attributes attr) throws SAXException {
		/* Due to the filter, this function can only be called for those types
		 * with the xsi:type defined in. We do not know a priori (from other
		 * means) if the object really has the attribute. The code will return
		 * null if not found.
		 */
		String attrValue = attr.getValue("xsi:type");
		if ( attrValue ==null)
			return null;
		
		String className = (String) xsiToClassName.get(attrValue);
		if (className == null) {
			StringBuffer sb = new StringBuffer();
			if (attrValue.indexOf(":") < 0)
				throw new SAXException("xsi:type value has no namespace prefix: " + attrValue);
			String objTypeName  = attrValue.substring(attrValue.indexOf(":")+1);
			sb.append(getPackage(attrValue.substring(0, attrValue.indexOf(":"))));
			sb.append(".").append(objTypeName);
			
			className = sb.toString();
			
			xsiToClassName.put(attrValue, className);
		}
		
		return className;
	}

	public String getPackage(String prefix) {
		return (String) prefixToPackage.get(prefix);
	}
	
	public String getNamespaceForPrefix(String prefix) {
		return (String) prefixToNamespace.get(prefix);
	}
	
	/** Creates the top level element based on the attributes. This method assumes any validation needed has been done outside.
	 * This is done to prevent complicating the hierarchical processing scheme.
	 * The attributes must have the information about the object type (mostly an xsi:type attribute) used in the xml.
	 * 
	 * @param elementName name of the top level element
	 * @param attr attributes to check
	 * @throws SAXException if the object could not be created.
	 */
	void createTopLevelElement(String elementName, Attributes attr) throws SAXException
	{
		PCSFObject curObj = null;
		
		// prepare the fullqualified class name first.
		String typeName = getObjectType( attr);
		
		
		if ( typeName== null)
			typeName = elementName;
		
		try {
			curObj = PCSFObject.createInstance(typeName);
		}catch (Exception e) {
			String[] args = new String[]{typeName, e.getMessage()};
			throw new SAXException (PcsfMsg.getInfaMessage(PcsfMsg.COMMON_CANT_CREATE_TOP_LEVEL_ELEM, args).toString() );
		}

		objectStack.add(curObj);
		deserializedObject = curObj;
		
		if (msgDeserialziedObject != null)
			msgDeserialziedObject.setOperation(elementName);
	}
	
}
