/*
 * Prepares logging and the installer variables that later actions read. On install it attaches a
 * rolling log file in the launch directory, sets the root log level from $LOG_LEVEL$, and stores
 * the host name from the hostname command. It then derives share and temp paths under the install
 * directory and copies localized prompt and error texts into $-style variables. On uninstall it
 * records the parent of the install directory and sends log output to a new file beside that
 * directory. The static helpers can also be used on their own, and main prints the environment and
 * system properties for diagnosis.
 */
package com.valmeto.ilm.fas.installer.actions;

import com.valmeto.ilm.fas.installer.exception.FASInstallException;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.SimpleLayout;

public class LoadIAVariablesCustomCodeAction extends CustomCodeAction {

	private static Logger log = Logger.getLogger(LoadIAVariablesCustomCodeAction.class);

	@Override
	public String getInstallStatusMessage() {
		return "Loading Installer Variables";
	}

	@Override
	public String getUninstallStatusMessage() {
		return "Loading Installer Variables";
	}

	@Override
	public void install(InstallerProxy proxy) throws InstallException {
		String launchDir = proxy.substitute("$INSTALLER_LAUNCH_DIR$");
		// The four-argument setFile below opens the file at once (append on, buffered I/O, buffer
		// size 10240), so this path needs no activateOptions call, unlike uninstall.
		FileAppender fileAppender = new RollingFileAppender();
		String logLevel = "";
		try {
			fileAppender.setFile(launchDir + File.separator + "FAS-Installer.log", true, true, 10240);
			fileAppender.setLayout(new PatternLayout("%d %-5p [%c] %m%n"));
			Logger.getRootLogger().addAppender(fileAppender);
			logLevel = proxy.substitute("$LOG_LEVEL$");
			if (logLevel != null && !logLevel.isEmpty()) {
				// log4j maps an unrecognized name such as "verbose" to DEBUG, so a misspelt
				// $LOG_LEVEL$ gives more output instead of failing; an unset or empty value falls
				// back to INFO.
				Level level = Level.toLevel(logLevel);
				Logger.getRootLogger().setLevel(level);
			} else {
				Logger.getRootLogger().setLevel(Level.INFO);
			}
			String strHostName = getHostname();
			// $HOSTNAME$ is read later as the Host of both connection sections written to
			// nucleus.ini.
			proxy.setVariable("$HOSTNAME$", strHostName);
			log.debug("Hostname: " + strHostName);
		} catch (Exception e) {
			throw new FASInstallException(e);
		}
		// With $USER_INSTALL_DIR$ = /opt/fas this gives /opt/fas/share and /opt/fas/temp; only the
		// paths are computed, no directories are created.
		proxy.setVariable("$SHARE_DIR$", proxy.substitute("$USER_INSTALL_DIR$") + File.separator + "share");
		proxy.setVariable("$TEMPDIR$", proxy.substitute("$USER_INSTALL_DIR$") + File.separator + "temp");
		log.debug("$SHARE_DIR$ : " + proxy.substitute("$SHARE_DIR$"));
		log.debug("$TEMPDIR$ : " + proxy.substitute("$TEMPDIR$"));
		proxy.setVariable("$WINDOWS_SYSTEM_ROOT$", getWindowsSystemRoot());
		// Copies the installer's texts for these keys into $-style variables so panels and rules
		// can substitute them.
		proxy.setVariable("$PROMPT_INSTALLATION_TYPE$", proxy.getValue("Prompt.InstallationType"));

		proxy.setVariable("$PROMPT_LICENSE_FILE$", proxy.getValue("Prompt.LicenseFile"));
		proxy.setVariable("$ERR_INVALID_LICENSE$", proxy.getValue("Error.InvalidLicense"));
		proxy.setVariable("$ERR_INVALID_LOCATION$", proxy.getValue("Error.InvalidInstallationLocation"));
		proxy.setVariable("$ERROR_INVALID_PRODUCT_CHOICE$", proxy.getValue("Error.InvalidProductChoice"));

		proxy.setVariable("$PROMPT_CONNECTION_NAMES$", proxy.getValue("Prompt.ConnectionNames"));
		proxy.setVariable("$PROMPT_METADATA_CONN_NAME$", proxy
				.getValue("ConnectionConfigurationConsole.MetadataConnectionName"));
		proxy.setVariable("$PROMPT_FAS_CONN_NAME$", proxy
				.getValue("ConnectionConfigurationConsole.FASConnectionName"));

	}

	@Override
	public void uninstall(UninstallerProxy proxy) throws InstallException {
		File f = new File(uninstallerProxy.substitute("$USER_INSTALL_DIR$"));
		FileAppender fileAppender = new FileAppender();
		// getParentFile returns null for a root directory, so this line needs an install path that
		// has a parent.
		String parentInstallFolder = f.getParentFile().getPath();
		uninstallerProxy.setVariable("$PARENT_INSTALL_FOLDER$", parentInstallFolder);
		// The log goes to a sibling folder named after the install directory plus a millisecond
		// timestamp, e.g. /opt/fas becomes /opt/fas_<millis>/FAS-Uninstaller.log, outside the
		// directory being emptied, and each run gets its own folder.
		String logLocation = f.getPath() + "_" + Calendar.getInstance().getTimeInMillis();
		fileAppender.setFile(logLocation + File.separator + "FAS-Uninstaller.log");
		fileAppender.setLayout(new SimpleLayout());
		// Needed because the one-argument setFile only records the name; activateOptions is what
		// opens the file.
		fileAppender.activateOptions();
		Logger.getRootLogger().addAppender(fileAppender);
		Logger.getRootLogger().setLevel(Level.DEBUG);
	}

	/**
	 * Waits for the command to finish before reading, then returns only the first line of standard
	 * output, or null if nothing was printed. A non-zero exit sends standard error to the debug
	 * log and throws with the exit code. On both paths the finally block closes all three process
	 * streams.
	 */
	public static String getHostname() throws Exception {
		final Process process = Runtime.getRuntime().exec("hostname");
		process.waitFor();
		String hostname = "";
		try {
			if (process.exitValue() == 0) {
				hostname = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
			} else {
				StringBuffer sb = new StringBuffer();
				BufferedReader br = new BufferedReader(new InputStreamReader(process.getErrorStream()));
				String line = "";
				while ((line = br.readLine()) != null) {
					sb.append(line + "\n");
				}
				log.debug("Message from OS: " + sb);
				throw new Exception("Getting hostname returned with error code: " + process.exitValue());
			}
		} finally {
			process.getInputStream().close();
			process.getErrorStream().close();
			process.getOutputStream().close();
		}
		return hostname;
	}

	/**
	 * Returns null when SystemRoot is not set in the environment.
	 */
	public static String getWindowsSystemRoot() {
		String systemRoot = System.getenv("SystemRoot");
		return systemRoot;
	}

	/**
	 * Diagnostic entry point outside the installer: prints each environment variable, a blank
	 * line, then each system property, as key : value.
	 */
	public static void main(String[] args) throws Exception {
		System.out.println("System Environment");
		Map<String, String> env = System.getenv();
		for (Map.Entry<String, String> entry : env.entrySet()) {
			System.out.println(entry.getKey() + " : " + entry.getValue());
		}
		System.out.println();
		System.out.println("Default System Properties");
		Properties props = System.getProperties();
		for (Map.Entry<Object, Object> entry : props.entrySet()) {
			System.out.println(entry.getKey() + " : " + entry.getValue());
		}
	}
}
