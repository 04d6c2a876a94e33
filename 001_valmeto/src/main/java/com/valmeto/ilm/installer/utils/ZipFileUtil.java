package com.valmeto.ilm.installer.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * This utility class provides zip file related utility methods
 */
public class ZipFileUtil {

    public static final int BUFFER_SIZE = 2048;
    /**
     * Path prefix inside the zip for the entry being written. It is shared static state that the
     * recursion changes and restores, so every method that touches it is synchronized on the
     * class.
     */
    private static volatile String entryname = "";

    //initializes the log4j logger
    private static Logger log = Logger.getLogger(ZipFileUtil.class);

    /**
     * Creates zip file by zipping the contents of <code>entryDirPath</code> The
     * name of zip file is determined by <code>zipPath</code> All the files in
     * <code>entryDirPath</code> directory will be stored in some directory
     * within zip file; name of this directory will match the name of
     * <code>entryDirPath</code> directory
     * 
     * @param zipPath - target zip file's path
     * @param entryDirPath - path to directory whose contents need to be zipped
     * @throws Exception
     *             if entry directory does not exist
     */
    public static synchronized void createZipFile(String zipPath, String entryDirPath) throws Exception {
        // Defaults: recurse into subdirectories, prefix entries with the directory's name, no
        // filters.
        createZipFile(zipPath, entryDirPath, true, true, null, null);
    }

    /**
     * Creates zip file by zipping the contents of <code>entryDirPath</code> The
     * name of zip file is determined by <code>zipPath</code> All the files in
     * <code>entryDirPath</code> directory will be stored in some directory
     * within zip file; name of this directory will match the name of
     * <code>entryDirPath</code> directory
     * 
     * @param zipPath - target zip file's path
     * @param entryDirPath - path to directory whose contents need to be zipped
     * @param recurseDirs
     *            indicates whether to traverse directories recursively
     * @param useMainDirNameInPaths
     *            indicates whether to use main directory's name in the zip
     *            structure or not If <code>true</code> then main directory's
     *            name will be used; otherwise the zip entries will be stored
     *            under unknown directory's name ( ./ ); i.e. all the entries
     *            could be retrieved directly without any other directory's
     *            containing all
     * @throws Exception
     *             if entry directory does not exist
     */
    public static synchronized void createZipFile(String zipPath, String entryDirPath, boolean recurseDirs,
            boolean useMainDirNameInPaths) throws Exception {
        createZipFile(zipPath, entryDirPath, recurseDirs, useMainDirNameInPaths, null, null);
    }

    /**
     * Creates zip file by zipping the contents of <code>entryDirPath</code> The
     * name of zip file is determined by <code>zipPath</code> All the files in
     * <code>entryDirPath</code> directory will be stored in some directory
     * within zip file; name of this directory will match the name of
     * <code>entryDirPath</code> directory
     * 
     * @param zipPath - target zip file's path
     * @param entryDirPath - path to directory whose contents need to be zipped
     * @param recurseDirs
     *            indicates whether to traverse directories recursively
     * @param useMainDirNameInPaths
     *            indicates whether to use main directory's name in the zip
     *            structure or not If <code>true</code> then main directory's
     *            name will be used; otherwise the zip entries will be stored
     *            under unknown directory's name ( ./ ); i.e. all the entries
     *            could be retrieved directly without any other directory's
     *            containing all
     * @param excludes
     *            paths to be excluded from zip file
     * @throws Exception
     *             if entry directory does not exist
     */
    public static synchronized void createZipFile(String zipPath, String entryDirPath, boolean recurseDirs,
            boolean useMainDirNameInPaths, String... excludes) throws Exception {

        // Varargs form. Includes stay null, so everything not excluded is zipped.
        createZipFile(zipPath, entryDirPath, recurseDirs, useMainDirNameInPaths, excludes, null);
    }

