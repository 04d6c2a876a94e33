/*
 * Sends one request to a service and returns its response object, either by running the operation
 * in this JVM or over an HTTP URLConnection. sendRequest takes the in-process path when the URL
 * starts with this node's local or node web address and OperationManager knows the operation.
 * Otherwise it opens a connection, writes the request as a SOAP envelope or as a binary PCSF
 * object stream depending on ProtocolParams, and reads the reply in the format named by the
 * response content type. A null payload is sent as a PCSFVoid, and a PCSFVoid reply comes back as
 * null, in both wire formats. ClientCommLib calls sendRequest and retries on IOException, so I/O
 * errors while sending are rethrown unchanged.
 */
package com.valmeto.pcsf.common.protocol.client;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.Operation;
import com.valmeto.pcsf.common.OperationManager;
import com.valmeto.pcsf.common.PCSFBaseServlet;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFObjectFactory;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.PCSFVoid;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.RequestMessage;
import com.valmeto.pcsf.common.crypto.PcsfCryptographer;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFHardException;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

public class ClientProtocol {
    /**
     * One RequestMessage reused by every binary send on this instance; sendBinaryRequest sets each
     * of its fields on every call before writing it.
     */
    private RequestMessage reqMsg = new RequestMessage();



    /**
     * The envelope is written as these fragments with values between them, in this order: service
     * URI, user name, namespace, password, message id, credential, then the payload. SOAP_START1
     * ends inside the open xmlns:impl attribute value, so the service URI is appended to the pcsf
     * namespace and SOAP_START2 closes the quote.
     */
    private static final String SOAP_START1 = 
        "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"" +
        " xmlns:wsse=\"http://schemas.xmlsoap.org/ws/2002/04/secext\"" +
        " xmlns:pcsf=\"http://www.valmeto.com/pcsf\"" +
        " xmlns:impl=\"http://www.valmeto.com/pcsf";
        
    /**
     * getNamespacesString is called once, when the class is initialised, so its result is fixed
     * from then on.
     */
    private static final String SOAP_START2 = "\" "+PCSFUtils.getNamespacesString()+"><soap:Header>" +
        " <wsse:Security>" +        
        " <wsse:UsernameToken>" +
        " <wsse:Username>";

        
    private static final String SOAP_START3 = "</wsse:Username>" +
        " <wsse:Namespace>";

    private static final String SOAP_START4 = "</wsse:Namespace>" +        
        " <wsse:Password>"; 

    private static final String SOAP_START5 = "</wsse:Password>" +
        "  </wsse:UsernameToken>" +
        "  </wsse:Security>" +
        " <pcsf:MessageID>";
    
    private static final String SOAP_START6 = "</pcsf:MessageID>" +
        "  <pcsf:Credential>";
        
    private static final String SOAP_START7 = "</pcsf:Credential>" +
            " </soap:Header>"+
            "<soap:Body>";

    private static final String SOAP_END =   
        "</soap:Body>" +
        "</soap:Envelope>";       

    /**
     * Buffer size in bytes for both the request output stream and the response input stream.
     */
    private static final int BUF_SIZE = 10240;
    
    /**
     * Shared placeholder that is written when the caller passes no payload.
     */
    private static final PCSFVoid VOID = new PCSFVoid();

	/**
	 * Upper bound, in milliseconds, on the connect timeout.
	 */
	private static final int INFA_PCSF_HTTP_CONNECT_TIMEOUT = 30000;
    
