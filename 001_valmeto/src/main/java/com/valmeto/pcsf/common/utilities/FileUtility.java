package com.valmeto.pcsf.common.utilities;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFObjectFactory;
import com.valmeto.pcsf.common.PCSFQName;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.logclient.LogServiceLogger;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Provides convenience methods to read, write, and manipulate files for PCS Framework.
 */
 public final class FileUtility
{
    /**
     * New line character.
     */
    public static final String NEW_LINE = System.getProperty("line.separator");

    /**
     * Colon separator.
     */
    public static final String COLON = ": ";

    /**
     * File extension for configuration files.
     */
    public static final String CONFIG_FILE_EXTENSION = ".cfg";

    /**
     * File extension for the temporary file written before it replaces the target file.
     */
    private static final String TEMP_FILE_EXTENSION = ".temp";

    // Keep constructor private to prevent instantiation.
    private FileUtility() { super(); }

    public static String getIndexFileExtension() { return INDEX_FILE_EXTENSION; }

    public static String getDatFileExtension()  { return DAT_FILE_EXTENSION; }

    private static final String DAT_FILE_EXTENSION = ".dat";
    private static final String INDEX_FILE_EXTENSION = ".idx";
    private static final int BUF_SIZE = 10240;

    /**
     * Read the domain configuration information from a file.
     *
     * @param fileName - filename from which configuration information will be read - never null.
     * @param type - type of configuration information in object used for construction of exception
     * messages - never null.
     *
     * @return PCSFObject deserialized from the file.
     *
     * @throws PCSFException if the file cannot be opened or deserialized.
     */ 
     public static PCSFObject readConfigFile(String fileName, String type)
              throws PCSFException
    {
        FileInputStream fis = null;
        try
        {
            // A missing file raises FileNotFoundException here; it is caught as IOException and
            // reported as a deserialize failure, not as an open failure.
            fis = new FileInputStream(fileName);
            return readInputStream(fis, fileName, type);
        }
        catch (IOException e)
        {
            String[] messageArgs = {type, fileName, e.getMessage()};
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.FILE_CANNOT_DESERIALIZE_CONFIG_FILE, messageArgs);
            LogServiceLogger.error(err, e);
            throw new PCSFConfigException(err, e);
        }
        finally
        {
            if (fis != null)
            {
                try { fis.close(); } catch (IOException fe) { }
            }
        }
    }

    /**
     * Read the domain configuration information from an input stream.
     *
     * @param inputStream - stream from which configuration information will be read - never null.
     * @param fileName - filename used for construction of exception messages.
     * @param type - type of configuration information in object used for construction of exception
     * messages - never null.
     *
     * @return PCSFObject deserialized from the stream.
     *
     * @throws PCSFException if the stream cannot be deserialized.
     */ 
     public static PCSFObject readInputStream(InputStream inputStream, String fileName, String type)
            throws PCSFException
    {
        PCSFObject config = null;

        try
        {
            config = PCSFObjectFactory.deserialize(inputStream);
        }
        catch (FileNotFoundException t)
        {
            String[] messageArgs = { fileName };
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.FILE_CANNOT_OPEN_CONFIG_FILE, messageArgs);
            LogServiceLogger.error(err, t);
            throw new PCSFConfigException(err, t);
        }
        catch (IOException e)
        {
            String[] messageArgs = {type, fileName, e.getMessage()};
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.FILE_CANNOT_DESERIALIZE_CONFIG_FILE, messageArgs);
            LogServiceLogger.error(err, e);
            throw new PCSFConfigException(err, e);
        }
        catch (PCSFException t)
        {
            String[] messageArgs = {type, fileName, t.getMessage()};
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.FILE_CANNOT_DESERIALIZE_CONFIG_FILE, messageArgs);
            LogServiceLogger.error(err, t);
            throw new PCSFConfigException(err, t);
        }

        return(config);
    }

    /**
     * Update the domain configuration file on the hard drive.
     *
     * @param config - configuration object - never null.
     * @param type - type of configuration information in object used for construction of exception
     * messages - never null.
     * @param qName - QName passed on to serialization.
     * @param fileName - filename to which configuration information will be written. Never null.
     *
     * @throws PCSFException
     */
    public static void updateConfigFile(PCSFObject config, String type, PCSFQName qName, String fileName)
              throws PCSFException
    {
        OutputStreamWriter outputStream = null;

        try
        {
            // Content goes to a sibling ".temp" file first and replaces the target only after
            // writing succeeds, so an exception during serialization leaves the existing file in
            // place.
            String tempFileName = fileName + TEMP_FILE_EXTENSION;
            File tempFile = new File(tempFileName);
            clearContent(tempFile);

            FileOutputStream fos = new FileOutputStream(tempFile);
            BufferedOutputStream fw = new BufferedOutputStream(fos, BUF_SIZE);
            outputStream = new OutputStreamWriter(fw, "UTF-8");
            PCSFObjectFactory.serialize(config, qName, outputStream, true);
            outputStream.flush();
            FileDescriptor fd = fos.getFD();
            // Forces bytes already handed to the file out to the storage device before the rename.
            fd.sync();

            outputStream.close();
            // Nulled so the finally block does not close it a second time.
            outputStream = null;

            //rename the temporary file
            File configFile = new File(fileName);
            FileUtility.renameFile(tempFile, configFile); 

        }
        catch (IOException t)
        {
            String[] messageArgs = {type};
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.FILE_CANNOT_UPDATE_CONFIG_FILE, messageArgs);
            LogServiceLogger.error(err, t);
            throw new PCSFConfigException(err, t);
        }
        finally
        {
            if (outputStream != null)
            {
                try { outputStream.close();} catch (IOException fe) { }
            }
        }
    }

    /**
     * Reads the contents of a text file into a List of strings, one element for each line.
     *
     * @param fileName file to read - never null.
     *
     * @return the List - never null but may be empty.
     *
     * @throws IOException
     */         
     public static List readLines(String fileName)
              throws IOException
    {
        FileReader fr = null;
        try
        {
            fr = new FileReader(fileName);
            BufferedReader br = new BufferedReader(fr);
            // The helper closes the BufferedReader too; closing the FileReader again in finally
            // covers exceptions thrown before that.
            return(readLines(br));
        }
        finally
        {
            if (fr != null)
            {
                fr.close();
            }
        }
    }

    /**
     * Reads the contents of a stream into a List of strings, one element for each line.
     *
     * @param input stream to read - never null.
     *
     * @return the List - never null but may be empty.
     *
     * @throws IOException
     */         
     public static List readLines(InputStream input)
            throws IOException
    {
        InputStreamReader isr = null;
        try
        {
            // Decodes with the platform default charset.
            isr = new InputStreamReader(input);
            BufferedReader br = new BufferedReader(isr);
            return(readLines(br));
        }
        finally
        {
            if (isr != null)
            {
                isr.close();
            }
            // The caller's stream is closed as well; ownership passes to this method.
            input.close();
        }
    }

    /**
     * Reads the contents of a reader into a List of strings, one element for each line.
     *
     * @param br reader to read - may be null.
     *
     * @return the List - never null but may be empty.
     *
     * @throws IOException
     */         
     public static List readLines(BufferedReader br)
              throws IOException
    {
        // Line terminators are stripped. A null reader gives an empty list and the reader is
        // closed on normal completion.
        List fileContent = new ArrayList();

        // ...bail if there is no reader.
        if (br == null)
        {
            return(fileContent);
        }

        String temp = null;
        while ( true)
        {
            temp = br.readLine();
            if (temp == null)
            {
                break;
            }
    
            fileContent.add(temp);
        }
    
        br.close();
    
        return(fileContent);
    }

    /**
     * Replaces contents of a file with supplied text.
     *
     * @param fileName file to write - never null. If necessary will be created.
     * @param list - text to write.
     *
     * @throws IOException
     */ 
    public static void writeFile(String fileName, String list)
           throws IOException
    {
        FileWriter fw = null;
        try
        {
            // FileWriter truncates an existing file and writes in the platform default charset.
            fw = new FileWriter(fileName);
            fw.write(list);
        }
        finally
        {
            if (fw != null)
            {
                fw.close();
            }
        }
    }

    /**
     * Replaces contents of a file with supplied lines.
     *
     * @param fileName file to write - never null. If necessary will be created.
     * @param list - list of strings.
     *
     * @throws IOException
     */ 
    public static void writeLines(String fileName, List list)
           throws IOException
    {
        FileWriter fw = new FileWriter(fileName);
        try
        {
            int numItems = list.size();
            for (int i=0; i < numItems; i++)
            {
                fw.write((String) list.get(i));
                // Every line, including the last, is followed by the platform separator. An empty
                // list gives an empty file.
                fw.write(NEW_LINE);
            }
        }
        finally
        {
            if (fw != null)
            {
                fw.close();
            }
        }
    }

    // Directory for log files.
    private static String LOG_FILE_DIRECTORY = null;

    /*
        initialize the log file directory
    */
    static 
    {
        // The field is declared with "= null" above this block. Static initializers run in textual
        // order, so moving that declaration below this block would reset the value set here.
        LOG_FILE_DIRECTORY = System.getProperty("INFA_HOME");
        if ( ( StringUtility.isEmpty(LOG_FILE_DIRECTORY) ) )
        {
            // fall back to the developer setting...
            LOG_FILE_DIRECTORY = System.getProperty("INFA_DEV_LOG_DIR");  
            
            if ( ( StringUtility.isEmpty(LOG_FILE_DIRECTORY) ))
            {
                // ...and as last resort use the temp dir.
                LOG_FILE_DIRECTORY = System.getProperty("java.io.tmpdir"); 
            }            
        }
        else
        {
            // Only an INFA_HOME value gets the server/tomcat/logs suffix; the developer and temp
            // directories are used as given.
            LOG_FILE_DIRECTORY += File.separatorChar + "server"
                    + File.separatorChar + "tomcat" + File.separatorChar + "logs";
        }
        
        // ...ensure existence of the log file directory.
        File logFileDirectory = new File( LOG_FILE_DIRECTORY );
        if( !logFileDirectory.exists() )
        {
            // mkdir creates only the last path level, and its result is ignored.
            logFileDirectory.mkdir();
        }    
    }
    
    /**
     * Get log file directory.
     *
     * @return String - log file directory. 
     */
     public static String getLogFileDirectory() { return LOG_FILE_DIRECTORY; }

    /**
     * @param file in file to clear content and keep.
     *
     * @throws IOException
     */     
     public static void clearContent(File file)
            throws IOException 
    {
        if (file.exists()) 
        { 
            // Delete and recreate leaves an empty file whether or not one existed.
            file.delete();
        }

        file.createNewFile();
    }

    /**
     * Replaces dest with src; does nothing if either is null.
     *
     * @param src
     * @param dest
     *
     * @throws IOException
     */ 
     public static void renameFile(File src, File dest)
            throws IOException 
    {
        if (src == null
            || dest == null)
        {
            return;
        }

        // The existing dest is replaced by the move; a failed move throws and leaves dest in place.
        Files.move(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Recursively delete a file or a directory.
     *
     * @param targetFile file to delete.
     * @param filter - file filter that determines which files should be deleted.
     *
     * @return boolean true if deletion was complete, false if not.
     */     
     public static boolean delete(File targetFile, FileFilter filter)
    {
        boolean result = true;

        if( targetFile != null 
            && targetFile.exists() )
        {
            if( targetFile.isDirectory() )
            {
                File children[] = targetFile.listFiles();

                if( children != null )
                {
                    for (int i = 0; i < children.length; i++)
                    {
                        // The recursive call comes first so that one failure does not
                        // short-circuit deletion of the remaining siblings.
                        result = delete(children[i], filter) && result;
                    }
                }

                // A directory is removed only if every accepted child was deleted and the filter
                // accepts the directory itself.
                if( result && ( filter == null || filter.accept(targetFile)) )
                {
                    result = targetFile.delete() && result;
                }
            }
            else
            {
		// Files rejected by the filter are left in place and do not make the result false.
		if( filter == null || filter.accept(targetFile) )
                {
                    result = targetFile.delete() && result;
                }               
            }
        }

        return( result );
    }

    /**
     * Recursively delete a file or a directory.
     *
     * @param targetFile file to delete.
     *
     * @return boolean true if deletion was complete, false if not.
     */     
     public static boolean delete(File targetFile) { return(delete(targetFile, null)); }

    /**
     * Recursively walk a directory structure to get the total number of bytes of all files under it.
     *
     * @param targetFile - directory to walk.
     *
     * @return long - number of bytes of all files under directory.
     */     
     public static long getTotalBytes(File targetFile)
    {
        long totalBytes = 0;

        if( targetFile != null 
            && targetFile.exists() )
        {
            if( targetFile.isDirectory() )
            {
                File children[] = targetFile.listFiles();

                // listFiles returns null on an I/O error, and such a directory's contents are then
                // not counted.
                if( children != null )
                {
                    for (int i = 0; i < children.length; i++)
                    {
                        totalBytes += getTotalBytes(children[i]);
                    }
                }
            }

            // Adds the target's own length, directories included.
            totalBytes += targetFile.length();
        }

        return totalBytes;
    }

    /**
     * Return the extension part of a given file name. e.g. "xyz.txt" will return ".txt".
     * @param filename
     * @return the file extension.
     */     
    public static String getFileNameExtension( String filename )
    {
        int dotpos = filename.lastIndexOf('.');
        String extension = "";
        // "dotpos > 0" makes a leading-dot name such as ".profile" give "". "a.tar.gz" gives
        // ".gz", and a name without a dot gives "".
        if( dotpos > 0 )
        {
            extension = filename.substring(dotpos);
        }
        
        return( extension );
    }

    public static boolean isRelativePath( String path )
    {
        File file = new File( path );	
        // Absolute means absolute under the running platform's rules in java.io.File.
        return( !file.isAbsolute() );
    }
}
