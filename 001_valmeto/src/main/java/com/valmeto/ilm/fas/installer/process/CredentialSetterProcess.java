/*
 * Sets the metadata database login by starting the ssaeng server in a background thread and then
 * driving the ssasql client through its standard input. setCredentials starts the server and waits
 * two seconds. It then runs ssasql to connect with dba, create the user if needed, set its
 * password, grant dba, commit, and issue a shutdown. Both launches use the same environment setup,
 * pointing at the install directory and its odbc folder. The order matters: the server is started
 * before ssasql connects to it.
 */
package com.valmeto.ilm.fas.installer.process;

import com.valmeto.ilm.fas.installer.util.StreamReader;

import java.io.File;
import java.io.PrintStream;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <p>
 * Class to launch ssaeng and ssasql to set the username and password.
 * 
 */
public class CredentialSetterProcess {
	static Logger								log					= Logger.getLogger(CredentialSetterProcess.class);

	private static final String					SSAENG_PROCESS		= "ssaeng";
	private static final String					SSASQL_PROCESS		= "ssasql";

	/**
	 * Templates whose &username and &my_new_password markers are filled by plain String.replace
	 * before being sent to ssasql.
	 */
	private static final String					ALTER_USER_SQL		= "ALTER AUTHORIZATION &username SET PASSWORD &my_new_password;";
	private static final String					CREATE_USER_SQL		= "CREATE AUTHORIZATION &username;";
	private static final String					GRANT_DBA_SQL		= "GRANT dba to &username;";

	private String								userInstallDir;
	private String								metadataConnection;
	private String								username;
	private String								password;

	/**
	 * <p>
	 * Constructor
	 */
	public CredentialSetterProcess(String userInstallDir, String metadataConnection, String username, String password) {
		this.userInstallDir = userInstallDir;
		this.metadataConnection = metadataConnection;
		this.username = username;
		this.password = password;
	}

	/**
	 * <p>
	 * Method to set credentials
	 */
	public void setCredentials() throws Exception {

		// Launch ssaeng in separate thread
		ServerStarter serverStarter = new ServerStarter();
		serverStarter.start();

		log.debug("Server Started");
		// Gives ssaeng time to come up before ssasql connects; the thread is not joined, so
		// readiness rests only on this delay.
		Thread.sleep(2000);

		// change password in same thread
		this.changePasswordAndShutdown(userInstallDir, metadataConnection, username, password);
		// The second pause follows the shutdown command, giving the server time to stop before
		// setCredentials returns.
		Thread.sleep(2000);

		log.debug("Password changed and metadata shutdown");

	}

	/**
	 * An inner class, so run can reach the outer instance's userInstallDir and metadataConnection.
	 * Failures are logged before the RuntimeException ends the thread.
	 */
	private class ServerStarter extends Thread {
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

	/**
	 * <p>
	 * Method to launch ssaeng
	 */
	public void startServer(String installDir, String metadataConnection) throws Exception {
		String pathEnvVar = null;
		String osName = System.getProperty("os.name");

		String[] cmds = null;

		// The OS is detected by substring: any os.name containing "windows" in lower case counts
		// as Windows.
		boolean windows = osName.toLowerCase().contains("windows");
		String separator = File.separator;

		if (windows) {

			// Windows stores the variable as "Path", though System.getenv lookups ignore case on
			// that platform.
			pathEnvVar = System.getenv("Path");
			cmds = new String[] { installDir + separator + SSAENG_PROCESS, metadataConnection, metadataConnection };

		} else {

			pathEnvVar = System.getenv("PATH");
			cmds = new String[] { installDir + separator + SSAENG_PROCESS, metadataConnection, metadataConnection };
		}

		ProcessBuilder pb = new ProcessBuilder(cmds);

		Map<String, String> envMap = pb.environment();

		envMap.put("NUCLEUS", "SUPPORT:" + installDir);
		envMap.put("SSA_INI_DIR", installDir);
		// Each library path variable becomes installDir, then installDir/odbc, then the inherited
		// PATH, joined by the platform separator. For example, with installDir /opt/x on Unix and
		// PATH /usr/bin, the value is /opt/x:/opt/x/odbc:/usr/bin. The same value goes into all
		// four variables.
		envMap.put("PATH", installDir + File.pathSeparator + (installDir + separator + "odbc") + File.pathSeparator + pathEnvVar);
		envMap.put("LD_LIBRARY_PATH",
				installDir + File.pathSeparator + (installDir + separator + "odbc") + File.pathSeparator + pathEnvVar);
		envMap.put("SHLIB_PATH", installDir + File.pathSeparator + (installDir + separator + "odbc") + File.pathSeparator + pathEnvVar);
		envMap.put("LIB_PATH", installDir + File.pathSeparator + (installDir + separator + "odbc") + File.pathSeparator + pathEnvVar);

		if (osName.toUpperCase().contains("AIX")) {
			// Set only when os.name contains AIX in any case.
			envMap.put("AIXTHREAD_SCOPE", "P");
		}

		Process p = pb.start();
		// Both output streams are handed to StreamReader before waiting, and their text is read
		// back after the process ends.
		StreamReader reader = new StreamReader(p.getInputStream());
		StreamReader errorReader = new StreamReader(p.getErrorStream());
		// Blocks until ssaeng exits; because this runs on ServerStarter, setCredentials carries on
		// meanwhile.
		p.waitFor();
		log.info("ssaeng Process Output:\n" + reader.getOutput());

		int i = p.exitValue();
		log.info("ssaeng Process Exited with exit Code: " + i);
		String errorMsg = errorReader.getOutput();
		// Startup counts as failed when the exit code is non-zero.
		if (i != 0) {
			log.info("ssaeng Process Error:\n" + errorMsg);
			throw new Exception("Error starting metadata database");
		}
	}

