/*
 * Upgrades a metadata database by running three external tools from the install directory: ssaeng
 * starts the server, ssamdtool performs the upgrade, and ssasql, fed commands on standard input,
 * shuts the server down. upgradeMetadata drives that order, starting the server on its own thread
 * and relying on fixed sleeps of sleeptime milliseconds rather than any readiness signal. Every
 * launch prepends the install directory and its odbc subfolder to PATH and the library path
 * variables and sets NUCLEUS and SSA_INI_DIR. The database user is dba, with '/password' appended
 * only when a password was given.
 */
package com.valmeto.ilm.fas.installer.process;

import com.valmeto.ilm.fas.installer.util.LoggerUtils;
import com.valmeto.ilm.fas.installer.util.StreamReader;

import java.io.File;
import java.io.PrintStream;
import java.util.Map;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;

public class MetadataUpdatorProcess {

	private String userInstallDir;
	private String metadataConnection;
	private String password;

	/**
	 * Milliseconds waited after the server start, after the upgrade and after the shutdown;
	 * setSleeptime must be called before upgradeMetadata to take effect.
	 */
	private int sleeptime = 5000;

	private static final String SSAENG_PROCESS = "ssaeng";
	private static final String SSASQL_PROCESS = "ssasql";
	private static final String SSAMDTOOL_PROCESS = "ssamdtool";
	Logger log = Logger.getLogger(MetadataUpdatorProcess.class);

	public MetadataUpdatorProcess(String userInstallDir,
			String metadataConnection, String mdUsername, String mdPassword) {
		this.userInstallDir = userInstallDir;
		this.metadataConnection = metadataConnection;
		this.password = mdPassword;
	}

	public void setSleeptime(int sleeptime) {
		this.sleeptime = sleeptime;
	}

	public void upgradeMetadata() throws Exception {

		// Start Server
		log.info("Starting Server");
		log.debug("Sleep time: " + sleeptime);
		ServerStarter serverStarter = new ServerStarter();

		Thread thread = new Thread(serverStarter);
		thread.start();
		Exception exception = null;
		// Any failure is held until the server has been stopped in finally, then rethrown; if
		// shutdownServer itself throws, that exception leaves the method in its place.
		try {
			Thread.sleep(sleeptime);
			log.info("Server Started.");
			// Invoke ssamdtool
			performUpgrade();
			Thread.sleep(sleeptime);
		} catch (Exception e) {
			exception = e;
		} finally {

			// Stop Server
			shutdownServer();
			log.info("Server Stopped");
			Thread.sleep(sleeptime);
		}

		if (exception != null)
			throw exception;
		log.info("Metadata upgrade done.");
	}

	/**
	 * startServer waits for the ssaeng process to exit, so this thread stays busy while the engine
	 * runs. Its RuntimeException ends only this thread and never reaches upgradeMetadata, which
	 * carries on after its sleep regardless.
	 */
	private class ServerStarter implements Runnable {
		@Override
		public void run() {
			try {
				startServer(userInstallDir, metadataConnection);
			} catch (Exception ex) {
				log.error("Error starting server:", ex);
				throw new RuntimeException(ex);
			}

		}

	}

	private void performUpgrade() throws Exception {
		String OS = System.getProperty("os.name");
		String PATH = null;
		boolean windows = OS.toLowerCase().contains("windows");
		// For connection m and password pw the command is ssamdtool -v m m dba/pw; the Windows
		// branch builds the same array and differs only in reading the Path variable.
		String command[] = new String[] {
				userInstallDir + File.separator + SSAMDTOOL_PROCESS, "-v",
				metadataConnection, metadataConnection,
				"dba" + ((password == null || password.isEmpty()) ? "" : "/" + password), };
		if (windows) {
			PATH = System.getenv("Path");
			command = new String[] {
					userInstallDir + File.separator + SSAMDTOOL_PROCESS + "",
					"-v", metadataConnection, metadataConnection,
					"dba" + ((password == null || password.isEmpty()) ? "" : "/" + password),
							};
		} else {
			PATH = System.getenv("PATH");

		}

		log.info("Starting Upgrade");
		ProcessBuilder pb = new ProcessBuilder(command);

		Map<String, String> envMap = pb.environment();
		envMap.put("NUCLEUS", "SUPPORT:" + userInstallDir);
		envMap.put("SSA_INI_DIR", userInstallDir);

		// With install dir /opt/fas and PATH /usr/bin the value is
		// /opt/fas:/opt/fas/odbc:/usr/bin; the same string also goes into LD_LIBRARY_PATH,
		// SHLIB_PATH, LIB_PATH and, on AIX, LIBPATH.
		envMap.put("PATH", userInstallDir + File.pathSeparator
				+ userInstallDir + File.separator + "odbc"
				+ File.pathSeparator + PATH);

		envMap.put("LD_LIBRARY_PATH", userInstallDir + File.pathSeparator
				+ userInstallDir + File.separator + "odbc"
				+ File.pathSeparator + PATH);
		envMap.put("SHLIB_PATH", userInstallDir + File.pathSeparator
				+ userInstallDir + File.separator + "odbc"
				+ File.pathSeparator + PATH);

		envMap.put("LIB_PATH", userInstallDir + File.pathSeparator
				+ userInstallDir + File.separator + "odbc"
				+ File.pathSeparator + PATH);
		if (OS.toUpperCase().contains("AIX")) {
			envMap.put("AIXTHREAD_SCOPE", "P");
			envMap.put("LIBPATH", userInstallDir + File.pathSeparator
					+ userInstallDir + File.separator + "odbc"
					+ File.pathSeparator + PATH);
		}

		// The password is part of the command line, so it is masked before logging
		String commandLog = LoggerUtils.getListString(pb.command());
		if (password != null && !password.isEmpty())
			commandLog = commandLog.replace("dba/" + password, "dba/xxxxx");
		// Commas from the list string become spaces in the logged line.
		log.debug("Command: " + commandLog.replace(",", " "));
		Process p = pb.start();

		StreamReader stdReader = new StreamReader(p.getInputStream());
		StreamReader errReader = new StreamReader(p.getErrorStream());

		// The exit code is read only after waitFor; stdout is logged in every case, then a nonzero
		// code logs stderr and throws.
		p.waitFor();
		int exitCode = p.exitValue();
		StringBuffer output = new StringBuffer(stdReader.getOutput());
		log.info("Process Output:\n" + output);

		String error = errReader.getOutput();

		// An error is raised when the exit code is nonzero.
		if (exitCode != 0) {
			log.error(SSAMDTOOL_PROCESS + " Process Error:\n" + error);
			throw new Exception("Error upgrading metadata");
		}
		log.info("Exit Code" + exitCode);

	}

