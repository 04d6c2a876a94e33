/*
 * Routes SAX events from a SOAP envelope into a RequestMessage, with one handler for each level of
 * nesting. handleElements picks the handler for a child element: header elements in the SOAP or
 * WS-Security namespace go to a SoapHeaderHandler, Body goes to a SoapBodyHandler, and a SOAP
 * fault inside the body gets a fresh SoapFaultHandler. The nested handlers are inner classes, so
 * the header handler writes the user name, namespace, password, credential and message id straight
 * into the RequestMessage given to the constructor. A fault fills nothing in the message; when the
 * fault element ends, its collected parts become a mapped exception that is thrown out of the
 * parse.
 */
package com.valmeto.pcsf.common.parser;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.RequestMessage;
import com.valmeto.pcsf.common.exception.PCSFException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SoapEnvelopeHandler implements PCSFHandler{
    /**
     * Target of every header value parsed; it is set once in the constructor and written only by
     * the inner header handler.
     */
    private RequestMessage msgObject = null;
    /**
     * Created once per envelope handler, so every header element of one envelope reports to the
     * same handler and shares its text buffer.
     */
    private PCSFHandler headerHandler = null;
    private PCSFHandler bodyHandler = null;
    
    private static final String HEADER = "Header";
    private static final String BODY = "Body";
    private static final String FAULT = "fault";
    
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String WSSECURITY_NS = "http://schemas.xmlsoap.org/ws/2002/04/secext";
    private static final String PCSF_NS = "http://www.valmeto.com/pcsf";
      
    public SoapEnvelopeHandler(RequestMessage toMsgObject) {
        headerHandler = new SoapHeaderHandler();
        bodyHandler = new SoapBodyHandler();
        msgObject = toMsgObject;
    }
    
    public void handleAttributes(String uri, String localName, String qName, 
        Attributes attributes) throws SAXException {
        // Do nothing
    }

    public Object handleElements(String uri, String localName, String qName, 
        Attributes attributes) throws SAXException {
        PCSFHandler handler = null;
                
        // In the soap envelope, "Header" can be in the SOAP namespace or in the
        // wsse namespace. We support both
        if (uri.equals(WSSECURITY_NS)) {
            // Any element in the WS-Security namespace gets the header handler, whatever its local
            // name.
            handler = headerHandler;
        } else if (uri.equals(SOAP_NS)) {
            // Local names are compared without regard to case; a SOAP-namespace element other than
            // Header or Body leaves handler null.
            if (localName.equalsIgnoreCase(HEADER)) {
                handler = headerHandler;
            } else if (localName.equalsIgnoreCase(BODY)) {
                handler = bodyHandler;
            }
        } else {
            // Elements from any other namespace stop the parse with an exception that carries the
            // qualified name.
            throw new PCSFUnhandledException(qName);
        }
        return handler;
    }

    public void characters(char[] ch, int start, int length) throws SAXException {
        // Do nothing
    }

    public void endElement(String uri, String localName, String qName) throws SAXException{
        // Do nothing
    }

    // Following are the nested classes that parse the body and header of 
    // soap message.
    
    public class SoapHeaderHandler implements PCSFHandler {
        private static final String CREDENTIAL = "Credential";
        private static final String USER_NAME = "Username";
        private static final String NAMESPACE = "Namespace";
        private static final String USER_PASSWORD = "Password";
        private static final String MESSAGE_ID = "MessageID";
              
        /**
         * Text builds up across characters calls because SAX may split one text node into several
         * calls. It is cleared only at an element end, so whitespace between tags also lands here
         * and is removed by the trim.
         */
        private StringBuffer headerData = new StringBuffer();

        public void handleAttributes(String uri, String localName, String qName, 
            Attributes attributes) throws SAXException {
            // Do nothing
        }

        public Object handleElements(String uri, String localName, String qName, 
            Attributes attributes) throws SAXException {
            // Returns itself so nested header elements such as UsernameToken and Username all
            // report to this one handler.
            return this;
        }

        public void characters(char[] ch, int start, int length) throws SAXException {
            headerData.append(ch, start, length);
        }

        public void endElement(String uri, String localName, String qName) throws SAXException{
            // For a Username element whose text is a newline, spaces, user1 and another newline,
            // the buffer holds all of it and str is just user1.
            String str = headerData.toString().trim();
            
            // store the element value according to the element it belongs to
            if (uri.equals(WSSECURITY_NS)) {
                // The namespace must match exactly while the local name ignores case; an element
                // that matches no name, such as Security itself, has its text dropped.
                if (localName.equalsIgnoreCase(USER_NAME)) {
                    msgObject.setUserName(str);
                } else if (localName.equalsIgnoreCase(NAMESPACE)) {
                    msgObject.setNameSpace(str);
                } else if (localName.equalsIgnoreCase(USER_PASSWORD)) {
                    msgObject.setPassword(str);
                }
            } else if (uri.equals(PCSF_NS)) {
                if (localName.equalsIgnoreCase(CREDENTIAL)) {
                    msgObject.setCredential(str);
                } else if (localName.equalsIgnoreCase(MESSAGE_ID)) {
                    msgObject.setMsgId(str);
                }
            }                      
            // Clearing here keeps one element's text from leaking into the next element's value.
            headerData.setLength(0);
        }
    }  

    public class SoapBodyHandler implements PCSFHandler {
        private static final String FAULT = "fault";
        
        public void handleAttributes(String uri, String localName, String qName, 
            Attributes attributes) throws SAXException {
            // do nothing
        }
        
        /**
         * Only a fault element in the SOAP namespace gets a handler, and here the namespace check
         * ignores case. Each fault gets a new SoapFaultHandler, so its fields start out null.
         */
        public Object handleElements(String uri, String localName, String qName, 
            Attributes attributes) throws SAXException {
            // check if this is a fault element
            if (localName.equalsIgnoreCase(FAULT) &&
                uri.equalsIgnoreCase(SOAP_NS)) { 
                return new SoapFaultHandler();
            } 
            
            // return null for other stuff within the body - we do not understand
            return null;
        }
        
        public void characters(char[] ch, int start, int length) throws SAXException {
            // do nothing
        }

        public void endElement(String uri, String localName, String qName) 
            throws SAXException {
            // do nothing
        }
    }
        
    public class SoapFaultHandler implements PCSFHandler {      
        private static final String FAULT = "fault";
        
        private static final String FAULT_CODE = "faultcode";
        private static final String FAULT_MSG_ID = "faultmsgId";
        private static final String FAULT_MSG = "faultstring";
        private static final String FAULT_DETAIL = "detail";
        
        /**
         * Fault parts are held until the enclosing fault element ends; any part that never appears
         * stays null and is passed on as null.
         */
        private String faultCode;
        private String faultMessageId;
        private String faultMessage;
        private String faultDetail;
        
        private StringBuffer faultData = new StringBuffer();
         
        public void handleAttributes(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {}
        
        public Object handleElements(String uri, String localName, String qName, 
            Attributes attributes) throws SAXException {
            // Returns itself so every child element, and the end of the fault element, reach this
            // handler.
            return this;
        }
        
        public void characters(char[] ch, int start, int length) throws SAXException {
            faultData.append(ch, start, length);
        }

        public void endElement(String uri, String localName, String qName) throws SAXException {
            String dataStr = faultData.toString().trim();
            
            if (localName.equalsIgnoreCase(FAULT)) {
                // FaultMap picks the PCSFException that fits the fault code; when it has none, the
                // fault is reported as unhandled instead.
                InfaMessage msg = new InfaMessage(faultMessageId, faultMessage);
                PCSFException e = FaultMap.getException(faultCode, msg, faultDetail);
                if (e != null) {
                    // Throwing from endElement is what carries the fault out of the parse.
                    throw new FaultException(e);
                } else {
                    throw new PCSFUnhandledException(qName);
                }
            } else if (localName.equalsIgnoreCase(FAULT_CODE)) {
                faultCode = dataStr;
            } else if (localName.equalsIgnoreCase(FAULT_MSG_ID)) {
                faultMessageId = dataStr;
            } else if (localName.equalsIgnoreCase(FAULT_MSG)) {
                faultMessage = dataStr;
            } else if (localName.equalsIgnoreCase(FAULT_DETAIL)) {
                faultDetail = dataStr;
            } else {
                // A child element outside the four known names ends the parse, where the header
                // handler would simply drop it.
                throw new PCSFUnhandledException(qName);
            }
            
            // Reset after each recognised child so the next child's text starts empty; the
            // branches that throw never reach this.
            faultData.setLength(0);
        }
    }
}