    public final PCSFObject sendRequest(String url, String msgId, ProtocolParams params, PCSFObject obj) throws PCSFException, IOException {
        boolean tryLocal = false;
        
        // When no local address is known, tryLocal stays false and the request always goes over
        // HTTP.
        String lwa = NodeInfo.localWebAddress();

        if (lwa !=null) {
            if (url.startsWith(lwa)) {
            	tryLocal = true;
            } else if (url.startsWith(NodeInfo.nodeWebAddress())) {
                tryLocal = true;
            }
        }
        if (tryLocal) {
        	String uri = params.getServiceURI();
        	// A null operation means it is not registered here, and the request falls through to
        	// HTTP even though the URL is local.
        	Operation op = OperationManager.getOperation(uri, params.getOperation());
        	if (op!=null) {
        		RequestMessage msg = new RequestMessage();
        		msg.setOperation(params.getOperation());
        		msg.setCredential(params.getCredential());
        		msg.setPassword(params.getPassword());
        		msg.setUserName(params.getUserName());
        		msg.setNameSpace(params.getNamespace());
        		msg.setMsgId(msgId); 
        		
           		// must clone as this executes in our VM space now...
        		if (obj!=null) {
        			// Payload and response are cloned because caller and service now share one
        			// JVM; without the clones either side could change objects the other still
        			// holds.
        			obj = (PCSFObject)obj.clone();
        		}
        		msg.setPayload(obj);

        		PCSFObject resp = PCSFBaseServlet.executeOper(op, uri, msg, false);
        		// and in case of success, we have a response
        		if (resp!=null) {
        			resp = (PCSFObject)resp.clone();
      			
        		}
        		// Returns the in-process result, null included, without opening any connection.
        		return resp;
        	}
        }
        
        // Open a connection to the URL
        URLConnection urlConn = null;
        try {
            URL serviceURL = new URL(url);
            urlConn = serviceURL.openConnection();
            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);
			// Timeouts are in milliseconds, and a read timeout of 0 means wait without limit. A
			// read timeout of 5000 gives a 5000 ms connect timeout, while 0 or 60000 gives 30000,
			// so connecting stays bounded even when reading is not.
			int readTimeout = params.getReadTimeout();
            urlConn.setReadTimeout(readTimeout);
            
            // The connect timeout is the read timeout, capped at the defined connect timeout
			urlConn.setConnectTimeout(readTimeout > 0 && readTimeout < INFA_PCSF_HTTP_CONNECT_TIMEOUT
					? readTimeout : INFA_PCSF_HTTP_CONNECT_TIMEOUT);
			
			if (obj == null){
				// Both wire formats need an object to write, so null becomes the shared PCSFVoid;
				// the receive methods turn a PCSFVoid reply back into null.
				obj = VOID;
			}
			
            if(params.isBinary()){
                sendBinaryRequest(msgId, params, obj, urlConn);
            } else { 
                sendSOAPRequest(msgId, params, obj, urlConn);
            }
            
		} catch (IOException e) {
			// IOException passes through untouched so that ClientCommLib can retry it.
			throw e;
        } catch (Throwable t) {
            String[] args = {url, t.getMessage()};
            InfaMessage errMsg = PcsfMsg.getInfaMessage(PcsfMsg.COMMON_ERROR_WHEN_SENDING_REQ, args);
            // Any other failure while building or writing the request becomes a PCSFHardException
            // that names the URL and the cause's message.
            throw new PCSFHardException(errMsg, t);
        }

