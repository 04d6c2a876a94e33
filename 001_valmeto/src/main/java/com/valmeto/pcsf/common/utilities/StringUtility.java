package com.valmeto.pcsf.common.utilities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Provides convenience methods for strings.
 */
public final class StringUtility
{
    /**
     * Marker for a location (directory) that could not be determined.
     */
    private static final String UNKNOWN_LOC = "<unknown>";

    // Keep constructor private to prevent instantiation.
    private StringUtility() { super(); }

    /**
     * @return true for null or "" (blanks are not empty).
     */
    public static boolean isEmpty(String str)
    {
        return (str == null || str.length() == 0);
    }

    /**
     * @return the index of the first member equal to value (ignoring case when asked), or -1.
     * A null value matches only a null member.
     */
    public static int memberIndex(String value, String[] members, boolean ignoreCase)
    {
        for (int i = 0; i < members.length; i++)
        {
            if (value == null ? members[i] == null
                    : (ignoreCase ? value.equalsIgnoreCase(members[i]) : value.equals(members[i])))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return the marker used when a location could not be determined.
     */
    public static String unknownLoc()
    {
        return UNKNOWN_LOC;
    }

    /**
     * Pads str with blanks on the right up to width; a longer str is returned unchanged.
     */
    public static String pad(String str, int width)
    {
        return StringUtils.rightPad(str, width);
    }

    /**
     * @return a string of count blanks ("" for count 0 or less).
     */
    public static String blanks(int count)
    {
        return StringUtils.repeat(" ", count);
    }

    /**
     * Replaces &amp;, &lt;, &gt;, " and ' by their XML entities. Null gives null.
     */
    public static String escapeXmlChars(String str)
    {
        if (str == null)
        {
            return null;
        }
        StringBuilder sb = new StringBuilder(str.length() + 16);
        for (int i = 0; i < str.length(); i++)
        {
            char c = str.charAt(i);
            switch (c)
            {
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
     * Escapes the toString() of value. Null gives null.
     */
    public static String escapeXmlChars(Object value)
    {
        return (value == null) ? null : escapeXmlChars(value.toString());
    }

    /**
     * @return the MD5 digest of the UTF-8 bytes of str as 32 lowercase hex digits.
     */
    public static String generateMD5String(String str)
    {
        return DigestUtils.md5Hex(str);
    }

    /**
     * Replaces every occurrence of token in text by replacement, literally (no regular expression).
     */
    public static String replaceAll(String text, String token, String replacement)
    {
        return text.replace(token, replacement);
    }

    /**
     * @return the part of str after the last separator, or str itself when it has none.
     */
    public static String lastToken(String str, char separator)
    {
        return str.substring(str.lastIndexOf(separator) + 1);
    }

    /**
     * @return true when str is "yes" in any case.
     */
    public static boolean isYesString(String str)
    {
        return "yes".equalsIgnoreCase(str);
    }

    /**
     * @return true when value is a valid yes/no value: "yes" or "no" in any case.
     */
    public static boolean isValueYesNo(String value)
    {
        return "yes".equalsIgnoreCase(value) || "no".equalsIgnoreCase(value);
    }

    /**
     * @return the first part of text that matches regex, or null when none does.
     */
    public static String getFirstMatch(String text, String regex)
    {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group() : null;
    }
}
