/*
 * Copies a directory into a destination folder by running xcopy on Windows or cp elsewhere,
 * waiting for the process and throwing with its stderr on a nonzero exit. A source that is not a
 * directory is only logged and nothing is copied. main sets console logging at DEBUG and copies
 * one fixed folder.
 */
package com.valmeto.ilm.fas.installer.process;

import com.valmeto.ilm.fas.installer.util.StreamReader;

import java.io.File;
import java.io.OutputStreamWriter;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class FileCopierProcess {

	private static Logger log = Logger.getLogger(FileCopierProcess.class);

	public void copyFile(String source, String destination) throws Exception {
		log.debug("Source Dir: " + source);
		log.debug("Target Dir: " + destination);
		File sourceDir = new File(source);
		// Keeps the last separator and the name after it, so source 'C:\w\out' gives '\out' and
		// the target folder is destination plus that name; a source with no separator makes
		// substring throw.
		String temp = source.substring(source.lastIndexOf(File.separator));
		boolean windows = System.getProperty("os.name").toLowerCase()
				.contains("windows");
		if (sourceDir.isDirectory()) {

			File fs = new File(destination + File.separator + temp);
			if (!fs.exists()) {
				fs.mkdirs();
			}

			String commandArray[] = null;
			StreamReader stdInput = null;
			StreamReader errorInput = null;
			if (windows) {
				String sysroot = System.getenv("SystemRoot");
				commandArray = new String[] {
						sysroot + File.separator + "system32" + File.separator
								+ "xcopy.exe", "/s", "/E", "/I", source,
						fs.getPath(), };
			} else {
				// cp gets the destination itself, and since that folder exists after mkdirs, -r
				// places the source folder beneath it, at the same path xcopy /I fills on Windows.
				commandArray = new String[] { "/bin/cp", "-rvf", source,
						destination };
			}
			Process p = new ProcessBuilder(commandArray).start();
			stdInput = new StreamReader(p.getInputStream());
			errorInput = new StreamReader(p.getErrorStream());
			p.waitFor();
			int exitValue = p.exitValue();
			log.debug("Copy File Output: " + stdInput.getOutput());
			if (exitValue != 0) {
				log.error(errorInput.getOutput());
				throw new Exception("Error Copying file/folder " + source
						+ " to " + destination + ": " + errorInput.getOutput());
			}
		}
	}

	public static void main(String[] args) throws Exception {
		ConsoleAppender appender = new ConsoleAppender();
		appender.setWriter(new OutputStreamWriter(System.out));
		appender.setLayout(new PatternLayout("%d %-5p [%c] %m%n"));
		Logger.getRootLogger().addAppender(appender);
		Logger.getRootLogger().setLevel(Level.DEBUG);
		FileCopierProcess process = new FileCopierProcess();
		process.copyFile(
				"E:\\SKInstallerWS\\FAS\\Installer\\com.valmeto.ilm.fas.installer\\SSAInstaller_Build_Output",
				"E:\\Temp");
	}
}
