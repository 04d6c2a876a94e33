/*
 * Checks StringUtility. memberIndex returns the array index or -1; its boolean selects
 * case-insensitive matching, and null input gives -1. isEmpty is true only for null and "", not
 * for a blank string. escapeXmlChars replaces the five XML special characters, and for a
 * non-String object it works on that object's string form.
 */
package com.valmeto.pcsf.common.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilityTest
{
	private static final String[] VALUES = { "No", "Yes" };

	@Test
	public void memberIndexWithAndWithoutCase()
	{
		assertEquals(1, StringUtility.memberIndex("yes", VALUES, true));
		assertEquals(-1, StringUtility.memberIndex("yes", VALUES, false));
		assertEquals(1, StringUtility.memberIndex("Yes", VALUES, false));
		assertEquals(-1, StringUtility.memberIndex(null, VALUES, true));
	}

	@Test
	public void isEmptyAndEscapeXmlChars()
	{
		assertTrue(StringUtility.isEmpty(null));
		assertTrue(StringUtility.isEmpty(""));
		assertFalse(StringUtility.isEmpty(" "));
		assertEquals("a&lt;b&gt; &amp; &quot;c&quot; &apos;d&apos;", StringUtility.escapeXmlChars("a<b> & \"c\" 'd'"));
		assertEquals("1&lt;2", StringUtility.escapeXmlChars((Object) new StringBuilder("1<2")));
	}
}
