/*
 * Runs an external bulk-load process for a table and watches it. makeLoader writes control files
 * into a working folder, starts the process, attaches two reader threads through stream to its
 * stderr and stdout, then starts the Loader thread and attaches an SCT. Callers push rows with
 * input and end input with process or kill. The readers copy output to a log and record exit codes
 * in int arrays that check polls, while run waits for the process to exit, reports the outcome to
 * the connection and saves the SCT when the exit value is 0.
 */
package com.valmeto.fas.jdbc;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.LinkedList;

/**
 * Each instance owns one started process; the thread itself only waits for that process and
 * reports the result, while row data arrives from other threads through the synchronized input
 * method.
 */
final class Loader extends Thread
{
  /**
   * Values kept in slot 0 of the arrays handed to stream: 0 while the reader runs, 1 when it ended
   * with no captured message, 2 for a captured error, 3 when the captured text mentions the
   * session limit.
   */
  static final int LOAD_EXIT_NOT_DONE    = 0;
  static final int LOAD_EXIT_DONE        = 1;
  static final int LOAD_EXIT_ERROR       = 2;
  static final int LOAD_EXIT_RECOVERABLE = 3;
  
  /**
   * Starts a daemon thread that reads glFrom byte by byte until end of stream, copies each line to
   * glTo when one is given, and scans the bytes for error markers; the text after a marker becomes
   * the message that decides the code written to glDone[0]. A non-null glAlternateError is the
   * buffer the message goes into, so readers given the same writer collect into one shared text.
   * glConnection is used only for encodeUTF8, and glStatement is not read here.
   */
  static final void stream(final FASConnection glConnection,
                           final FASStatement  glStatement,
                           final InputStream   glFrom,
                           final OutputStream  glTo,
                           final int[]         glDone,
                           final StringWriter  glAlternateError,
                           final boolean       glBadErrorForamtting,
                           final String        glThreadName)
  {
    final Thread thread = new Thread(new Runnable()
                                     {
                                       @Override
                                       public final void run()
                                       {
                                         // szMessage is declared outside the try so the exit-code
                                         // step after it still runs when reading fails; bNewLine
                                         // is true while characters are being captured as message
                                         // text.
                                         String  szMessage = null;
                                         boolean bNewLine  = false;
                                         try
                                         {
                                           int          c;
                                           // bIgnoreTheMessage stops capture once the message has
                                           // ended; bExpectNewLine stays true until the first CR
                                           // or LF of the stream, so the '[' trigger only works
                                           // after that; bFirstLineChecked makes the registration
                                           // test below run once.
                                           boolean      bIgnoreTheMessage = false;
                                           boolean      bExpectNewLine    = true;
                                           boolean      bFirstLineChecked = false;
                                           
                                           StringWriter bufFile       = null;
                                           // Starts as the caller's shared writer; when that is
                                           // null, a private writer is created on the first
                                           // captured character.
                                           StringWriter bufMessage    = glAlternateError;
                                           // Holds the '[' that opened capture so it is written
                                           // ahead of the next captured character.
                                           byte         cBracket      = 0;
                                           // Slot 0 counts matched letters of ERROR, slot 1 tracks
                                           // progress through the longer ERROR nnnnn: form, and
                                           // slot 2 counts matched letters of NDLERROR followed by
                                           // a space.
                                           int[]        expectEvent   = new int[] { 0, 0, 0 };
                                           
                                           // Scan the output for "ERROR:", "ERROR nnnnn:" or "NDLERROR " markers;
                                           // the text following a marker is collected as the error message.
                                           while ((c = (int) glFrom.read()) != -1)
                                           {
                                             if ( c == '\r' || c == '\n' )
                                               bExpectNewLine = false;
                                             
                                             // While capturing, each character goes to the message
                                             // buffer, and a line end decides whether capture goes
                                             // on.
                                             if (bNewLine)
                                             {
                                               if (c == '\r' || c == '\n')
                                               {
                                                 // At the first line end after capture began, a
                                                 // buffer containing ' is already registered (ID= '
                                                 // is emptied and all matchers reset, so that line
                                                 // alone yields no message and scanning for markers
                                                 // starts over. The buffer may also hold text from
                                                 // the other reader sharing it.
                                                 if (!bFirstLineChecked && bufMessage != null)
                                                 {
                                                   synchronized (bufMessage)
                                                   {
                                                     if (bufMessage.toString().contains(" is already registered (ID= "))
                                                     {
                                                       bufMessage.getBuffer().setLength(0);
                                                       
                                                       bNewLine          = false;
                                                       bIgnoreTheMessage = false;
                                                       
                                                       expectEvent[0]    =
                                                       expectEvent[1]    =
                                                       expectEvent[2]    = 0;
                                                     }
                                                     bFirstLineChecked = true;
                                                   } // bufMessage sync
                                                 }
                                                 else
                                                 {
                                                   // Any later line end finishes the message: capture
                                                   // stops and what was gathered is kept. The only
                                                   // exception is when glBadErrorForamtting is set and
                                                   // the whole buffer equals ' is already registered '
                                                   // ignoring case; the buffer is then emptied.
                                                   bIgnoreTheMessage = true;
                                                   
                                                   if( glBadErrorForamtting && bufMessage != null )
                                                   {
                                                      if( bufMessage.toString().equalsIgnoreCase(" is already registered ") )
                                                           bufMessage.getBuffer().setLength(0);
                                                   }
                                                 }
                                               } // if c== '\n' ...
                                               // The first line end itself is captured, so the
                                               // message spans the rest of the marker line and the
                                               // line after it. For example, 'ERROR: bad\nmore\n'
                                               // yields ' bad\nmore'; with CRLF endings the CR is
                                               // kept and the LF ends capture.
                                               if (bNewLine && !bIgnoreTheMessage)
                                               {
                                                 if (bufMessage == null)
                                                   bufMessage = new StringWriter();
                                                 synchronized (bufMessage)
                                                 {
                                                   if (cBracket != 0)
                                                   {
                                                     bufMessage.write(cBracket);
                                                     cBracket = 0;
                                                   }
                                                   bufMessage.write(c);
                                                 }
                                               }
                                             }
                                             else if (!bIgnoreTheMessage)
                                             {
                                               
                                               // Only with glBadErrorForamtting set: a '[' seen
                                               // after the first line break starts capture without
                                               // any ERROR marker.
                                               if (!bNewLine && glBadErrorForamtting && !bExpectNewLine && c == '[')
                                               {
                                                 bNewLine = true;
                                                 cBracket = (byte) c;
                                               }
                                               
                                               if (!bNewLine)
                                               {
                                                 // Trace for 'ERROR 01234:': the five letters raise
                                                 // slots 0 and 1 to 5. The space resets slot 0 and
                                                 // sets slot 1 to 6, each of exactly five digits
                                                 // advances slot 1 to 11, and the colon then starts
                                                 // capture. 'ERROR:' starts capture straight after
                                                 // the letters, and any other character resets both
                                                 // counters.
                                                 if (expectEvent[0] == 0 && c == 'E')
                                                 {
                                                   expectEvent[0]++;
                                                   expectEvent[1]++;
                                                 }
                                                 else if (expectEvent[0] == 1 && c == 'R')
                                                 {
                                                   expectEvent[0]++;
                                                   expectEvent[1]++;
                                                 }
                                                 else if (expectEvent[0] == 2 && c == 'R')
                                                 {
                                                   expectEvent[0]++;
                                                   expectEvent[1]++;
                                                 }
                                                 else if (expectEvent[0] == 3 && c == 'O')
                                                 {
                                                   expectEvent[0]++;
                                                   expectEvent[1]++;
                                                 }
                                                 else if (expectEvent[0] == 4 && c == 'R')
                                                 {
                                                   expectEvent[0]++;
                                                   expectEvent[1]++;
                                                 }
                                                 else if (expectEvent[0] == 5 && c == ':')
                                                 {
                                                   bNewLine = true;
                                                   expectEvent[1] = 0;
                                                 }
                                                 else if (expectEvent[1] == 5 && c == ' ')
                                                 {
                                                   expectEvent[0] = 0;
                                                   expectEvent[1]++;
                                                 }
                                                 else if (expectEvent[1] == 6 && (c >= '0' && c <= '9'))
                                                   expectEvent[1]++;
                                                 else if (expectEvent[1] == 7 && (c >= '0' && c <= '9'))
                                                   expectEvent[1]++;
                                                 else if (expectEvent[1] == 8 && (c >= '0' && c <= '9'))
                                                   expectEvent[1]++;
                                                 else if (expectEvent[1] == 9 && (c >= '0' && c <= '9'))
                                                   expectEvent[1]++;
                                                 else if (expectEvent[1] == 10 && (c >= '0' && c <= '9'))
                                                   expectEvent[1]++;
                                                 else if (expectEvent[1] == 11 && c == ':')
                                                   bNewLine = true;
                                                 else
                                                   expectEvent[0] = expectEvent[1] = 0;
                                               } // event
                                               
                                               if (!bNewLine)
                                               {
                                                 // This matcher is checked only when the ERROR
                                                 // matcher did not start capture on this character,
                                                 // and a mismatch resets only slot 2. Both matchers
                                                 // see every character, so the ERROR inside
                                                 // 'NDLERROR' also advances slots 0 and 1;
                                                 // 'NDLERROR:' is therefore caught by the first
                                                 // matcher and 'NDLERROR ' by this one.
                                                 if (expectEvent[2] == 0 && c == 'N')
                                                   expectEvent[2]++;
                                                 else if (expectEvent[2] == 1 && c == 'D')
                                                   expectEvent[2]++;
                                                 else if (expectEvent[2] == 2 && c == 'L')
                                                   expectEvent[2]++;
                                                 else if (expectEvent[2] == 3 && c == 'E')
                                                   expectEvent[2]++;
                                                 else if (expectEvent[2] == 4 && c == 'R')
                                                   expectEvent[2]++;
                                                 else if (expectEvent[2] == 5 && c == 'R')
                                                   expectEvent[2]++;
                                                 else if (expectEvent[2] == 6 && c == 'O')
                                                   expectEvent[2]++;
                                                 else if (expectEvent[2] == 7 && c == 'R')
                                                   expectEvent[2]++;
                                                 else if (expectEvent[2] == 8 && c == ' ')
                                                 {
                                                   bNewLine = true;
                                                 }
                                                 else
                                                   expectEvent[2] = 0;
                                               }
                                             } // !bIgnoreTheMessage
                                             // Output is copied to glTo line by line whatever the
                                             // capture state. Each char here holds one byte as
                                             // read; a complete line is passed through encodeUTF8
                                             // and written while holding glTo's lock, so lines
                                             // from the two readers sharing one log are not mixed.
                                             if (glTo != null)
                                             {
                                               if (bufFile == null)
                                                 bufFile = new StringWriter();
                                               bufFile.write(c);
                                               if (c == '\n')
                                               {
                                                 synchronized (glTo)
                                                 {
                                                   glTo.write(glConnection.encodeUTF8(bufFile.toString()));
                                                   glTo.flush();
                                                   bufFile = null;
                                                 }
                                               }
                                             }
                                           } // while read
                                           // A last line without a trailing LF is written once the
                                           // stream ends.
                                           if (bufFile != null)
                                           {
                                             synchronized (glTo)
                                             {
                                               glTo.write(glConnection.encodeUTF8(bufFile.toString()));
                                               glTo.flush();
                                             }
                                           }
                                           // A message counts only if capture is still on at end
                                           // of stream (bNewLine stays true after capture stops).
                                           // An empty buffer becomes null, meaning no error.
                                           if (bNewLine && bufMessage != null)
                                           {
                                             synchronized (bufMessage)
                                             {
                                               szMessage = bufMessage.toString();
                                             }
                                             if (szMessage.length() < 1)
                                               szMessage = null;
                                           }
                                         }
                                         catch (IOException e)
                                         {
                                           // A read failure is printed and falls through, so
                                           // glDone is still set below.
                                           System.out.println(e.getMessage());
                                         }
                                         if (glDone != null)
                                         {
                                           // With no message, the slot becomes 1 unless it already
                                           // holds a non-zero code. A message containing the
                                           // session-limit text gives 3 so callers can tell it
                                           // apart, and any other message gives 2.
                                           if (szMessage == null)
                                             glDone[0] = (glDone[0] == 0 ? 1 : glDone[0]);
                                           else if( szMessage.contains("Maximum number of sessions reached") )
                                             glDone[0] = LOAD_EXIT_RECOVERABLE;
                                           else
                                             glDone[0] = 2;
                                         }
                                       }
                                     }, glThreadName);
    // Made a daemon so a reader blocked on the stream does not keep the JVM alive.
    thread.setDaemon(true);
    thread.start();
  }
  
