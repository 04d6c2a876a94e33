/*
 * Copies or moves a file or directory by running operating system commands rather than Java I/O.
 * On Windows it uses xcopy, move and rd through cmd.exe, elsewhere /bin/cp and /bin/mv, chosen by
 * whether os.name contains "windows". Directory sources first get a target folder named after the
 * source's last path element. Each command's exit code is checked, and on failure stderr is logged
 * and put into the thrown exception.
 */
package com.valmeto.ilm.installer.utils;

import java.io.File;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class FileCopierUtil {

	private static Logger log = Logger.getLogger(FileCopierUtil.class);


	public static void copyFile( String fromFile, String toFile) throws Exception {

		log.debug("Source Dir: "+ fromFile);
		log.debug("Target Dir: "+ toFile);

		File fromDir = new File( fromFile );
		// Keeps the leading separator, e.g. "/opt/build/out" gives "/out"; fromFile must contain
		// File.separator, since lastIndexOf returns -1 otherwise and substring(-1) throws.
		String filename = fromFile.substring( fromFile.lastIndexOf( File.separator ) );

		log.debug("Filename: "+filename);

		String osName = System.getProperty("os.name");

		log.debug("Operating System: "+osName);

		boolean isWindowsOS = osName.toLowerCase().contains("windows");

		if (!fromDir.isDirectory()) {

			String[] cmd = null;
			if(isWindowsOS){
				String systemRoot = System.getenv("SystemRoot");
				cmd = new String[] { systemRoot + File.separator + "system32" + File.separator + "xcopy.exe", fromFile, toFile };
			} else {
				cmd = new String[] { "/bin/cp", "-f", fromFile, toFile };
			}

			StringBuffer strCmd = new StringBuffer();

			for (String arg : cmd){
				strCmd.append(arg);
			}

			log.debug( "Command being executed:" );
			log.debug( strCmd.toString() );
			ProcessBuilder pb = new ProcessBuilder( cmd );
			final Process p = pb.start();
			StreamReader output = new StreamReader(p.getInputStream());
			StreamReader error = new StreamReader(p.getErrorStream());

			if(isWindowsOS){
				// Answer xcopy's file/directory prompt with "F"
				PrintWriter stdin = new PrintWriter(p.getOutputStream());

				stdin.print("F");
				stdin.flush();
				// Closing stdin ends xcopy's input after the single answer so it cannot wait for
				// more.
				stdin.close();
			}

			p.waitFor();

			int exitCode = p.exitValue();



			log.debug("Copy File Output: "+output.getOutput());

			if(exitCode !=0) { 

				log.error(error.getOutput());
				throw new Exception("Error Copying file/folder "+fromFile+" to "+toFile+": "+error.getOutput());

			}


		}
		else {
			// toFile plus the separator-led filename, e.g. "/tmp" + "/" + "/out", names the
			// directory /tmp/out; it is created if missing so xcopy has a destination.
			File toDir = new File( toFile + File.separator + filename );

			if(!toDir.exists()) {
				toDir.mkdirs();
			}

			log.debug("Created Target directory");

			String[] cmd = null;

			if(isWindowsOS){
				String systemRoot = System.getenv("SystemRoot");
				// /s and /E copy subdirectories including empty ones, /Y overwrites without
				// prompting and /I treats the destination as a directory, so no stdin answer is
				// needed here.
				cmd = new String[] { systemRoot + File.separator + "system32" + File.separator + "xcopy.exe", "/s", "/E", "/Y","/I", fromFile, toDir.getPath() };
			} else {
				// cp -rf gets the parent toFile rather than toDir and places the copy under toFile
				// by the source's name.
				cmd = new String[] { "/bin/cp", "-rf", fromFile, toFile };
			}

			ProcessBuilder pb = new ProcessBuilder( cmd );

			log.debug("Command being executed: "+ pb.command());

			Process p = pb.start();
			StreamReader output = new StreamReader(p.getInputStream());
			StreamReader error = new StreamReader(p.getErrorStream());

			p.waitFor();

			int exitCode = p.exitValue();



			log.debug("Copy File Output: "+output.getOutput());

			if(exitCode !=0) {
				log.error(error.getOutput());
				throw new Exception("Error Copying file/folder "+fromFile+" to "+toFile+": "+error.getOutput());

			}

		}



	}

	/**
	 * Moves fromFile to toFile with the same directory-versus-file split as copyFile. Directory
	 * moves on Windows are a copy followed by a delete; every other case is a single move command.
	 */
	public static void moveFile( String fromFile, String toFile) throws Exception {

		log.debug("Source Dir: "+ fromFile);
		log.debug("Target Dir: "+ toFile);

		File fromDir = new File( fromFile );
		String filename = fromFile.substring( fromFile.lastIndexOf( File.separator ) );



		String osName = System.getProperty("os.name");

		boolean isWindowsOS = osName.toLowerCase().contains("windows");

		if (fromDir.isDirectory()) {

			File toDir = new File( toFile + File.separator + filename );

			if(!toDir.exists()) {
				toDir.mkdirs();
			}

			String[] cmd = null;

			if(isWindowsOS){
				String systemRoot = System.getenv("SystemRoot");
				cmd = new String[] { systemRoot + File.separator + "system32" + File.separator + "xcopy.exe", "/s", "/E", "/I", fromFile, toDir.getPath() };

				ProcessBuilder pb = new ProcessBuilder( cmd );

				Process p = pb.start();
				StreamReader error = new StreamReader(p.getErrorStream());

				p.waitFor();

				int exitCode = p.exitValue();


				if(exitCode !=0) { 
					log.error(error.getOutput());
					throw new Exception("Error Copying file/folder "+fromFile+" to "+toFile+": "+error.getOutput());

				}

				// The source tree is removed with rd /s /q only after xcopy exited with 0, so a
				// failed copy leaves the source in place.
				cmd = new String[] { systemRoot + File.separator + "system32" + File.separator + "cmd.exe", "/c", "rd", "/s", "/q", fromFile };

				pb = new ProcessBuilder( cmd );

				p = pb.start();
				error = new StreamReader(p.getErrorStream());

				p.waitFor();

				exitCode = p.exitValue();

				if(exitCode !=0) { 
					log.error(error.getOutput());
					throw new Exception("Error Moving file/folder "+fromFile+" to "+toFile+": "+error.getOutput());

				}
			} else {
				cmd = new String[] { "/bin/mv", fromFile, toFile };

				ProcessBuilder pb = new ProcessBuilder( cmd );

				Process p = pb.start();
				StreamReader error = new StreamReader(p.getErrorStream());

				p.waitFor();

				int exitCode = p.exitValue();


				if(exitCode !=0) { 
					log.error(error.getOutput());
					throw new Exception("Error Moving file/folder "+fromFile+" to "+toFile+": "+error.getOutput());

				}
			}



		} else {

			String[] cmd = null;

			if(isWindowsOS){
				String systemRoot = System.getenv("SystemRoot");
				// move /Y and mv -f replace an existing destination file without asking.
				cmd = new String[] { systemRoot + File.separator + "system32" + File.separator + "cmd.exe", "/c", "move", "/Y", fromFile, toFile };
			} else {
				cmd = new String[] { "/bin/mv", "-f", fromFile, toFile };
			}

			ProcessBuilder pb = new ProcessBuilder( cmd );

			Process p = pb.start();
			StreamReader error = new StreamReader(p.getErrorStream());

			p.waitFor();

			int exitCode = p.exitValue();

			if(exitCode !=0) { 
				log.error(error.getOutput());
				throw new Exception("Error Moving file/folder "+fromFile+" to "+toFile+": "+error.getOutput());

			}
		}

	}

	/**
	 * Sends log output to stdout at DEBUG level so the debug lines of copyFile are visible, then
	 * copies one fixed directory.
	 */
	public static void main(String arg[]) throws Exception{

		ConsoleAppender console = new ConsoleAppender();
		console.setWriter( new OutputStreamWriter(System.out) );
		console.setLayout(new PatternLayout("%d %-5p [%c] %m%n"));
		Logger.getRootLogger().addAppender( console );
		Logger.getRootLogger().setLevel(Level.DEBUG);
		String fromFile = "E:\\InstallerWS\\FAS\\Installer\\com.valmeto.ilm.fas.installer\\SSAInstaller_Build_Output";
		String toFile = "E:\\Temp";
		copyFile(fromFile, toFile);
	}

}
