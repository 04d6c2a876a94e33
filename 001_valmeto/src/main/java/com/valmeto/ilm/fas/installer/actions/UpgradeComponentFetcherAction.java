/*
 * Detects which component an existing install directory holds by probing for marker files. The
 * checks run in a fixed order: archive plugin script, server executable, agent executable, ODBC
 * driver library, then admin console. The first file found sets that component's flag, sets
 * $UPGRADE_COMPONENT$ to the matching text from the installer resources, marks $INSTALL_DIR_VALID$
 * true and returns. If no marker exists, the directory is marked invalid and
 * abortSilentInstallation is called.
 */
package com.valmeto.ilm.fas.installer.actions;

import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;

import java.io.File;

import org.apache.log4j.Logger;

public class UpgradeComponentFetcherAction extends AbstractFASInstallerAction {

	/**
	 * Path relative to the install directory, with no extension; install appends .cmd on Windows
	 * and .sh elsewhere.
	 */
	private static final String FAS_PLUGIN_FILE = "webapp" + File.separator + "file_archive"
			+ File.separator + "fasplugin";
	private static final String FAS_SERVER_FILE = "ssaserver";
	private static final String FAS_AGENT_FILE = "ssaagent";
	/**
	 * Used as-is on every platform, so this check matches only the .exe file name.
	 */
	private static final String FAS_ADMIN_CONSOLE_FILE="SSAAdminG.exe";
	private static Logger log = Logger
			.getLogger(UpgradeComponentFetcherAction.class);

	/**
	 * Returns null, so no status text is supplied for this action.
	 */
	public String getInstallStatusMessage() {
		return null;
	}

	public void install(InstallerProxy ip) throws InstallException {
		String installDir = installerProxy.substitute("$USER_INSTALL_DIR$");
		String testFile;
		// Set true up front. It stays true on every early return and is overwritten with false
		// only when no marker file is found.
		installerProxy.setVariable("$INSTALL_DIR_VALID$", Boolean.TRUE
				.toString());

		boolean isWindows = false;
		String osName=System.getProperty("os.name");
		if(osName.toLowerCase().contains("windows")){
			isWindows =true;
		}
		
		// Example: install dir C:\fas on Windows probes C:\fas\webapp\file_archive\fasplugin.cmd,
		// while /opt/fas elsewhere probes /opt/fas/webapp/file_archive/fasplugin.sh.
		if (isWindows) {
			// Dir Structure Check for webapps folder
			testFile = installDir + File.separator + FAS_PLUGIN_FILE + ".cmd";
		} else {
			// Dir Structure Check for webapps folder
			testFile = installDir + File.separator + FAS_PLUGIN_FILE + ".sh";
		}
		log.debug("Fas Plugin File: " + testFile);
		// The order of the checks decides the result when a directory holds several components. A
		// directory with both the plugin script and the server executable is reported as the
		// plugin only.
		if (new File(testFile).exists()) {
			log.debug("Fas Plugin exists");
			installerProxy.setVariable("$INSTALL_FAS_ARCHIVE_PLUGIN$", Boolean.TRUE.toString());
			installerProxy.setVariable("$UPGRADE_COMPONENT$", installerProxy
					.getValue("ProductsChooserConsole.IlmFasArchivePlugin"));
			installerProxy.setVariable("$INSTALL_DIR_VALID$", Boolean.TRUE
					.toString());
			return;
		}

		// Executables outside Windows have no extension, so only the Windows names get .exe.
		if (isWindows) {
			// Check for the server executable
			testFile = installDir + File.separator + FAS_SERVER_FILE + ".exe";
		} else {
			// Check for the server executable
			testFile = installDir + File.separator + FAS_SERVER_FILE;
		}
		log.debug("Fas Server File: " + testFile);
		if (new File(testFile).exists()) {
			log.debug("Fas File exists");
			installerProxy.setVariable("$INSTALL_FAS$", Boolean.TRUE
					.toString());
			installerProxy.setVariable("$UPGRADE_COMPONENT$", installerProxy
					.getValue("ProductsChooserConsole.IlmFasServer"));
			installerProxy.setVariable("$INSTALL_DIR_VALID$", Boolean.TRUE
					.toString());
			return;
		}

		if (isWindows) {
			// Check for the agent executable
			testFile = installDir + File.separator + FAS_AGENT_FILE + ".exe";
		} else {
			// Check for the agent executable
			testFile = installDir + File.separator + FAS_AGENT_FILE;
		}
		log.debug("Fas Agent File: " + testFile);
		if (new File(testFile).exists()) {
			log.debug("Agent File exists");
			installerProxy.setVariable("$INSTALL_FAS_AGENT$", Boolean.TRUE
					.toString());
			installerProxy.setVariable("$UPGRADE_COMPONENT$", installerProxy
					.getValue("ProductsChooserConsole.IlmFasAgent"));
			installerProxy.setVariable("$INSTALL_DIR_VALID$", Boolean.TRUE
					.toString());
			return;
		}

		// Looks in the odbc subfolder for sando.dll on Windows and for libsando.so elsewhere.
		if (isWindows) {
			// Dir Structure Check for ODBC folder
			testFile = installDir + File.separator + "odbc" + File.separator
					+ "sando.dll";
		} else {
			// Dir Structure Check for ODBC folder
			testFile = installDir + File.separator + "odbc" + File.separator
					+ "libsando.so";
		}
		log.debug("Fas ODBC File: " + testFile);
		if (new File(testFile).exists()) {
			log.debug("Odbc File Exists");
			installerProxy.setVariable("$INSTALL_ODBC$", Boolean.TRUE
					.toString());
			installerProxy.setVariable("$UPGRADE_COMPONENT$", installerProxy
					.getValue("ProductsChooserConsole.IlmFasOdbcDriver"));
			installerProxy.setVariable("$INSTALL_DIR_VALID$", Boolean.TRUE
					.toString());
			return;
		}

		
		testFile = installDir + File.separator + FAS_ADMIN_CONSOLE_FILE;
		
		if (new File(testFile).exists()) {
			log.debug("Admin Gui File Exists");
			installerProxy.setVariable("$INSTALL_ADMIN_CONSOLE$", Boolean.TRUE
					.toString());
			installerProxy.setVariable("$UPGRADE_COMPONENT$", installerProxy
					.getValue("ProductsChooserConsole.IlmFasAdminConsole"));
			installerProxy.setVariable("$INSTALL_DIR_VALID$", Boolean.TRUE
					.toString());
			return;
		}
		// Reached only when none of the five marker files exists.
		installerProxy.setVariable("$INSTALL_DIR_VALID$", Boolean.FALSE
				.toString());
		abortSilentInstallation();
	}
}
