// Stand-in for the FAS engine (not to be had here): the line format in which the query program and
// the server answer the JDBC driver, and in which the SCT archive files of this stand-in hold rows.
package com.valmeto.fas.engine;

import java.util.ArrayList;
import java.util.List;

final class Wire
{
  static final String NULL = "\\N";

  private Wire()
  {
  }

  /** Escapes backslash, tab, CR and LF; null becomes \N. */
  static String escape(String s)
  {
    if (s == null)
      return NULL;
    StringBuilder b = new StringBuilder(s.length() + 8);
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '\\': b.append("\\\\"); break;
        case '\t': b.append("\\t"); break;
        case '\n': b.append("\\n"); break;
        case '\r': b.append("\\r"); break;
        default: b.append(c);
      }
    }
    return b.toString();
  }

  static String unescape(String s)
  {
    if (s == null || s.equals(NULL))
      return null;
    StringBuilder b = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '\\' && i + 1 < s.length())
      {
        char n = s.charAt(++i);
        b.append(n == 't' ? '\t' : n == 'n' ? '\n' : n == 'r' ? '\r' : n);
      }
      else
        b.append(c);
    }
    return b.toString();
  }

  /** Splits a line at tabs and unescapes each field. */
  static List<String> fields(String line)
  {
    List<String> out = new ArrayList<String>();
    int start = 0;
    while (true)
    {
      int tab = line.indexOf('\t', start);
      out.add(unescape(tab < 0 ? line.substring(start) : line.substring(start, tab)));
      if (tab < 0)
        return out;
      start = tab + 1;
    }
  }

  static String line(Object... values)
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < values.length; i++)
    {
      if (i > 0)
        b.append('\t');
      b.append(escape(values[i] == null ? null : values[i].toString()));
    }
    return b.toString();
  }
}
