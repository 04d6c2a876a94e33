package com.valmeto.pcsf.common;

import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFHardException;
import com.valmeto.pcsf.common.parser.FaultException;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Utility class for creating PCSFObjects from XML representation and vice-versa.  
 * @see PCSFObject#serialize
 */
public final class PCSFObjectFactory
{
	private static final String PREFIX_SEPARATOR = ":";
	
	private PCSFObjectFactory()
	{
	}
	
	/**
	 * Creates an XML-formatted string from the given object.  
	 * @param objToSerialize The PCSF object to serialize.
	 * @param qName The namespace and element name to apply to the newly serialized object.
	 * @param xmlOutput The output to which the serialized object should be appended.  
	 * @param bAddNamespaces If true, then the 'xmlns' declarations will be included within the root element.  If false, then they are omitted.
	 *
	 * @throws IOException if an error occurs writing to xmlOutput. 
	 */
	public static void serialize(final PCSFObject objToSerialize, final PCSFQName qName,
			final Writer xmlOutput, final boolean bAddNamespaces) throws IOException
	{
		// A null object writes nothing, and qName is then never read. For a non-null object, qName
		// must be non-null.
		if (objToSerialize != null)
		{
			String namespace = qName.getNamespace();

			// Tag the namespace prefix.
			String qualifiedElementName;

			// With no namespace the tag is the bare local name, e.g. "PCSFString". Otherwise the
			// namespace's prefix is joined with ":", e.g. prefix + ":" + "PCSFString".
			if (namespace != null)
			{    			
				final String prefix = PCSFUtils.getPrefixForNamespace(namespace);
				qualifiedElementName = prefix + PREFIX_SEPARATOR + qName.getLocalName();				
			}
			else
			{
				qualifiedElementName = qName.getLocalName();
			}
    	
			objToSerialize.serialize(qualifiedElementName, xmlOutput, bAddNamespaces);
		}
	}


	/**
	 * Returns an PCSF object deserialized from the provided XML SOAP content.
	 * 
	 * @param in
	 *           The input stream of the SOAP envelope to deserialize.
	 * @return A new PCSFObject object instance. 
	 *
	 * @throws PCSFException
	 * 			if an error occurs during deserialization.
	 * @throws IOException
	 * 			if an error occurs reading from or writing to in.
	 */
	public static PCSFObject deserialize(final InputStream in) throws PCSFException,
			IOException
	{
		// The narrower catches below must stay ahead of the Throwable catch. Otherwise
		// IOExceptions, carried faults and memory exhaustion would all surface as
		// ContentMalformedException.
		try
		{
			final SAXParserFactory factory = SAXParserFactory.newInstance();
			// The parser then reports namespace URIs and local names separately to the handler.
			factory.setNamespaceAware(true);
			factory.setValidating(false);
			// Do not resolve external entities from untrusted content.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			PCSFSaxHandler handler = new PCSFSaxHandler();
			final SAXParser saxparser = factory.newSAXParser();

			saxparser.parse(in, handler);
			// Returns whatever the handler built once the parse has consumed the whole stream.
			return handler.getDeserializedObject();			

		}
		// Catch the one IOException, in order to pass it on.
		catch (final IOException ioe)
		{
			// Re-throw.
			throw ioe;
		}

		// Catch the one internal exception, in order to pass it on.
		catch (final FaultException fe)
		{
			// Re-throw.
			throw fe.getFault();
		}

		// Catch too-big exception, to translate it into more informative exception.
		catch (final OutOfMemoryError ofm)
		{
			// Memory exhausted while parsing is reported as a PCSFHardException for oversized
			// content instead of propagating as an Error.
			throw new ContentTooBigException(ofm);
		}

		// Catch any internal exceptions, and decorate them with a simpler root
		// exception.
		catch (final Throwable th)
		{
			// Every remaining failure is wrapped with the original throwable as its cause.
			throw new ContentMalformedException(th);
		}
	}
	
	/**
	 * Simple, hard exception indicating that content was too big to be held in memory.
	 */
	public static class ContentTooBigException extends PCSFHardException
	{
		public ContentTooBigException(final Throwable th)
		{
			super(PcsfMsg.getInfaMessage(PcsfMsg.CONTENT_TOO_BIG), th);
		}
	}
	
	/**
	 * Simple, hard exception indicating that content was malformed.
	 */
	public static class ContentMalformedException extends PCSFHardException
	{
		public ContentMalformedException(final Throwable th)
		{
			// th.getMessage() may be null. The original throwable is still kept as the cause.
			super(PcsfMsg.getInfaMessage(PcsfMsg.COMMON_MALFORMED_OBJECT,
					new String[] { th.getMessage() }), th);
		}
	}
}