	public void shutdownServer() throws Exception {
		String[] command = null;
		String OS = System.getProperty("os.name");
		String PATH = System.getenv(OS.toLowerCase().contains("windows") ? "Path" : "PATH");
		boolean windows = OS.toLowerCase().contains("windows");

		if (windows) {
			String processorArchitechture = System
					.getenv("PROCESSOR_ARCHITECTURE");
			// On Windows the odbc32 folder is used when PROCESSOR_ARCHITECTURE is x86 and the odbc
			// folder otherwise; if that variable is unset, trim throws NullPointerException.
			if ("x86".equalsIgnoreCase(processorArchitechture.trim())) {
				command = new String[] { userInstallDir + File.separator
						+ "odbc32" + File.separator + SSASQL_PROCESS + ".exe", };
			} else {
				command = new String[] { userInstallDir + File.separator
						+ "odbc" + File.separator + SSASQL_PROCESS + ".exe", };
			}
		} else {
			command = new String[] { userInstallDir + File.separator + "odbc"
					+ File.separator + SSASQL_PROCESS + "", };
		}

		// The environment map starts as a copy of this JVM's environment, and the puts below
		// override entries in it.
		ProcessBuilder pb = new ProcessBuilder(command);
		Map<String, String> envMap = pb.environment();
		envMap = pb.environment();
		envMap.put("NUCLEUS", "SUPPORT:" + userInstallDir);
		envMap.put("SSA_INI_DIR", userInstallDir);

		envMap.put("PATH", userInstallDir + File.pathSeparator
				+ userInstallDir + File.separator + "odbc"
				+ File.pathSeparator + PATH);

		envMap.put("LD_LIBRARY_PATH", userInstallDir + File.pathSeparator
				+ userInstallDir + File.separator + "odbc"
				+ File.pathSeparator + PATH);
		envMap.put("SHLIB_PATH", userInstallDir + File.pathSeparator
				+ userInstallDir + File.separator + "odbc"
				+ File.pathSeparator + PATH);

		envMap.put("LIB_PATH", userInstallDir + File.pathSeparator
				+ userInstallDir + File.separator + "odbc"
				+ File.pathSeparator + PATH);
		if (OS.toUpperCase().contains("AIX")) {
			envMap.put("AIXTHREAD_SCOPE", "P");
		}

		Process p = pb.start();

		StreamReader stdReader = new StreamReader(p.getInputStream());
		StreamReader errReader = new StreamReader(p.getErrorStream());

		// Feed the commands to ssasql through its standard input
		PrintStream outStr = new PrintStream(p.getOutputStream());
		// Each line is flushed as written so ssasql receives connect, .sql, shutdown; and .exit in
		// that order; for connection m and password pw the first line is 'connect m m dba/pw;'.
		String converted_pwd = "dba" + ((password == null || password.isEmpty()) ? "" : "/" + password) + ";";
		outStr.println("connect " + metadataConnection + " "
				+ metadataConnection + " " + converted_pwd);
		outStr.flush();
		log.debug(SSASQL_PROCESS + " connected");
		outStr.println(".sql");
		outStr.flush();
		// Start the server shutdown
		outStr.println("shutdown;");
		outStr.flush();
		log.debug("shutdown issued");
		outStr.println(".exit");
		outStr.flush();
		log.debug(SSASQL_PROCESS + " closed");
		p.waitFor();
		outStr.close();

		StringBuffer output = new StringBuffer(stdReader.getOutput());
		// The captured output may echo the connect line, so the text from the first 'dba/' up to
		// the next ';' is replaced, turning 'dba/pw;' into 'dba/xxxxx;'.
		if (password != null && !password.isEmpty()) {
			if (output.toString().contains("dba/")) {
				int start = output.indexOf("dba/") + 4;
				output.replace(start, output.indexOf(";", start), "xxxxx");
			}
		}
		log.info("Process Output:\n" + output);
		int exitValue = p.exitValue();
		log.info(SSASQL_PROCESS + " Process Exited with exit Code: "
				+ exitValue);
		String error = errReader.getOutput();

		if (exitValue != 0) {
			log.error("Process Error:\n" + error);
			throw new Exception("Error stopping metadata database");
		}

	}

