// Stand-in for a FAS installation folder: "Setup <folder>" writes launchers for the stand-in
// programs of this module there: ssau (the query program, Query), ssaload (the loader, Load) and
// ssaserver (the server, Server), each running java with this module's classes and H2.
package com.valmeto.fas.engine;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class Setup
{
  private Setup()
  {
  }

  public static void main(String[] args) throws Exception
  {
    File dir = new File(args.length > 0 ? args[0] : ".");
    write(dir);
    System.out.println("FAS stand-in programs written to " + dir.getAbsolutePath());
  }

  /** Writes the launchers into dir and returns dir. */
  public static File write(File dir) throws Exception
  {
    dir.mkdirs();
    String cp = path(Setup.class) + File.pathSeparator + path(org.h2.Driver.class);
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    launcher(dir, "ssau", java, cp, Query.class);
    launcher(dir, "ssaload", java, cp, Load.class);
    launcher(dir, "ssaserver", java, cp, Server.class);
    return dir;
  }

  private static String path(Class<?> c) throws Exception
  {
    return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
  }

  private static void launcher(File dir, String name, String java, String cp, Class<?> main) throws IOException
  {
    File f = new File(dir, name);
    Files.write(f.toPath(), ("#!/bin/sh\nexec \"" + java + "\" -cp \"" + cp + "\" " + main.getName() + " \"$@\"\n").getBytes(StandardCharsets.UTF_8));
    f.setExecutable(true);
  }
}