  private FASConnection m_Connection = null;
  private FASStatement  m_Statement  = null;
  private int           m_Number     = -1;
  /**
   * Assigned by makeLoader only after the thread has started; volatile because run polls it from
   * this thread.
   */
  private volatile SCT  m_SCT        = null;
  /**
   * Becomes true only through close(true), that is process(); run passes it to the SCT's save.
   */
  private boolean       m_bSave      = false;
  private Process       m_Process    = null;
  /**
   * Set first thing in run; makeLoader spins on it before creating the SCT.
   */
  private volatile boolean m_bStarted = false;
  /**
   * Makes closing stdin and the save-or-destroy choice happen on the first close call only.
   */
  private boolean       m_bClosed    = false;
  /**
   * The message buffer shared by both readers; run uses its trimmed text as the error detail.
   */
  private StringWriter  m_Error      = null;
  /**
   * Exit slots of the stderr reader (m_Done1) and the stdout reader (m_Done2), written by the
   * stream threads and polled by check and run.
   */
  private int[]         m_Done1      = null;
  private int[]         m_Done2      = null;
  
  /**
   * Files deleted on every close call; addFiles appends to this list.
   */
  private final LinkedList<File>  m_Files      = new LinkedList<File>();
  /**
   * m_Debug receives a copy of every byte sent to the process, and m_Log receives both readers'
   * output; run closes both once the readers are done.
   */
  private OutputStream            m_Debug      = null;
  private OutputStream            m_Log        = null;
  
