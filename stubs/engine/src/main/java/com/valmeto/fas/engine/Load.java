// Stand-in for the FAS loader program that the JDBC driver's Loader starts as
// "loader -b -k 0 connection <catalog> <credentials> <ndl file>" with NUCLEUS=SUPPORT:<folder>:
// it reads the NDL file (SCT file, DDL file, CSV format, target table and field mapping), takes the
// CSV rows from standard input, checks each against the DDL's column types and writes the SCT file.
// Errors go to standard error as "ERROR: <message>" with exit value 2.
package com.valmeto.fas.engine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The NDL file is scanned line by line: once the quoted target line has been seen, each line of
 * the form "column fN" maps that column to the 1-based CSV field N. The DDL statements run in a
 * fresh in-memory H2 database. Each CSV record must have exactly NUMBEROFFIELDS fields and is
 * inserted through the mapping, so the database's type checks reject bad values, and the first
 * failure stops the load with its record number. The SCT file is then written from all the table's
 * rows, with binary columns as hex. Its column list is the text from the first parenthesis after
 * CREATE TABLE to the DDL's last closing parenthesis.
 */
public final class Load
{
  private static final Pattern TARGET  = Pattern.compile("^\\s*\"((?:[^\"]|\"\")*)\"(?:\\.\"((?:[^\"]|\"\")*)\")?\\s*$");
  private static final Pattern MAPPING = Pattern.compile("^\\s*(\\S.*?)\\s+f(\\d+)\\s*$");
  private static final Pattern CHAR    = Pattern.compile("'\\\\x([0-9A-Fa-f]{2})'");

  private Load()
  {
  }

  public static void main(String[] args)
  {
    try
    {
      load(args);
      System.out.println("LOAD done");
      System.exit(0);
    }
    catch (Exception e)
    {
      System.err.println("ERROR: " + (e.getMessage() == null ? e.toString() : e.getMessage().replace('\n', ' ')));
      System.exit(2);
    }
  }

  private static String unquote(String s)
  {
    return s == null ? null : s.replace("\"\"", "\"");
  }

  private static void load(String[] args) throws Exception
  {
    if (args.length < 1)
      throw new IOException("usage: -b -k 0 connection <catalog> <credentials> <ndl file>");
    String sctFile = null, ddlFile = null, schema = null, table = null;
    int fields = -1;
    char fieldSep = ',', recordSep = '\n';
    List<String> mapped = new ArrayList<String>();
    List<Integer> positions = new ArrayList<Integer>();
    boolean inTarget = false;
    for (String line : Files.readAllLines(new File(args[args.length - 1]).toPath(), StandardCharsets.UTF_8))
    {
      String t = line.trim();
      Matcher m;
      if (t.startsWith("SCTFILE:@"))
        sctFile = t.substring(9).trim();
      else if (t.startsWith("DDLFILE:@"))
        ddlFile = t.substring(9).trim().replaceAll("^\"|\"$", "");
      else if (t.startsWith("NUMBEROFFIELDS:"))
        fields = Integer.parseInt(t.substring(15).trim());
      else if (t.startsWith("FIELDSEPARATOR:") && (m = CHAR.matcher(t)).find())
        fieldSep = (char) Integer.parseInt(m.group(1), 16);
      else if (t.startsWith("RECORDSEPARATOR:") && (m = CHAR.matcher(t)).find())
        recordSep = (char) Integer.parseInt(m.group(1), 16);
      else if ((m = TARGET.matcher(line)).matches())
      {
        schema = m.group(2) == null ? null : unquote(m.group(1));
        table = unquote(m.group(2) == null ? m.group(1) : m.group(2));
        inTarget = true;
      }
      else if (inTarget && (m = MAPPING.matcher(line)).matches())
      {
        mapped.add(m.group(1));
        positions.add(Integer.valueOf(m.group(2)));
      }
    }
    if (sctFile == null || ddlFile == null || table == null || fields < 0)
      throw new IOException("incomplete NDL file " + args[args.length - 1]);
    checkStorage();

    String ddl = new String(Files.readAllBytes(new File(ddlFile).toPath()), StandardCharsets.UTF_8);
    int create = ddl.toUpperCase().indexOf("CREATE TABLE");
    if (create < 0)
      throw new IOException("no CREATE TABLE in " + ddlFile);
    String columns = ddl.substring(ddl.indexOf('(', create) + 1, ddl.lastIndexOf(')'));

    try (Connection db = DriverManager.getConnection("jdbc:h2:mem:"))
    {
      try (Statement s = db.createStatement())
      {
        for (String statement : ddl.split(";"))
          if (statement.trim().length() > 0)
            s.execute(statement);
      }
      String target = (schema == null ? "" : Engine.quote(schema) + ".") + Engine.quote(table);
      StringBuilder sql = new StringBuilder("INSERT INTO " + target + "(");
      for (int i = 0; i < mapped.size(); i++)
        sql.append(i == 0 ? "" : ",").append(Engine.quote(mapped.get(i)));
      sql.append(") VALUES(");
      for (int i = 0; i < mapped.size(); i++)
        sql.append(i == 0 ? "?" : ",?");
      sql.append(")");

      boolean[] binary = Engine.binaryColumns(db, target);
      List<String> all = new ArrayList<String>();
      try (Statement s = db.createStatement(); ResultSet rs = s.executeQuery("SELECT * FROM " + target + " WHERE 1=0"))
      {
        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
          all.add(rs.getMetaData().getColumnName(i));
      }
      int record = 0;
      try (PreparedStatement ps = db.prepareStatement(sql.toString()))
      {
        for (List<String> row : csv(readInput(System.in), fieldSep, recordSep))
        {
          record++;
          if (row.size() != fields)
            throw new IOException("record " + record + ": " + row.size() + " fields, " + fields + " expected");
          try
          {
            for (int i = 0; i < positions.size(); i++)
            {
              int column = all.indexOf(mapped.get(i));
              Engine.set(ps, i + 1, row.get(positions.get(i) - 1), column >= 0 && binary[column]);
            }
            ps.executeUpdate();
          }
          catch (SQLException se)
          {
            throw new IOException("record " + record + ": " + se.getMessage(), se);
          }
        }
      }

      SctFile sct = new SctFile();
      sct.schema = schema;
      sct.table = table;
      sct.columns = columns;
      try (Statement s = db.createStatement(); ResultSet rs = s.executeQuery("SELECT * FROM " + target))
      {
        int n = rs.getMetaData().getColumnCount();
        while (rs.next())
        {
          Object[] values = new Object[n];
          for (int i = 0; i < n; i++)
            values[i] = Engine.get(rs, i + 1, binary[i]);
          sct.rows.add(Wire.line(values));
        }
      }
      sct.write(new File(sctFile));
      System.out.println(record + " records loaded into " + sctFile);
    }
  }

