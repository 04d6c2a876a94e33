/*
 * Makes sure the directories the installation writes to exist. For upgrades and EBF installs it
 * points $COMMON_SHARE_DIR$ and $QUERY_INDEX_DIR$ at share and index under the install directory,
 * creates them if missing, then stops. Archive plugin installs skip folder creation altogether.
 * Otherwise it collects the configured temp, log, share and index paths and hands them to
 * CreateConfigFoldersProcess, reporting problems through $MKDIR_ERROR$.
 */
package com.valmeto.ilm.fas.installer.actions;

import com.valmeto.ilm.fas.installer.exception.FASInstallException;
import com.valmeto.ilm.fas.installer.process.CreateConfigFoldersProcess;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class CreateConfigFolders extends AbstractFASInstallerAction {
	
	private static Logger log = Logger.getLogger(CreateConfigFolders.class);
	
	@Override
	public String getInstallStatusMessage() {
		return "Creating Configuration folders";
	}

	@Override
	public String getUninstallStatusMessage() {
		return "Deleting Configuration folders";
	}
	
	

	@Override
	public void install(InstallerProxy installerProxy) throws InstallException {
		// -create share,tmp,logs dir etc.
		String installDir = installerProxy.substitute("$USER_INSTALL_DIR$");
		// Either flag set to the string "1" selects this path. It replaces any share and index
		// locations chosen earlier with fixed ones under the install directory.
		if ("1".equals(installerProxy.substitute("$INSTALL_TYPE_UPGRADE$"))
				|| "1".equals(installerProxy.substitute("$INSTALL_TYPE_EBF$"))) {
			installerProxy.setVariable("$COMMON_SHARE_DIR$", installDir
					+ File.separator + "share");
			installerProxy.setVariable("$QUERY_INDEX_DIR$", installDir
					+ File.separator + "index");

			log.debug("Enter upgrade conditoion "
					+ installerProxy.substitute("$INSTALL_TYPE_UPGRADE$")
					+ "ShareDIR "
					+ installerProxy.substitute("$COMMON_SHARE_DIR$")
					+ "INDEX DIR "
					+ installerProxy.substitute("$QUERY_INDEX_DIR$"));
			// Only a missing directory is created, and mkdirs builds any missing parents too; an
			// existing one is left as is.
			if (installerProxy.substitute("$COMMON_SHARE_DIR$") != null)
				if (!(new File(installerProxy.substitute("$COMMON_SHARE_DIR$")))
						.exists()) {
					log.debug("SHARE DIR not exist so creating it "
							+ installerProxy.substitute("$COMMON_SHARE_DIR$"));
					(new File(installerProxy.substitute("$COMMON_SHARE_DIR$")))
							.mkdirs();
				}
			if (installerProxy.substitute("$QUERY_INDEX_DIR$") != null)
				if (!(new File(installerProxy
						.substitute("$QUERY_INDEX_DIR$"))).exists()) {
					log.debug("INDEX DIR not exist so creating it "
							+ installerProxy.substitute("$QUERY_INDEX_DIR$"));
					(new File(installerProxy.substitute("$QUERY_INDEX_DIR$")))
							.mkdirs();
				}
			
			return;
		}
		
		// Compared case-insensitively, so "TRUE" also skips folder creation.
		if ("true".equalsIgnoreCase(installerProxy.substitute("$INSTALL_FAS_ARCHIVE_PLUGIN$"))) {
			return;
		}

		// Keys are variable names and values their substituted paths. The index path is read from
		// $QUERY_INDEX_DIR$ but stored under the key $SERVER_INDEX_DIR$.
		Map<String, String> newDirectories = new HashMap<String, String>();
		newDirectories.put("$SERVER_TEMP_DIR$", installerProxy.substitute("$SERVER_TEMP_DIR$"));
		newDirectories.put("$SERVER_LOG_DIR$", installerProxy.substitute("$SERVER_LOG_DIR$"));
		newDirectories.put("$COMMON_SHARE_DIR$", installerProxy.substitute("$COMMON_SHARE_DIR$"));
		newDirectories.put("$AGENT_LOG_DIR$", installerProxy.substitute("$AGENT_LOG_DIR$"));
		newDirectories.put("$STARTER_LOG_DIR$", installerProxy.substitute("$STARTER_LOG_DIR$"));
		newDirectories.put("$SERVICE_LOG_DIR$", installerProxy.substitute("$SERVICE_LOG_DIR$"));
		newDirectories.put("$SERVER_INDEX_DIR$", installerProxy.substitute("$QUERY_INDEX_DIR$"));
		
		try {
			CreateConfigFoldersProcess.createFolders(newDirectories);
			// "false" means success. On a SecurityException the variable instead holds the message
			// text shown to the user, not "true".
			installerProxy.setVariable("$MKDIR_ERROR$", "false");
		} catch (SecurityException e) {
			log.error("Error creating config directories",e);
			installerProxy.setVariable("$MKDIR_ERROR$", "One or more folders are not accessible. Please see the log for errors.");
			this.abortSilentInstallation();
		} catch (Exception e) {
			log.error("Error creating config directories",e);
			this.abortSilentInstallation();
			throw new FASInstallException(e);
		}
	}

}