	/**
	 * Method to connect to the Metadata database using ssasql and change the
	 * password and stop the Metadata database
	 */
	private void changePasswordAndShutdown(String installDir, String metadataConnection, String username, String password)
			throws Exception {

		String pathEnvVar = null;

		String osName = System.getProperty("os.name");

		String[] cmds = null;

		boolean windows = osName.toLowerCase().contains("windows");
		String separator = File.separator;

		if (windows) {
			pathEnvVar = System.getenv("Path");
			// Only the value x86 selects the odbc32 folder; any other value, such as AMD64, uses
			// odbc.
			boolean x86 = "x86".equalsIgnoreCase(System.getenv("PROCESSOR_ARCHITECTURE").trim());

			if (x86) {
				cmds = new String[] { installDir + separator + "odbc32" + separator + SSASQL_PROCESS + ".exe" };
			} else {
				cmds = new String[] { installDir + separator + "odbc" + separator + SSASQL_PROCESS + ".exe" };
			}

		} else {
			pathEnvVar = System.getenv("PATH");
			// On other systems ssasql sits directly in the install directory, while on Windows it
			// lives under an odbc folder.
			cmds = new String[] { installDir + separator + SSASQL_PROCESS };
		}

		ProcessBuilder pb = new ProcessBuilder(cmds);

		Map<String, String> envMap = pb.environment();

		envMap.put("NUCLEUS", "SUPPORT:" + installDir);
		envMap.put("SSA_INI_DIR", installDir);
		envMap.put("PATH", installDir + File.pathSeparator + (installDir + separator + "odbc") + File.pathSeparator + pathEnvVar);
		envMap.put("LD_LIBRARY_PATH",
				installDir + File.pathSeparator + (installDir + separator + "odbc") + File.pathSeparator + pathEnvVar);
		envMap.put("SHLIB_PATH", installDir + File.pathSeparator + (installDir + separator + "odbc") + File.pathSeparator + pathEnvVar);
		envMap.put("LIB_PATH", installDir + File.pathSeparator + (installDir + separator + "odbc") + File.pathSeparator + pathEnvVar);

		if (osName.toUpperCase().contains("AIX")) {
			envMap.put("AIXTHREAD_SCOPE", "P");
		}

		Process p = pb.start();
		StreamReader reader = new StreamReader(p.getInputStream());
		StreamReader errorReader = new StreamReader(p.getErrorStream());
		PrintStream ps = new PrintStream(p.getOutputStream());
		// The metadata connection string is passed twice, as in the ssaeng arguments, and the
		// session is opened with dba.
		ps.println("connect " + metadataConnection + " " + metadataConnection + " dba;");
		ps.flush();

		log.debug("ssasql connected");
		ps.println(".sql");
		ps.flush();

		String sql = null;

		// For the dba account itself, only the password is altered; any other name is created
		// first and afterwards granted dba.
		if (!"dba".equals(username)) {
			sql = CREATE_USER_SQL;
			ps.println(sql.replace("&username", username));
			ps.flush();
		}

		sql = ALTER_USER_SQL;
		// Example: username app and password p1 give ALTER AUTHORIZATION app SET PASSWORD p1;.
		ps.println(sql.replace("&username", username).replace("&my_new_password", password));
		ps.flush();
		log.debug("password altered");

		if (!"dba".equals(username)) {
			sql = GRANT_DBA_SQL;
			ps.println(sql.replace("&username", username));
			ps.flush();
		}

		ps.println("commit work;");
		ps.flush();

		log.debug("commit executed");

		ps.println("shutdown;");
		ps.flush();
		log.debug("shutdown issued");

		ps.println(".exit");
		ps.flush();
		log.debug("ssasql closed");

		// Waits for ssasql to exit after .exit; the output readers were attached before any input
		// was written.
		p.waitFor();
		ps.close();

		int i = p.exitValue();

		StringBuffer log2 = new StringBuffer(reader.getOutput());

		// mask the password echoed by ssasql before logging the output
		int start = log2.indexOf("SET PASSWORD");
		// 13 is the length of "SET PASSWORD " including the trailing space, so masking starts at
		// the password and runs to the next semicolon. For example, "SET PASSWORD p1;" becomes
		// "SET PASSWORD xxxxx;". Only the first occurrence is masked.
		int end = start == -1 ? -1 : log2.indexOf(";", start + 13);
		StringBuffer sb = new StringBuffer("xxxxx");
		if (start != -1 && end != -1) {
			log2.replace(start + 13, end, sb.toString());
		}

		log.info("Process Output:\n" + log2);
		log.info("Process Exited with exit Code: " + i);

		String errorMsg = errorReader.getOutput();
		// As with ssaeng, a non-zero exit code is a failure.
		if (i != 0) {
			// A non-zero exit code from ssasql logs its error stream and fails the whole
			// credential step.
			log.error("Process error:\n" + errorMsg);
			throw new Exception("Error setting credentials/stopping the metadata database");
		}

	}
}
