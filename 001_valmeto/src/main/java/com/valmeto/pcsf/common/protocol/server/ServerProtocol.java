/*
 * Reads a request from an HTTP servlet request and writes a result or fault back, in either a
 * binary object stream or a SOAP XML envelope. getRequest chooses the format from the content
 * type, requires a RequestMessage and decrypts its password. sendResponse writes the result in the
 * format given by its content type, wrapping SOAP output with the envelope strings defined here.
 * sendFault always writes SOAP XML. The only per-thread state is requestRuntimeVersion, set while
 * reading a binary request.
 */
package com.valmeto.pcsf.common.protocol.server;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFObjectFactory;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.PCSFVoid;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.RequestMessage;
import com.valmeto.pcsf.common.crypto.PcsfCryptographer;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFHardException;
import com.valmeto.pcsf.common.exception.PCSFInternalException;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServerProtocol
{

	/**
	 * SOAP_START1 ends inside the impl namespace attribute value. sendResponse writes serviceURI
	 * next, so the namespace is this prefix plus the service path. sendFault writes SOAP_START2
	 * directly, leaving the prefix alone.
	 */
	private static final String		SOAP_START1		= "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
															+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
															+ "\n xmlns:impl=\"http://www.valmeto.com/pcsf";

	/**
	 * SOAP_START2 closes that attribute, adds the namespaces from PCSFUtils and opens the Body. It
	 * is built once, when this class is initialized.
	 */
	private static final String		SOAP_START2		= "\"  "
															+ PCSFUtils.getNamespacesString()
															+ ">\n"
															+ "   <soap:Body>\n";

	private static final String		SOAP_END		= "   </soap:Body>\n" + "</soap:Envelope>\n";

	private static final int		BUF_SIZE		= 10 * 1024;

	/**
	 * One shared PCSFVoid stands in for a null result in sendResponse.
	 */
	private static final PCSFVoid	VOID			= new PCSFVoid();
	
	/**
	 * Runtime version of the binary request read on the current thread.
	 */
	public static ThreadLocal<String> requestRuntimeVersion = new ThreadLocal<>();
	
    public final RequestMessage getRequest(String contentType, HttpServletRequest req) throws PCSFException
    {
        BufferedInputStream bis = null;
        InputStream input = null;
        try
        {
            // FIXME: If we write our own InputStream, we can control how many bytes to read.
            input = req.getInputStream();
            bis = new BufferedInputStream(input, BUF_SIZE);
            PCSFObject reqObj = null;
            // The match ignores case; any other content type, including null, takes the SOAP
            // deserialization path.
            if("application/octetstream".equalsIgnoreCase(contentType))
            {
            	PcsfObjectInputStream pis = new PcsfObjectInputStream(bis);
                reqObj = pis.readPCSFObject();
                requestRuntimeVersion.set(pis.getObjectVersion());
            }
            else
            {
                reqObj = PCSFObjectFactory.deserialize(bis);
            }
            // instanceof is also false for null, so an empty result is reported as an invalid
            // object too.
            if(!(reqObj instanceof RequestMessage))
            {
                InfaMessage msg = PcsfMsg.getInfaMessage(PcsfMsg.COMMON_INVALID_OBJECT);
                throw new PCSFInternalException(msg);
            }
            RequestMessage reqMsg = (RequestMessage)reqObj;
            // The password is replaced in place by its decrypted form before the message is
            // returned.
            reqMsg.setPassword(PcsfCryptographer.decryptData(reqMsg.getPassword()));
            return reqMsg;
        }
        catch(PCSFException e)
        {
            throw e;
        }
        catch(IOException e)
        {
            // I/O failures while reading become PCSFHardException; PCSFException from
            // deserialization is rethrown as is.
            throw new PCSFHardException(e);
        }
        finally
        {
            if(bis != null)
            {
                try
                {
                    // Closing the buffer also closes the servlet input stream beneath it; a
                    // failure to close is ignored.
                    bis.close();
                }
                catch(IOException ioe)
                {
                    //Do nothing
                }
                bis = null;
            }
        }
    }
    
    public final void sendResponse(String contentType, HttpServletResponse resp, final String serviceURI, final String operationName, PCSFObject obj) throws PCSFException
    {
        BufferedOutputStream bos = null;
        try
        {
            // The content type is set before getOutputStream so it is part of the response
            // headers.
            resp.setContentType(contentType);
            OutputStream output = resp.getOutputStream();
            bos = new BufferedOutputStream(output, BUF_SIZE);


            if(obj == null)
            {
                obj = VOID;
            }
            if("application/octetstream".equalsIgnoreCase(contentType))
            {
            	PcsfObjectOutputStream pos = new PcsfObjectOutputStream(bos);
                pos.writePCSFObject(obj);
                pos.flush();
            }
            else
            {
                OutputStreamWriter writer = new OutputStreamWriter(bos, "UTF-8");
                writer.write(SOAP_START1);
                writer.write(serviceURI);
                writer.write(SOAP_START2);
                // For operation getServiceStats the result element is impl:getServiceStatsReturn.
                String elementName = "impl:" + operationName + "Return";
                obj.serialize(elementName, writer, false);
                writer.write(SOAP_END);
                // The writer keeps its own encoding buffer. Only bos is closed in finally, so
                // without this flush the tail of the XML could be lost.
                writer.flush();
            }
        }
        catch(IOException e)
        {
            throw new PCSFHardException(e);
        }
        finally
        {
            if(bos != null)
            {
                try
                {
                    bos.close();
                }
                catch(IOException ioe)
                {
                    //Do nothing
                }
                bos = null;
            }
        }
    }

    /**
     * Always answers with text/xml, whatever format the request used, and writes the exception's
     * own serialization inside the SOAP Body.
     */
    public final void sendFault(HttpServletResponse resp, PCSFException exp) throws PCSFException
    {
        OutputStreamWriter writer = null;
        // FIXME: Modify this to handle non-SOAP response.
        resp.setContentType("text/xml");
        try
        {
            OutputStream output = resp.getOutputStream();
            BufferedOutputStream bos = new BufferedOutputStream(output, BUF_SIZE);

            writer = new OutputStreamWriter(bos, "UTF-8");
            writer.write(SOAP_START1);
            writer.write(SOAP_START2);
            exp.serialize(writer);
            writer.write(SOAP_END);
        }
        catch(IOException e)
        {
            throw new PCSFHardException(e);
        }
        finally
        {
            if(writer != null)
            {
                try
                {
                    // Closing the writer flushes it and closes the buffered stream and the servlet
                    // output stream beneath it.
                    writer.close();
                }
                catch(IOException e)
                {
                    //Do nothing.
                }
            }
        }
    }
	
}
