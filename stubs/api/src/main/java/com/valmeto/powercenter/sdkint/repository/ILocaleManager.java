// Stand-in for the PowerCenter SDK (com.valmeto.powercenter.sdkint.repository.ILocaleManager, not to be had): the
// code pages known to this machine. They are the JVM's own character sets; ids are assigned 1, 2, ... in the
// order of the sets' canonical names, so an id names the same set on every run of the same JVM.
package com.valmeto.powercenter.sdkint.repository;

import com.valmeto.powercenter.sdk.SDKException;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ILocaleManager
{
	/** listCodePages kinds: bit 1 the ASCII-based code pages, bit 2 the others; 3 gives all. */
	public static final int ASCII_BASED = 1;
	public static final int NOT_ASCII_BASED = 2;

	private static ILocaleManager instance;
	private static String localeDir;

	private final List<Charset> charsets;

	private ILocaleManager()
	{
		charsets = new ArrayList<Charset>(Charset.availableCharsets().values());
	}

	/** Sets up the locale manager; the directory is where the product keeps its locale files. */
	public static synchronized void init(String dir)
	{
		localeDir = dir;
		if (instance == null)
			instance = new ILocaleManager();
	}

	public static synchronized ILocaleManager getInstance() throws SDKException
	{
		if (instance == null)
			instance = new ILocaleManager();
		return instance;
	}

	/** The directory given to init, or null before init. */
	public static String getLocaleDir()
	{
		return localeDir;
	}

	/**
	 * Lists code pages as new CodePageInfo entries in a list the caller may change.
	 * @param compatibleWith 0 for all code pages, else the id of a code page every listed one must contain.
	 * @param kinds ASCII_BASED, NOT_ASCII_BASED or both.
	 */
	public List listCodePages(int compatibleWith, int kinds) throws SDKException
	{
		Charset base = compatibleWith == 0 ? null : charset(compatibleWith);
		List result = new ArrayList();
		for (int i = 0; i < charsets.size(); i++)
		{
			Charset cs = charsets.get(i);
			if (base != null && !cs.contains(base))
				continue;
			int kind = asciiBased(cs) ? ASCII_BASED : NOT_ASCII_BASED;
			if ((kinds & kind) != 0)
				result.add(new CodePageInfo(i + 1, cs.displayName(Locale.ENGLISH), cs.name()));
		}
		return result;
	}

	/** True when the code page writes the 128 ASCII characters as the same single bytes. */
	public boolean isCodepageASCIIBased(int id) throws SDKException
	{
		return asciiBased(charset(id));
	}

	private Charset charset(int id) throws SDKException
	{
		if (id < 1 || id > charsets.size())
			throw new SDKException("Unknown code page id " + id);
		return charsets.get(id - 1);
	}

	private static boolean asciiBased(Charset cs)
	{
		if (!cs.canEncode())
			return false;
		char[] ascii = new char[128];
		byte[] expected = new byte[128];
		for (int i = 0; i < 128; i++)
		{
			ascii[i] = (char) i;
			expected[i] = (byte) i;
		}
		try
		{
			ByteBuffer bytes = cs.newEncoder().encode(CharBuffer.wrap(ascii));
			byte[] actual = new byte[bytes.remaining()];
			bytes.get(actual);
			return Arrays.equals(expected, actual);
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