  /** Remote storage sections (ssa.ini in the NUCLEUS support folder) are not served by this stand-in. */
  private static void checkStorage() throws IOException
  {
    String nucleus = System.getenv("NUCLEUS");
    if (nucleus == null || !nucleus.startsWith("SUPPORT:"))
      return;
    File ini = new File(nucleus.substring(8), "ssa.ini");
    if (ini.exists())
      for (String line : Files.readAllLines(ini.toPath(), StandardCharsets.UTF_8))
        if (line.trim().startsWith("["))
          throw new IOException("storage " + line.trim() + " is not available");
  }

  private static String readInput(InputStream in) throws IOException
  {
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    byte[] b = new byte[8192];
    int n;
    while ((n = in.read(b)) > 0)
      buf.write(b, 0, n);
    byte[] all = buf.toByteArray();
    int skip = all.length >= 3 && (all[0] & 0xff) == 0xEF && (all[1] & 0xff) == 0xBB && (all[2] & 0xff) == 0xBF ? 3 : 0;
    return new String(all, skip, all.length - skip, StandardCharsets.UTF_8);
  }

  /** CSV records: a field may be quoted with '"' (doubled inside); an empty unquoted field is NULL. */
  static List<List<String>> csv(String text, char fieldSep, char recordSep)
  {
    List<List<String>> rows = new ArrayList<List<String>>();
    List<String> row = new ArrayList<String>();
    StringBuilder field = new StringBuilder();
    boolean quoted = false, wasQuoted = false;
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      if (quoted)
      {
        if (c == '"' && i + 1 < text.length() && text.charAt(i + 1) == '"')
        {
          field.append('"');
          i++;
        }
        else if (c == '"')
          quoted = false;
        else
          field.append(c);
      }
      else if (c == '"' && field.length() == 0)
        quoted = wasQuoted = true;
      else if (c == fieldSep || c == recordSep)
      {
        row.add(field.length() == 0 && !wasQuoted ? null : field.toString());
        field.setLength(0);
        wasQuoted = false;
        if (c == recordSep)
        {
          rows.add(row);
          row = new ArrayList<String>();
        }
      }
      else if (c != '\r' || recordSep != '\n')
        field.append(c);
    }
    if (field.length() > 0 || wasQuoted || !row.isEmpty())
    {
      row.add(field.length() == 0 && !wasQuoted ? null : field.toString());
      rows.add(row);
    }
    return rows;
  }
}