  /**
   * The first call closes the process's stdin, then either marks the result to be saved and lets
   * the process finish (bSave true) or destroys the process. Later calls skip that step but still
   * delete any files added since. Each file is removed from the list before delete is tried, so a
   * failed delete does not stall the loop.
   */
  private final synchronized void close(boolean bSave)
  {
    if (m_bClosed == false)
    {
      m_bClosed = true;
      try
      {
        m_Process.getOutputStream().close();
      }
      catch (Exception e)
      {
      }
      if (bSave)
        m_bSave = true;
      else
        m_Process.destroy();
    }
    
    while (m_Files.size() > 0)
    {
      try
      {
        m_Files.remove(0).delete();
      }
      catch (Exception e)
      {
      }
    }
  }
  
  /**
   * Private, so instances come only from makeLoader, which also sets m_Log; the thread name
   * 'LOADER: n' matches the readers' 'LOADER: n(E)' and 'LOADER: n(O)'.
   */
  private Loader(FASConnection con,
                 FASStatement  stm,
                 OutputStream  dbg,
                 int           num,
                 Process       p,
                 File          f,
                 StringWriter  out,
                 int[]         d1,
                 int[]         d2)
  {
    super("LOADER: " + num);
    m_Connection = con;
    m_Statement  = stm;
    m_Debug      = dbg;
    m_Number     = num;
    m_Process    = p;
    m_Error      = out;
    m_Done1      = d1;
    m_Done2      = d2;
  }
  