    /**
     * Creates zip file by zipping the contents of <code>entryDirPath</code> The
     * name of zip file is determined by <code>zipPath</code> All the files in
     * <code>entryDirPath</code> directory will be stored in some directory
     * within zip file; name of this directory will match the name of
     * <code>entryDirPath</code> directory
     * 
     * @param zipPath - target zip file's path
     * @param entryDirPath - path to directory whose contents need to be zipped
     * @param recurseDirs
     *            indicates whether to traverse directories recursively
     * @param useMainDirNameInPaths
     *            indicates whether to use main directory's name in the zip
     *            structure or not If <code>true</code> then main directory's
     *            name will be used; otherwise the zip entries will be stored
     *            under unknown directory's name ( ./ ); i.e. all the entries
     *            could be retrieved directly without any other directory's
     *            containing all
     * @param excludes
     *            paths to be excluded from zip file
     * @param includes
     *            paths to be included in zip file
     * @throws Exception
     *             if entry directory does not exist
     */
    public static synchronized void createZipFile(String zipPath, String entryDirPath, boolean recurseDirs,
            boolean useMainDirNameInPaths, String[] excludes, String[] includes) throws Exception {
        File entryDir = new File(entryDirPath);
        if (!entryDir.exists())
            throw new Exception("Entry directory does not exist");
        ZipOutputStream zout = null;
        if (entryDir.isDirectory()) {
            // With false, the prefix is ".", so entries unpack straight into the target directory.
            if (useMainDirNameInPaths)
                entryname = entryDir.getName();
            else
                entryname = ".";
            File[] list = entryDir.listFiles();
            zout = new ZipOutputStream(new FileOutputStream(zipPath));
            try {
                for (File entryFile : list)
                    addZipEntry(zout, entryFile, recurseDirs, excludes, includes);
            } finally {
                zout.close();
            }
        } else
            addZipEntry(zout, entryDir, recurseDirs, excludes, includes);
        // Closing writes the zip's central directory. Without it, the archive cannot be read.
        if (zout != null)
            zout.close();
    }

