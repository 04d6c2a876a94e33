// Stand-in for the FAS engine (not to be had here): the SCT archive file. This stand-in keeps one
// table per file as gzip-compressed lines: a header, the schema, the table, the column
// definitions (as written in the loader's DDL) and one line per row.
package com.valmeto.fas.engine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

final class SctFile
{
  static final String HEADER = "FAS-SCT 1";

  String             schema;
  String             table;
  String             columns;
  final List<String> rows = new ArrayList<String>();

  static SctFile read(File file) throws IOException
  {
    try (BufferedReader r = new BufferedReader(new InputStreamReader(new GZIPInputStream(new FileInputStream(file)), StandardCharsets.UTF_8)))
    {
      if (!HEADER.equals(r.readLine()))
        throw new IOException(file + " is not an SCT file");
      SctFile sct = new SctFile();
      String line;
      while ((line = r.readLine()) != null)
      {
        int sp = line.indexOf(' ');
        String key = sp < 0 ? line : line.substring(0, sp);
        String value = sp < 0 ? "" : line.substring(sp + 1);
        if (key.equals("SCHEMA"))
          sct.schema = Wire.unescape(value);
        else if (key.equals("TABLE"))
          sct.table = Wire.unescape(value);
        else if (key.equals("COLUMNS"))
          sct.columns = Wire.unescape(value);
        else if (key.equals("ROW"))
          sct.rows.add(value);
      }
      return sct;
    }
  }

  /** Writes to a temporary file beside the target, then renames it, so a reader never sees half a file. */
  void write(File file) throws IOException
  {
    File parent = file.getAbsoluteFile().getParentFile();
    if (parent != null)
      parent.mkdirs();
    File tmp = new File(parent, file.getName() + ".part");
    try (Writer w = new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(tmp)), StandardCharsets.UTF_8))
    {
      w.write(HEADER + "\n");
      w.write("SCHEMA " + Wire.escape(schema) + "\n");
      w.write("TABLE " + Wire.escape(table) + "\n");
      w.write("COLUMNS " + Wire.escape(columns) + "\n");
      for (String row : rows)
        w.write("ROW " + row + "\n");
    }
    if (file.exists() && !file.delete())
      throw new IOException("cannot replace " + file);
    if (!tmp.renameTo(file))
      throw new IOException("cannot write " + file);
  }
}