  final void addFiles(LinkedList<File> files)
  {
    m_Files.addAll(files);
  }
  
  private static void closeQuietly(Closeable c)
  {
    if (c != null)
    {
      try
      {
        c.close();
      }
      catch (IOException e)
      {
      }
    }
  }
  
  /**
   * Returns quietly while both exit slots are still 0. Once either reader has finished, with any
   * code, it waits in 100 ms steps (an interrupt ends the wait) until both have finished, then
   * always throws. It prefers the connection's exception for this loader number. Only when that is
   * null does it build a message reporting premature termination, naming the SCT and the process
   * exit value, or 'not yet exited' while the process is alive.
   */
  final void check(LOGGER logger) throws SQLException
  {
    if (m_Done1[0] != LOAD_EXIT_NOT_DONE || m_Done2[0] != LOAD_EXIT_NOT_DONE)
    {
      // wait for both output readers to finish
      while (m_Done1[0] == LOAD_EXIT_NOT_DONE || m_Done2[0] == LOAD_EXIT_NOT_DONE) {
        try
        {
          Thread.sleep(100);
        }
        catch (Exception e)
        {
          break;
        }
      }
      SQLException se = m_Connection.makeLoadException(logger, m_Statement, m_Number);
      if (se == null)
      {
        String exitValue;
        try
        {
          exitValue = String.valueOf(m_Process.exitValue());
        }
        catch (IllegalThreadStateException itse)
        {
          exitValue = "not yet exited";
        }
        se = logger.SQLException("SCT creation error (" + m_SCT.getName() + "): Loader terminated prematurely (exit value:" + exitValue + ")");
      }
      throw se;
    }
  }
  