	/**
	 * Takes the directory and database as arguments instead of the fields; the command is ssaeng
	 * followed by the database twice, and the Windows branch only reads Path instead of PATH.
	 */
	public void startServer(String SSA_INI_DIR, String database)
			throws Exception {
		String PATH = null;
		String OS = System.getProperty("os.name");
		String[] command = null;
		boolean windows = OS.toLowerCase().contains("windows");

		log.debug("Metadata Connection in Process: " + database);
		command = new String[] { SSA_INI_DIR + File.separator + SSAENG_PROCESS, database, database, };
		if (windows) {
			PATH = System.getenv("Path");
			command = new String[] { SSA_INI_DIR + File.separator + SSAENG_PROCESS, database, database, };
		} else {
			PATH = System.getenv("PATH");

		}
		ProcessBuilder pb = new ProcessBuilder(command);

		Map<String, String> envMap = pb.environment();
		envMap.put("NUCLEUS", "SUPPORT:" + SSA_INI_DIR);
		envMap.put("SSA_INI_DIR", SSA_INI_DIR);

		envMap.put("PATH", SSA_INI_DIR + File.pathSeparator + SSA_INI_DIR
				+ File.separator + "odbc" + File.pathSeparator + PATH);

		envMap.put("LD_LIBRARY_PATH", SSA_INI_DIR + File.pathSeparator
				+ SSA_INI_DIR + File.separator + "odbc" + File.pathSeparator
				+ PATH);
		envMap.put("SHLIB_PATH", SSA_INI_DIR + File.pathSeparator + SSA_INI_DIR
				+ File.separator + "odbc" + File.pathSeparator + PATH);

		envMap.put("LIB_PATH", SSA_INI_DIR + File.pathSeparator + SSA_INI_DIR
				+ File.separator + "odbc" + File.pathSeparator + PATH);
		if (OS.toUpperCase().contains("AIX")) {
			envMap.put("AIXTHREAD_SCOPE", "P");
		}

		// Space-joined copy of the command, used only for the debug log.
		StringBuffer sbCommand = new StringBuffer();
		for (String cmd : command) {
			if (!sbCommand.toString().isEmpty())
				sbCommand.append(" ");
			sbCommand.append(cmd);
		}

		log.debug("Command");
		log.debug(sbCommand.toString());
		Process p = pb.start();
		StreamReader infoReader = new StreamReader(p.getInputStream());
		StreamReader errorReader = new StreamReader(p.getErrorStream());
		p.waitFor();
		String startOutput = infoReader.getOutput();
		log.info(SSAENG_PROCESS + " Process Output:\n" + startOutput);

		int exitValue = p.exitValue();
		log.info(SSAENG_PROCESS + " Process Exited with exit Code: "
				+ exitValue);

		String error = errorReader.getOutput();

		// A nonzero exit throws here; on the ServerStarter thread it is wrapped in a
		// RuntimeException and ends that thread.
		if (exitValue != 0) {
			log.info(SSAENG_PROCESS + " Process Error:\n" + error);
			throw new Exception("Error starting metadata database");
		}

	}

	public static void main(String[] args) throws Exception {
		// Expects the install directory, the metadata connection and a username, with an optional
		// fourth argument as the password; double quotes are stripped from the first two, and root
		// logging goes to stdout at ALL.
		if (args.length < 3) {
			System.out
					.println("Usage: java com.valmeto.ilm.fas.installer.process.MetadataUpdatorProcess "
							+ "<fasInstallDir> <metadataConnection> <username> [password]");
			return;
		}
		WriterAppender appender = new WriterAppender(new SimpleLayout(), System.out);
		Logger.getRootLogger().addAppender(appender);
		Logger.getRootLogger().setLevel(Level.ALL);
		String installDir = args[0].replace("\"", "");
		String metadataConnection = args[1].replace("\"", "");
		String mdUsername = args[2];
		String mdPassword = null;
		if (args.length == 4)
			mdPassword = args[3];
		MetadataUpdatorProcess updatorProcess = new MetadataUpdatorProcess(
				installDir, metadataConnection, mdUsername, mdPassword);
		updatorProcess.upgradeMetadata();
	}
}
