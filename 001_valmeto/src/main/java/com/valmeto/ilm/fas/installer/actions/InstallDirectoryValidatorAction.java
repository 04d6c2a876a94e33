/*
 * Validates the chosen install directory and records which component is being installed. install
 * reads the selection flags, sets $INSTALL_COMPONENT$, and requires an empty directory for server,
 * ODBC, agent or admin console installs. On Windows it then replaces $USER_INSTALL_DIR$ with the
 * first line printed by vdir.vbs. For the archive plugin it requires amhome.properties to exist
 * under the resolved directory. A failed check sets $INSTALL_DIR_INVALID$ to true with a message
 * in $INSTALL_DIR_VALIDATION_MSG$, aborts a silent install and returns.
 */
package com.valmeto.ilm.fas.installer.actions;

import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.apache.log4j.Logger;

public class InstallDirectoryValidatorAction extends
		AbstractFASInstallerAction {
	Logger log = Logger.getLogger(InstallDirectoryValidatorAction.class);

	/**
	 * Path relative to the install directory of the file whose presence marks a valid archive
	 * plugin location.
	 */
	private static final String DATA_ARCHIVE_FILE = "webapp"
		+ File.separator + "WEB-INF"
		+ File.separator + "amhome.properties";

	@Override
	public String getInstallStatusMessage() {
		return "Validating Installation Directory";
	}

	@Override
	public String getUninstallStatusMessage() {
		return null;
	}

	@Override
	public void install(InstallerProxy ip) throws InstallException {
		String installDir = installerProxy.substitute("$USER_INSTALL_DIR$");
        String installerLaunchDir = installerProxy
                .substitute("$INSTALLER_LAUNCH_DIR$");

        String osName = System.getProperty("os.name").toLowerCase();

        // Boolean.valueOf is true only for the text "true" in any case, so any other substituted
        // value leaves a component unselected.
        boolean isFasSelected = Boolean.valueOf(installerProxy.substitute("$INSTALL_FAS$"));
        boolean isOdbcSelected = Boolean.valueOf(installerProxy.substitute("$INSTALL_ODBC$"));
        boolean isFasAgentSelected = Boolean.valueOf(installerProxy.substitute("$INSTALL_FAS_AGENT$"));
        boolean isFasArchivePluginSelected = Boolean.valueOf(installerProxy.substitute("$INSTALL_FAS_ARCHIVE_PLUGIN$"));
        boolean isAdminConsoleSelected = Boolean.valueOf(installerProxy.substitute("$INSTALL_ADMIN_CONSOLE$"));

        // When several components are selected, each later setVariable overwrites the earlier one.
        // Precedence runs plugin, server, ODBC, agent, then admin console, which wins.
        if(isFasArchivePluginSelected){
        	installerProxy.setVariable("$INSTALL_COMPONENT$", installerProxy.getValue("ProductsChooserConsole.IlmFasArchivePlugin"));
        }
        
        if (isFasSelected)
        {
        	installerProxy.setVariable("$INSTALL_COMPONENT$", installerProxy.getValue("ProductsChooserConsole.IlmFasServer"));
        }
        if (isOdbcSelected)
        {
        	installerProxy.setVariable("$INSTALL_COMPONENT$", installerProxy.getValue("ProductsChooserConsole.IlmFasOdbcDriver"));
        }
        if(isFasAgentSelected)
        {
        	installerProxy.setVariable("$INSTALL_COMPONENT$", installerProxy.getValue("ProductsChooserConsole.IlmFasAgent"));
        }
        if(isAdminConsoleSelected)
        {
        	installerProxy.setVariable("$INSTALL_COMPONENT$", installerProxy.getValue("ProductsChooserConsole.IlmFasAdminConsole"));
        }
		// The flag starts as valid; only the failure paths below set it to true.
		installerProxy.setVariable("$INSTALL_DIR_INVALID$",
				Boolean.FALSE.toString());
		if (isFasSelected || isOdbcSelected || isFasAgentSelected || isAdminConsoleSelected) {
			// check install directory
			boolean dirNotEmpty = false;
			File dir = new File(installDir);
			// A missing directory is created and then lists as empty, so it passes the check.
			if (!dir.exists()) {
				dir.mkdirs();
				installerProxy.setVariable("$INSTALL_DIR_INVALID$",
						Boolean.FALSE.toString());
			}
			File[] entries = dir.listFiles();
			// listFiles returns null when the path is not a directory or cannot be read; that case
			// is treated like a non-empty directory and fails.
			if (entries == null || entries.length > 0) {
				System.out.println("file.listFiles().length "+ (entries == null ? "null" : String.valueOf(entries.length)));
				dirNotEmpty=true;
			}
			if(dirNotEmpty){
				installerProxy.setVariable("$INSTALL_DIR_INVALID$",
						Boolean.TRUE.toString());
				installerProxy.setVariable("$INSTALL_DIR_VALIDATION_MSG$",
						installerProxy.getValue("InstallDirectoryValidatorAction.InstallDirNotEmpty"));
				abortSilentInstallation();
				return;
			}
		}

        //on windows, resolve the install directory through vdir.vbs
        if (osName.contains("windows"))
        {
            // cscript runs vdir.vbs from the parent of the launch directory, with the install
            // directory quoted as one argument. The script's first output line becomes the new
            // $USER_INSTALL_DIR$.
            String command[] = new String[]{"cscript", "//Nologo",
                    installerLaunchDir + File.separator + ".." + File.separator + "vdir.vbs",
                    "\"" + installDir + "\""};

            System.out.println("batchd " + Arrays.toString(command));
            log.debug("batchd " + Arrays.toString(command));

            try {
                Process p = Runtime.getRuntime().exec(command);
                try {
                    // The process is waited on before its output is read, and all three streams
                    // are closed in finally on every path.
                    p.waitFor();
                    BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    String line = input.readLine();
                    System.out.println("insidewhile" + line);
                    installDir = line;
                    installerProxy.setVariable("$USER_INSTALL_DIR$", installDir);
                } finally {
                    p.getInputStream().close();
                    p.getOutputStream().close();
                    p.getErrorStream().close();
                }
            } catch (IOException e) {
                // These failures abort a silent install but leave $INSTALL_DIR_INVALID$ false.
                e.printStackTrace();
                abortSilentInstallation();
                return;
            } catch (InterruptedException e) {
                e.printStackTrace();
                abortSilentInstallation();
                return;
            }

            System.out.println("userInstallDir  " + installDir);
        }

		/**
		 * check for valid data archive plug in location
		 */

		if (isFasArchivePluginSelected) {
			// Uses installDir after the Windows resolution above, so the resolved path is the one
			// tested.
			File dataArchiveFile = new File(installDir + File.separator + DATA_ARCHIVE_FILE);
			boolean fileExits = dataArchiveFile.exists();
			if (!fileExits) {
				installerProxy.setVariable("$INSTALL_DIR_INVALID$",
						Boolean.TRUE.toString());
				installerProxy.setVariable("$INSTALL_DIR_VALIDATION_MSG$",
						installerProxy.getValue("InstallDirectoryValidatorAction.PluginDirNotValid"));
				abortSilentInstallation();
				return;
			}
		}
		System.out.println("$INSTALL_DIR_INVALID$"+installerProxy.substitute("$INSTALL_DIR_INVALID$"));
	}
	
}
