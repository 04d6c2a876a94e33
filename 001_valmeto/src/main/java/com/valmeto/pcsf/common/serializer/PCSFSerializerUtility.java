package com.valmeto.pcsf.common.serializer;

import java.util.HashMap;
import java.util.Map;

public final class PCSFSerializerUtility {
	/**
	 * START and END frame every object, with or without a body. The reader treats any other value
	 * as a corrupted stream.
	 */
	public static final short START_PCSF_OBJECT = 6298;
	public static final short END_PCSF_OBJECT = -1;
	public static final String PCSF_PACKAGE_PREFIX = "com.valmeto";

	public static final String UTF8_CHARSET = "UTF-8";
	/**
	 * 0x0FA000 is 1,024,000 bytes. readString rejects longer or negative lengths.
	 */
	public static final int MAX_STRING_BYTE_LENGTH = 0x0FA000; // length in bytes. It
	// could handle a string having length until ~ 341,333 chars

	public static final Map packageNameLookup = new HashMap();

	private PCSFSerializerUtility() {
		super();
	}

	/**
	 * returns the Package name from NameSpaceURI
	 * 
	 * @param namespaceURI
	 *            Namespace of the Class
	 * @return Package Name corresponding to the URI
	 */
	public static String getPackageName(final String namespaceURI) {
		if (namespaceURI == null)
			throw new IllegalArgumentException(
					"INVALID ARGUMENT SPECIFIED FOR PACKAGE NAME");

		// Results are cached per URI, so each URI is split only once.
		String packageName = (String) packageNameLookup.get(namespaceURI);
		if (packageName == null) {
			StringBuffer sb = new StringBuffer(PCSF_PACKAGE_PREFIX);
			final String[] tokenslist = namespaceURI.split("/");
			// skip the scheme and host tokens; the remaining path tokens form the package name
			for (int i = 3; i < tokenslist.length; i++) {
				sb.append('.');
				sb.append(tokenslist[i]);
			}
			packageName = sb.toString();
			packageNameLookup.put(namespaceURI, packageName);
		}
		return packageName;
	}
}
