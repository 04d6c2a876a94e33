// Stand-in for the FAS server that the JDBC driver reaches at host:port: "Server <port>
// <service port> <data folder>" listens on loopback only. The port answers the driver's requests
// (SQL and metadata) over all SCT files of the data folder and those registered since; the
// service port takes "REGISTER <sct file>" (file kept in <data folder>/catalog.lst) and
// "REPOSITORY" (answers the data folder) and answers "OK ..." or "ERROR <message>".
package com.valmeto.fas.engine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class Server
{
  private final Engine m_Engine;
  private final File   m_Data;

  private Server(File data) throws Exception
  {
    m_Data = data.getAbsoluteFile();
    m_Data.mkdirs();
    m_Engine = new Engine();
    File[] files = m_Data.listFiles((d, n) -> n.endsWith(".sct"));
    for (File f : files == null ? new File[0] : files)
      m_Engine.load(f);
    File catalog = new File(m_Data, "catalog.lst");
    if (catalog.exists())
      for (String line : Files.readAllLines(catalog.toPath(), StandardCharsets.UTF_8))
        if (line.length() > 0 && new File(line).exists() && !m_Engine.loaded().contains(new File(line).getAbsoluteFile()))
          m_Engine.load(new File(line));
  }

  public static void main(String[] args) throws Exception
  {
    if (args.length < 3)
    {
      System.err.println("usage: Server <port> <service port> <data folder>");
      System.exit(1);
    }
    Server server = new Server(new File(args[2]));
    ServerSocket query = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
    ServerSocket service = new ServerSocket(Integer.parseInt(args[1]), 50, InetAddress.getLoopbackAddress());
    accept(service, true, server);
    System.out.println("FAS server stand-in: port " + query.getLocalPort() + ", service port " + service.getLocalPort() + ", data " + server.m_Data);
    accept(query, false, server);
  }

  private static void accept(final ServerSocket socket, final boolean service, final Server server)
  {
    Thread t = new Thread(() -> {
      while (true)
      {
        try
        {
          final Socket s = socket.accept();
          Thread session = new Thread(() -> server.session(s, service));
          session.setDaemon(true);
          session.start();
        }
        catch (IOException e)
        {
          return;
        }
      }
    }, service ? "service" : "query");
    t.setDaemon(service);
    t.start();
  }

  private void session(Socket s, boolean service)
  {
    try (Socket socket = s;
         BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
         PrintWriter out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8)))
    {
      if (!service)
      {
        while (m_Engine.serve(in, out))
          ;
        return;
      }
      String line;
      while ((line = in.readLine()) != null)
      {
        try
        {
          if (line.startsWith("REGISTER "))
          {
            File f = new File(Wire.unescape(line.substring(9))).getAbsoluteFile();
            boolean known = m_Engine.loaded().contains(f);
            m_Engine.register(f);
            if (!known)
              try (Writer w = new FileWriter(new File(m_Data, "catalog.lst"), StandardCharsets.UTF_8, true))
              {
                w.write(f.getPath() + "\n");
              }
            out.println("OK registered " + Wire.escape(f.getPath()));
          }
          else if (line.equals("REPOSITORY"))
            out.println("OK " + Wire.escape(m_Data.getPath()));
          else
            out.println("ERROR unknown command");
        }
        catch (Exception e)
        {
          out.println("ERROR " + Wire.escape(String.valueOf(e.getMessage())));
        }
        out.flush();
      }
    }
    catch (IOException e)
    {
    }
  }
}