  final int getNumber()
  {
    return m_Number;
  }
  
  final FASStatement getStatement()
  {
    return m_Statement;
  }
  
  final void kill()
  {
    close(false);
  }
  
  /**
   * Synchronized, so rows sent from several threads reach the process stdin whole. The first len
   * bytes of in go to the process and, when a debug stream exists, to the data file as well; a
   * null array only flushes. An IOException becomes a SQLException from the logger.
   */
  final synchronized void input(LOGGER logger, byte[] in, int len) throws SQLException
  {
    try
    {
      if (in != null)
      {
        m_Process.getOutputStream().write(in, 0, len);
        if (m_Debug != null)
        {
          m_Debug.write(in, 0, len);
          m_Debug.flush();
        }
      }
      m_Process.getOutputStream().flush();
    }
    catch (IOException ioe)
    {
      throw logger.SQLException(ioe);
    }
  }
  
  final boolean isStarted()
  {
    return m_bStarted;
  }
  
  /**
   * Normal finish: ends input but keeps the process running, so run can save the result.
   */
  final void process()
  {
    close(true);
  }
  
  /**
   * Waits for the process, then for makeLoader to attach m_SCT and for both readers to finish, so
   * the log, debug file and shared message are complete before use. A non-zero exit is turned into
   * an error text and passed to unregisterLoader. With exit 0 the SCT is saved and, under
   * autocommit, registered with the statement.
   */
  @Override
  public final void run()
  {
    int    exit      = 0;
    m_bStarted = true;
    try
    {
      exit = m_Process.waitFor();
    }
    catch (Exception e)
    {
    }
    
    // Covers a process that exits before makeLoader attaches the SCT, since m_SCT is dereferenced
    // below; an interrupt ends the wait.
    while (m_SCT == null)
    {
      try
      {
        Thread.sleep(50);
      }
      catch (Exception e)
      {
        break;
      }
    }
    
    // wait for both output readers to finish
    while (m_Done1[0] == LOAD_EXIT_NOT_DONE || m_Done2[0] == LOAD_EXIT_NOT_DONE) {
      try
      {
        Thread.sleep(100);
      }
      catch (Exception e)
      {
        break;
      }
    }
    
    closeQuietly(m_Log);
    closeQuietly(m_Debug);
    
    String szError             = null;
    
    // Example: exit 1 with message '  bad row ' gives 'SCT creation error (<name>): bad row', and
    // an empty or missing message gives the same lead followed by 'unknown error'. On exit 0,
    // szError stays null, and that null is what unregisterLoader receives.
    if (exit != 0)
    {
      String message = (m_Error == null ? null : m_Error.toString().trim());
      String leadStr = "SCT creation error (" + m_SCT.getName() + "): ";
      
      if( message == null || message.length() < 1 )
        szError = leadStr + "unknown error";
      else
        szError = leadStr + message;
    }

    // Remove the loader from the struture of started loaders.
    m_Connection.unregisterLoader(Loader.this, szError);

    // The SCT is saved only for exit value 0; m_bSave tells it whether process() ended input.
    if (exit == 0)
    {
      m_SCT.save(m_bSave);
      if (m_Connection.m_bAutocommit)
        m_SCT.register(m_Statement);
    }

  }

  
  /**
   * Builds and starts one loader and returns it with its SCT attached and the header already sent,
   * or returns null when table is null. Only loader id 0 writes the ini and DDL files, which the
   * control file of every id refers to.
   */
  static final Loader makeLoader(FASConnection connection,
                                 FASStatement  statement,
                                 String        folder,
                                 String        user,
                                 String        schema,
                                 String        table,
                                 SQLDA         sqlda,
                                 int           loaderId) throws SQLException
  {
    if (table == null)
      return null;
    
    String ddlFile = folder + System.getProperty("file.separator") + "load.ddl";
    String ndlFile = folder + System.getProperty("file.separator") + loaderId + ".ndl";
    // Unless the connection fixes one SCT file, the name is built from the repository prefix
    // joined as it is. For example, repository '/r/', schema 'S', table 'T', user 'u' and id 2
    // give '/r/S_T_u-2.sct', and the same values without a schema give '/r/T_u-2.sct'.
    String sctFile = connection.m_szSCTFile != null ? connection.m_szSCTFile : (connection.m_szRepository + (schema == null ? "" : schema + "_") + table + "_" + user + "-" + loaderId + ".sct");
    
    BufferedWriter writer = null;
    
    if (loaderId == 0)
    {
      
      // For non-local driver types an ssa.ini is written: a section header whose name depends on
      // the type (HDFS, HCP and EMC have their own, others use CONNECTION) plus the driver name,
      // then one line per parameter after splitting on ';', so 'a=1;b=2' gives two lines.
      if( connection.m_DriverType != FASConnection.DRIVER_TYPE.LOCAL )
      {
        try
        {
          String sectionName = connection.m_DriverType == FASConnection.DRIVER_TYPE.HDFS?"HADOOP_CONNECTION":
                               (connection.m_DriverType == FASConnection.DRIVER_TYPE.HCP?"HCP_CONNECTION":
                               (connection.m_DriverType == FASConnection.DRIVER_TYPE.EMC?"CAS_CONNECTION":"CONNECTION"));
          
          writer = new BufferedWriter(new FileWriter(folder + System.getProperty("file.separator") + "ssa.ini", false));
          writer.write("["+sectionName+" "+connection.m_szDriverName+"]");
          writer.newLine();
          
          String[] lines = connection.m_szDriverParameters == null ? null : connection.m_szDriverParameters.split(";");
          if( lines != null ) for(String line : lines)
          {
            writer.write(line);
            writer.newLine();
          }
          writer.close();
        }
        catch (IOException ioe)
        {
          throw statement.SQLException(ioe);
        }
        finally
        {
          closeQuietly(writer);
        }
      }
      try
      {
        writer = new BufferedWriter(new FileWriter(ddlFile, false));
        // Schema and table names are double-quoted; an empty or null schema writes no schema
        // statements.
        if (schema != null && schema.length() > 0)
        {
          writer.write("CREATE SCHEMA \"" + schema + "\";");
          writer.newLine();
          writer.write("SET SCHEMA \"" + schema + "\";");
          writer.newLine();
        }
        writer.write("CREATE TABLE \"" + table + "\"(");
        // Columns come from the SQLDA in order 1 to getCount(); for columns A and B the line reads
        // CREATE TABLE "T"("A" typeA,"B" typeB);
        for (int i = 1; i <= sqlda.getCount(); i++)
        {
          if (i > 1)
            writer.write(",");
          writer.write("\"" + sqlda.getName(i) + "\" " + sqlda.getFullTypeName(i));
        }
        writer.write(");");
        writer.newLine();
        
        writer.close();
      }
      catch (IOException ioe)
      {
        throw statement.SQLException(ioe);
      }
      catch (Exception ioe)
      {
        throw statement.SQLException(ioe);
      }
      finally
      {
        closeQuietly(writer);
      }
    }
    
    try
    {
      // The per-loader control file reads records from the process's standard input as CSV with
      // getCount() fields, separators given as hex escapes, and maps them to the target table.
      writer = new BufferedWriter(new FileWriter(ndlFile, false));
      
      writer.write("IMPORT @STD_INPUT");
      writer.newLine();
      writer.write("{");
      writer.newLine();
      writer.write("  SCTFILE:@" + sctFile);
      writer.newLine();
      // ddlFile is set above for every id, so each control file names load.ddl, including those of
      // loaders that did not write it.
      if (ddlFile != null)
      {
        writer.write("  DDLFILE:@\"" + ddlFile + '"');
        writer.newLine();
      }
      writer.write("  LOAD:0");
      writer.newLine();
      writer.write("  RECORD");
      writer.newLine();
      writer.write("  {");
      writer.newLine();
      writer.write("    CSVFORMAT");
      writer.newLine();
      writer.write("    (");
      writer.newLine();
      writer.write("      NUMBEROFFIELDS:" + sqlda.getCount());
      writer.newLine();
      writer.write("      FIELDSEPARATOR:'\\x2c'");
      writer.newLine();
      writer.write("      RECORDSEPARATOR:'\\x0A'");
      writer.newLine();
      writer.write("    )");
      writer.newLine();
      writer.write("  }");
      writer.newLine();
      // The target table is quoted and, when a schema is given, qualified by the quoted schema, as
      // in "S"."T".
      writer.write("  " + (schema == null || schema.length() == 0 ? "\"" + table + "\"" : "\"" + schema + "\".\"" + table + "\""));
      writer.newLine();
      writer.write("  {");
      writer.newLine();
      // Each line pairs an unquoted column name with a positional field name f1, f2 and so on, in
      // CSV field order.
      for (int i = 1; i <= sqlda.getCount(); i++)
      {
        writer.write("    " + sqlda.sqlvar(i).getName() + " f" + i);
        writer.newLine();
      }
      writer.write("  }");
      writer.newLine();
      writer.write("}");
      writer.newLine();
      writer.close();
    }
    catch (IOException ioe)
    {
      throw statement.SQLException(ioe);
    }
    catch (Exception ioe)
    {
      throw statement.SQLException(ioe);
    }
    finally
    {
      closeQuietly(writer);
    }
    
    try
    {
      statement.log(LOGGER.LEVEL.INFORMATION, "starting loader for " + connection.m_szHost + ":" + connection.m_Port);
      // Arguments are the loader executable, the flags -b -k 0, the word connection, the catalog,
      // the credential argument and the control file last; NUCLEUS is set to SUPPORT: followed by
      // the working folder.
      ProcessBuilder builder = new ProcessBuilder(connection.m_szLoader,
                                                  "-b", "-k", "0",
                                                  "connection", connection.m_szCatalog,
                                                  (ddlFile == null ?
                                                    (connection.m_szUsername + (connection.m_szPassword == null ? "" : "/" + connection.m_szPassword)) : "XXX"),
                                                  ndlFile);
      builder.environment().put("NUCLEUS", "SUPPORT:" + folder);
      Loader  loader = null;
      // load-<id>.txt collects both readers' output, and data-<id>.txt gets a copy of every byte
      // fed to the process. Both are closed here if the process fails to start; otherwise run
      // closes them.
      FileOutputStream log = new FileOutputStream(new File(folder, "load-" + loaderId + ".txt"));
      StringWriter out = new StringWriter();
      File dataFile = new File(folder, "data-" + loaderId + ".txt");
      FileOutputStream debug = new FileOutputStream(dataFile);
      Process p;
      try
      {
        p = builder.start();
      }
      catch (IOException e)
      {
        closeQuietly(log);
        closeQuietly(debug);
        throw e;
      }
      
      // Each reader gets its own exit slot, starting at 0 so check and run treat it as still
      // running.
      int[] d1  = new int[1];
      int[] d2  = new int[1];
      d1[0] = LOAD_EXIT_NOT_DONE;
      d2[0] = LOAD_EXIT_NOT_DONE;
      
      // Both readers share the log and the message writer out, with bracket detection off; out
      // becomes m_Error, so an error seen on either stream reaches run's message.
      stream(connection, statement, p.getErrorStream(), log, d1, out, false, "LOADER: " + loaderId + "(E)");
      stream(connection, statement, p.getInputStream(), log, d2, out, false, "LOADER: " + loaderId + "(O)");
      
      loader = new Loader(connection, statement, debug, loaderId, p, dataFile, out, d1, d2);
      loader.m_Log = log;
      // Registered with the connection before the thread starts, so the connection knows of it
      // before run can unregister it.
      connection.registerLoader(loader);
      loader.start();
      
      // Waits until run has begun; the SCT is created only after that, and run in turn waits for
      // the SCT, so this order must be kept.
      while (loader.m_bStarted == false)
      {
        try
        {
          Thread.sleep(50);
        }
        catch (Exception e)
        {
          break;
        }
      }
      loader.m_SCT = new SCT(connection, statement, sctFile, folder, loaderId);
      connection.registerSCT(loader.m_SCT);
      // Three header bytes go to the process stdin before any row data, and through input they
      // also land in the data file.
      final byte[] header = { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF };
      loader.input(statement, header, header.length);
      return loader;
    }
    catch (SQLException sqlExc)
    {
      // SQLExceptions pass through unchanged; any other failure, including a process that cannot
      // start, is wrapped by the statement.
      throw sqlExc;
    }
    catch (Exception e)
    {
      throw statement.SQLException(e);
    }
  }
}
