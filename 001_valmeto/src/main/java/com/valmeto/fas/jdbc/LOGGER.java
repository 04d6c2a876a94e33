package com.valmeto.fas.jdbc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base of the driver objects that log: messages at or above the connection's LogLevel go to its
 * LogDestination (a file, or a folder that receives fasjdbc.log). The SQLException factories log
 * the error and return the exception for the caller to throw.
 */
abstract class LOGGER
{
  enum LEVEL { ERROR, WARNING, INFORMATION, TRACE }
  
  static final String LOG_FILE_NAME = "fasjdbc.log";
  
  private File   m_LogFile  = null;
  private LEVEL  m_LogLevel = LEVEL.INFORMATION;
  private String m_szPrefix = null;
  
  LOGGER(String prefix)
  {
    m_szPrefix = prefix;
  }
  
  /**
   * A null destination turns logging off. A destination that is an existing folder gets
   * fasjdbc.log inside it.
   */
  final void setLog(String destination, LEVEL level)
  {
    m_LogFile = null;
    if (destination != null && destination.length() > 0)
    {
      File f = new File(destination);
      m_LogFile = f.isDirectory() ? new File(f, LOG_FILE_NAME) : f;
    }
    if (level != null)
      m_LogLevel = level;
  }
  
  /** Logs to the same destination and at the same level as other. */
  final void setLog(LOGGER other)
  {
    m_LogFile  = other.m_LogFile;
    m_LogLevel = other.m_LogLevel;
  }
  
  final boolean isLogged(LEVEL level)
  {
    return m_LogFile != null && level.ordinal() <= m_LogLevel.ordinal();
  }
  
  final void log(LEVEL level, String message)
  {
    if (!isLogged(level))
      return;
    String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + level + " [" + m_szPrefix + "] " + message + System.getProperty("line.separator");
    synchronized (LOGGER.class)
    {
      try
      {
        File parent = m_LogFile.getAbsoluteFile().getParentFile();
        if (parent != null)
          parent.mkdirs();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(m_LogFile, true), StandardCharsets.UTF_8))
        {
          w.write(line);
        }
      }
      catch (IOException ioe)
      {
        // logging never fails the operation it describes
      }
    }
  }
  
  final SQLException SQLException(String message)
  {
    return SQLException(message, "HY000");
  }
  
  final SQLException SQLException(String message, String state)
  {
    log(LEVEL.ERROR, message + " (" + state + ")");
    return new SQLException(message, state);
  }
  
  final SQLException SQLException(IOException ioe)
  {
    log(LEVEL.ERROR, ioe.toString());
    return new SQLException(ioe.getMessage() == null ? ioe.toString() : ioe.getMessage(), "HY000", ioe);
  }
  
  final SQLException SQLException(Exception e)
  {
    if (e instanceof SQLException)
    {
      log(LEVEL.ERROR, e.getMessage() + " (" + ((SQLException) e).getSQLState() + ")");
      return (SQLException) e;
    }
    if (e instanceof IOException)
      return SQLException((IOException) e);
    log(LEVEL.ERROR, e.toString());
    return new SQLException(e.toString(), "HY000", e);
  }
}
