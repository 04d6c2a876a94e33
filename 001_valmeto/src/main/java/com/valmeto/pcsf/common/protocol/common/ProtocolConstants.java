/*
 * An HTTP header name, two media-type strings and the UTF-8 charset name, all as plain string
 * constants.
 */
package com.valmeto.pcsf.common.protocol.common;

public class ProtocolConstants 
{
	static final public String CONTENT_TYPE              = "Content-Type";
	static final public String CONTENT_TYPE_XML          = "text/xml"; 
	static final public String CONTENT_TYPE_OCTET        = "application/octetstream";
	static final public String UTF8                      = "UTF-8";
	
}