        // At this point, the request content has already been sent out.
        // If exception occurred, the error must be a non-retryable one. That is
        // we cannot safely send the same request again.
        String responseContentType = urlConn.getContentType();
        // getInputStream waits for the server's reply; an IOException here propagates to the
        // caller.
        InputStream input = urlConn.getInputStream();
        try{
        	// getContentType may return null, and equalsIgnoreCase(null) is false, so a reply with
        	// no content type is read as SOAP.
        	if("application/octetstream".equalsIgnoreCase(responseContentType))
        	{
        		return receiveBinaryResponse(url, input);
        	} else {
        		return receiveSOAPResponse(url, input);
        	}
        } finally {
            // The stream is closed whether reading succeeds or throws.
            closeInputStream(input);
        }
    }

    private PCSFObject receiveSOAPResponse(String url, InputStream input) 
        throws PCSFException, IOException  
    {	
        try {
            BufferedInputStream bis = new BufferedInputStream(input, BUF_SIZE);
            // The reply is parsed as a whole RequestMessage, and only its payload is returned.
            RequestMessage msg = (RequestMessage)PCSFObjectFactory.deserialize(bis);
        
	        if (msg.getPayload() instanceof PCSFVoid) {
	            return null;
	        }
	        return msg.getPayload();
        } catch (PCSFObjectFactory.ContentMalformedException e) {
            // Malformed reply content is wrapped in a PCSFHardException that names the URL.
            String[] args = {url, e.getMessage()};
            InfaMessage errMsg = PcsfMsg.getInfaMessage(PcsfMsg.COMMON_ERROR_WHEN_RECV_RESP, args);
            throw new PCSFHardException(errMsg, e);        	
        }
    }

    private PCSFObject receiveBinaryResponse(String url, InputStream input)
    throws PCSFException, IOException  
	{
	   BufferedInputStream bis = new BufferedInputStream(input, BUF_SIZE);
	   PcsfObjectInputStream pis = new PcsfObjectInputStream(bis);
	
	   // The binary reply is read as a single PCSF object and not unwrapped from a RequestMessage,
	   // unlike the SOAP reply.
	   PCSFObject resp = pis.readPCSFObject();
	  
       if (resp instanceof PCSFVoid) {
	       return null;
	   }
	   return resp;
	}


	private void sendSOAPRequest(String msgId, ProtocolParams params, PCSFObject obj, URLConnection urlConn) throws IOException, PCSFException {
    	OutputStreamWriter writer = null;
    	try {
	        // The header is set before getOutputStream because URLConnection rejects request
	        // properties once it is connected.
	        urlConn.setRequestProperty("Content-Type", "text/xml");
	        OutputStream output = urlConn.getOutputStream();	            
	        BufferedOutputStream bos = new BufferedOutputStream(output, BUF_SIZE);
	        // Closing this UTF-8 writer in the finally block also flushes and closes the buffered
	        // stream and the connection's output.
	        writer = new OutputStreamWriter(bos, "UTF-8");
        	serializePCSFMsg(params, obj, msgId, writer);
    	} finally {
    		if (writer != null) {
	    		try { 
	    			// A failure while closing is ignored so it cannot hide an exception thrown by
	    			// serializePCSFMsg.
	    			writer.close(); 			
	    		} catch (IOException ioe){				
	    	    }
				writer = null;
    		}
    	}    	
	}
    
   private void sendBinaryRequest(String msgId, ProtocolParams params, PCSFObject obj, URLConnection urlConn) throws IOException, PCSFException {
    	PcsfObjectOutputStream pos = null;
    	try {
	        urlConn.setRequestProperty("Content-Type", "application/octetstream");
	        OutputStream output = urlConn.getOutputStream();	            
	        BufferedOutputStream bos = new BufferedOutputStream(output, BUF_SIZE);
	        pos = new PcsfObjectOutputStream(bos);

           reqMsg.setCredential(params.getCredential());
           reqMsg.setMsgId(msgId);
           reqMsg.setOperation(params.getOperation());
           // The password is encrypted before it is stored in the message, as on the SOAP path.
           reqMsg.setPassword(PcsfCryptographer.encryptData(params.getPassword()));
           reqMsg.setUserName(params.getUserName());
           reqMsg.setNameSpace(params.getNamespace());
           reqMsg.setPayload(obj);

           pos.writePCSFObject(reqMsg);
        
    	} finally {
    		if (pos != null) {
    			// Unlike the SOAP writer, an IOException from this close is not caught and
    			// propagates.
    			pos.close();
    			pos = null;
    		}
    	}    	
   }
	
    
	/**
	 * Writes the whole envelope in a fixed order; it only flushes, and closing the writer is left
	 * to the caller.
	 */
	void serializePCSFMsg(ProtocolParams params, PCSFObject obj, 
		String msgId, OutputStreamWriter writer) throws IOException, PCSFException {
       
		writer.write(SOAP_START1);
		// The service URI and, later, the message id are written without escaping, unlike the
		// header values.
		writer.write(params.getServiceURI());	
        writer.write(SOAP_START2);
        
		
        // A null header value leaves its element empty, for example an empty wsse:Username
        // element.
        if (params.getUserName() != null) {
            writer.write(escapeXml(params.getUserName()));
        } 
        
        writer.write(SOAP_START3);
        
        if(params.getNamespace() != null){
        	writer.write(escapeXml(params.getNamespace()));
        } 
        
        writer.write(SOAP_START4);
                
        if (params.getPassword() != null) {
            // The password is encrypted first and then escaped, because the encrypted text is
            // placed inside XML.
            writer.write(escapeXml(PcsfCryptographer.encryptData(params.getPassword())));
        } 

    	writer.write(SOAP_START5); 
    	writer.write(msgId);
        writer.write(SOAP_START6);
    	if (params.getCredential() != null) {
    	    writer.write(escapeXml(params.getCredential()));
    	} 
        writer.write(SOAP_START7);
        
		// The payload element is named after the operation in the impl namespace, so operation
		// ping gives impl:ping.
		String elementName = "impl:"+params.getOperation();
		obj.serialize(elementName, writer, false);
        writer.write(SOAP_END);
            
        // Flushing pushes the buffered characters through to the connection even before the caller
        // closes the writer.
        writer.flush();
        
	}

    // Escapes XML special characters so header values cannot alter the envelope
    private static String escapeXml(String value) {
        // Null stays null, although every caller checks for null first. For example, "a<b&c"
        // becomes "a&lt;b&amp;c".
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }


    /**
     * Errors on close are swallowed so they cannot replace the result or the exception of the
     * read.
     */
    private void closeInputStream(InputStream input)  {
        try {
            if (input != null) {
                input.close();
            }            
        } catch (IOException e) {
            // If error occurs while closing the stream, we don't need to tell
            // user about this.
        }

    }    

}
