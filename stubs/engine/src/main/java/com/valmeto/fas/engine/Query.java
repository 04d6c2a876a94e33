// Stand-in for the FAS query program (the program the JDBC driver's FASQuery property names): reads
// one request of the driver on standard input (the SCT files to read, the SQL or metadata call),
// answers it from those SCT files on standard output and exits.
package com.valmeto.fas.engine;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

public final class Query
{
  private Query()
  {
  }

  public static void main(String[] args) throws Exception
  {
    if (args.length > 0 && args[0].equals("--version"))
    {
      // the form the installer reads, as the installer media's ssau prints it
      System.out.println("ssau (FAS engine stand-in) version [6,4,0]");
      return;
    }
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    PrintWriter out = new PrintWriter(new OutputStreamWriter(System.out, StandardCharsets.UTF_8));
    new Engine().serve(in, out);
    out.flush();
    System.exit(0);
  }
}
