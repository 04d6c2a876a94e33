/*
 * Rewrites a reporting service name so that only ASCII letters, digits, hyphens and underscores
 * appear, and takes the last path segment from a service URL.
 */
package com.valmeto.pcsf.common.utilities;

public class ReportingServiceUtility
{
	public static String encodeReportingServiceName(String rawServiceName)
	{
		StringBuilder encodedNameBuffer = new StringBuilder();
		
		String uncheckedName = new String(rawServiceName);
		int codePointCount = uncheckedName.codePointCount(0, uncheckedName.length());
		
		for (int codepointIndex = 0; codepointIndex < codePointCount; codepointIndex++)
		{
			// The offset is recomputed from 0 for each code point, so a surrogate pair counts as
			// one character and produces one number.
			int offset = uncheckedName.offsetByCodePoints(0, codepointIndex);
			int codepoint = uncheckedName.codePointAt(offset);
	        if (Character.UnicodeBlock.BASIC_LATIN.equals(Character.UnicodeBlock.of(codepoint))) 
	        {
	        	char ch = Character.toChars(codepoint)[0];
	        	if ((Character.isLetterOrDigit(ch)) || (ch == '-') || (ch == '_'))
	        	{
	        		encodedNameBuffer.append(ch);
	        	}
	        	else
	        	{
	        		// Other ASCII characters become '_' followed by their decimal code, so "a b"
	        		// encodes as "a_32b".
	        		encodedNameBuffer.append('_').append((int)ch);
	        	}
	        }
	        else 
	        {
	        	// A code point outside Basic Latin, such as 'é' (233), becomes "_233" in the same
	        	// way.
	        	encodedNameBuffer.append('_').append(codepoint);
	        }
		}
		return encodedNameBuffer.toString();
	}

	/** Get encoded service name from url
	 */
	public static String getEncodedServiceNameFromUrl(String reportingServiceUrl)
	{
		if ((reportingServiceUrl == null) || (reportingServiceUrl.trim().equals("")))
		{
			throw new IllegalArgumentException("No argument specified for parameter reportingServiceUrl");
		}
		
		int lastForwardSlash = reportingServiceUrl.lastIndexOf('/');
		if (lastForwardSlash < 0)
		{
			throw new IllegalArgumentException("Unable to obtain the service name from the supplied url");
		}
		
		return reportingServiceUrl.substring(lastForwardSlash + 1);
	}
}