    /**
     * Adds zip entry to already open <code>ZipOutputStream</code> If
     * <code>entryFile</code> is a directory, it will be traversed recursively
     * 
     * @param zout opened zip output stream
     * @param entryFile file to be added into zip entry
     * @param recurseDirs
     *            indicates whether to traverse directories recursively
     * @param excludes
     *            paths to be excluded from zip file
     * @param includes
     *            paths to be included in zip file
     * @throws Exception
     *             if any error occurs during writing data to zip entry
     */
    private static synchronized void addZipEntry(ZipOutputStream zout, File entryFile, boolean recurseDirs,
            String[] excludes, String[] includes) throws Exception {

        if (entryFile.isDirectory()) {
            // With recurseDirs false, subdirectories are skipped entirely. No directory entries
            // are ever written, only files.
            if (recurseDirs) {
                // Saves the prefix and restores it after the subdirectory so later siblings keep
                // the parent's prefix. For example, with "dist", entering "lib" gives "dist/lib",
                // and this resets it to "dist" afterwards.
                String prevEntryName = entryname;
                // Keeps an empty prefix from gaining a leading slash.
                if (entryname.isEmpty())
                    entryname += entryFile.getName();
                else
                    entryname += "/" + entryFile.getName();
                for (File file : entryFile.listFiles())
                    addZipEntry(zout, file, recurseDirs, excludes, includes);
                entryname = prevEntryName;
            }
        } else {
            // Excludes are checked first and win over includes. Matching is case-insensitive and
            // uses only the file name, not its path in the zip.
            if (excludes != null && excludes.length > 0) {
                for (String exclude : excludes)
                    if (matches(exclude.toLowerCase(), entryFile.getName().toLowerCase()))
                        return;
            }

            // A null or empty includes array admits every file that was not excluded.
            if (includes != null && includes.length > 0) {
                boolean patternmatched = false;
                for (String include : includes)
                    if (matches(include.toLowerCase(), entryFile.getName().toLowerCase())) {
                        patternmatched = true;
                        break;
                    }
                if (!patternmatched)
                    return;
            }

            System.out.println(entryname + "/" + entryFile.getName());

            // Entry name is prefix, "/" and file name, for example "dist/lib/a.jar", or "./a.jar"
            // when the main directory name is not used.
            zout.putNextEntry(new ZipEntry(entryname + "/" + entryFile.getName()));
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(entryFile));
            try {
                int size = 0;
                byte[] data = new byte[BUFFER_SIZE];
                while ((size = bis.read(data, 0, data.length)) != -1)
                    zout.write(data, 0, size);
            } finally {
                bis.close();
            }

        }
    }

    // TODO: we may need to handle caret
    /**
     * This method checks if entry matches the pattern in <code>pattern</code>
     * 
     * @param pattern
     *            pattern provided to match entry
     * @param entry can be entry or directory
     * @return <code>true</code> if <code>pattern</code> matches entry;
     *         <code>false</code> in all other cases
     */
    private static boolean matches(String pattern, String entry) {
        // Leading slash or backslash is stripped from the entry only. A pattern starting with "*"
        // is a suffix test, one ending with "*" is a prefix test, and anything else must match the
        // whole entry as a Java regex. For example, "*.xml" matches "conf/app.xml".
        if (entry.startsWith("/") || entry.startsWith("\\"))
            entry = entry.substring(1);
        // A pattern with stars at both ends takes this branch, so its trailing star is compared
        // literally by endsWith.
        if (pattern.trim().startsWith("*")) {
            pattern = pattern.trim().substring(1);
            if (entry.endsWith(pattern))
                return true;
            return false;
        } else if (pattern.endsWith("*")) {
            pattern = pattern.trim().substring(0, pattern.length() - 1);
            if (entry.startsWith(pattern))
                return true;
            return false;
        }
        // A pattern without a leading or trailing star is used untrimmed. A malformed regex throws
        // PatternSyntaxException.
        return Pattern.matches(pattern, entry);
    }

    /**
     * Unzips the zip file to <code>targetPath</code>
     * 
     * @param zipFilePath path to the zip file to be unzipped
     * @param targetPath path where zip contents to be extracted
     * @param overwrite indicates if existing file(s) to be overwritten
     * @param excludes
     *            paths to be excluded from zip file
     * @param includes
     *            paths to be included in zip file
     * @throws Exception
     *             if any error occurs while extracting
     */

    public static void extractZipFile(String zipFilePath, String targetPath, boolean overwrite, String[] includes,
            String[] excludes) throws Exception {
        // Parameter order here is includes then excludes, the reverse of createZipFile. Filters
        // match the whole entry path, lowercased, not just the file name.
        ZipFile zipFile = new ZipFile(zipFilePath);
        try {
        Enumeration<?> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            // Zip names always use "/", which is converted to the platform separator.
            String entryPath = targetPath + File.separator + entry.getName().replace("/", File.separator);
            // Collapses a doubled separator, for example when targetPath already ends with one:
            // "out\" + "\" + "a.txt" gives "out\a.txt".
            entryPath = entryPath.replace(File.separator + File.separator, File.separator);
            log.debug("EntryPath: " + entryPath);

            if (excludes != null && excludes.length > 0) {
                boolean patternmatched = false;
                for (String exclude : excludes)
                    if (matches(exclude.toLowerCase(), entry.getName().toLowerCase())) {
                        patternmatched = true;
                        break;
                    }
                if (patternmatched)
                    continue;
            }

            if (includes != null && includes.length > 0) {
                boolean patternmatched = false;
                for (String include : includes)
                    if (matches(include.toLowerCase(), entry.getName().toLowerCase())) {
                        patternmatched = true;
                        break;
                    }
                if (!patternmatched)
                    continue;
            }

            // Canonical paths resolve "..", so an entry such as "../x" that lands outside
            // targetPath is skipped.
            File entryFile = new File(entryPath);
            // skip entries that would be extracted outside the target directory
            if (!entryFile.getCanonicalFile().toPath()
                    .startsWith(new File(String.valueOf(targetPath)).getCanonicalFile().toPath()))
                continue;
            // Existing files are left alone unless overwrite is true. In that case they are
            // deleted before being rewritten.
            if (entryFile.exists()) {
                if (!overwrite)
                    continue;
                entryFile.delete();
            }
            // Parents are created on demand, so a file can be extracted even if its directory
            // entry is absent or comes later.
            if (!entryFile.getParentFile().exists())
                entryFile.getParentFile().mkdirs();
            // A directory entry creates only its parent; the directory itself appears once a file
            // inside it is extracted.
            if (!entry.isDirectory()) {
                // Assume directories are stored parents first then children.
                // We ignore the directories
                BufferedInputStream is = new BufferedInputStream(zipFile.getInputStream(entry));
                try {
                    int currentByte;
                    // establish buffer
                    byte data[] = new byte[BUFFER_SIZE];
                    // write the current file to disk
                    FileOutputStream fos = new FileOutputStream(entryFile);
                    BufferedOutputStream dest = new BufferedOutputStream(fos, BUFFER_SIZE);
                    try {
                        // read and write until last byte is encountered
                        while ((currentByte = is.read(data, 0, BUFFER_SIZE)) != -1) {
                            dest.write(data, 0, currentByte);
                        }
                        dest.flush();
                    } finally {
                        dest.close();
                    }
                } finally {
                    is.close();
                }
            }
        }
        } finally {
            zipFile.close();
        }
    }

    /**
     * Test method of class.
     * 
     * @param args the command line arguments
     * @throws Exception if function generates exception
     */
    public static void main(String[] args) throws Exception {
        String zipFile = "E:\\ILM-FAS1350176817737.zip";
        String path = "E:\\Temp\\Test";
        // Root logger at DEBUG with a console appender so the EntryPath lines are visible.
        Logger rootLogger = Logger.getRootLogger();
        ConsoleAppender appender = new ConsoleAppender(new PatternLayout("%d %-5p [%c] %m%n"));
        rootLogger.addAppender(appender);
        rootLogger.setLevel(Level.DEBUG);
        extractZipFile(zipFile, path, true, null, new String[] { "resource.*.", "jre.*.", "[Uu]ninstall.*[.]*.", ".*[.]*xml" });
    }
}
