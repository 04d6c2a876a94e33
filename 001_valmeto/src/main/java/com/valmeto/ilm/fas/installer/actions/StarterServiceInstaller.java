/*
 * Registers the starter as a system service on install and removes it on uninstall, delegating the
 * work to StarterServiceInstallerProcess. Install calls installStarterService before
 * configureStarterService and passes the auto-start and account choices from installer variables.
 * Uninstall records in $SERVICE_STILL_RUNNING$ whether the removal succeeded.
 */
package com.valmeto.ilm.fas.installer.actions;

import com.valmeto.ilm.fas.installer.exception.FASInstallException;
import com.valmeto.ilm.fas.installer.process.StarterServiceInstallerProcess;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import org.apache.log4j.Logger;

public class StarterServiceInstaller extends AbstractFASInstallerAction {
	Logger log = Logger.getLogger(StarterServiceInstaller.class);

	public String getInstallStatusMessage() {
		return installerProxy
				.getValue("StarterServiceInstaller.installMessage");
	}

	@Override
	public String getUninstallStatusMessage() {
		return uninstallerProxy
				.getValue("StarterServiceInstaller.uninstallMessage");
	}

	public void install(InstallerProxy ip) throws InstallException {
		String installDir = ip.substitute("$USER_INSTALL_DIR$");

		try {
			StarterServiceInstallerProcess installerProcess = new StarterServiceInstallerProcess();
			installerProcess.installStarterService(installDir);
			// Both flags go through Boolean.valueOf, so only "true" in any case enables them. The
			// display name and description are read by key and wrapped in literal double quotes
			// before they are passed.
			installerProcess.configureStarterService(Boolean.valueOf(ip
					.substitute("$STARTER_AUTO_START$")), Boolean
					.valueOf(ip.substitute("$STARTER_USE_SYSTEM_USER$")), ip
					.substitute("$STARTER_OTHER_USERNAME$"), ip
					.substitute("$STARTER_OTHER_USER_PWD$"), "\""
					+ ip.getValue("StarterServiceInstaller.ServiceDisplayName")
					+ "\"", "\""
					+ ip.getValue("StarterServiceInstaller.ServiceDescription")
					+ "\"");

		} catch (Exception e) {
			log.error("Error installing service", e);
			abortSilentInstallation();
			throw new FASInstallException(e);
		}
	}

	@Override
	public void uninstall(UninstallerProxy up) throws InstallException {
		
		
		// Only an install recorded as new, with $INSTALL_TYPE_NEW$ equal to "1", removes the
		// service; for other types $SERVICE_STILL_RUNNING$ is not touched.
		if(!"1".equalsIgnoreCase(up.substitute("$INSTALL_TYPE_NEW$"))){
			return;
		}
		// Reset to false first so the variable always has a defined value; it changes to true only
		// when uninstallStarterService returns false.
		up.setVariable("$SERVICE_STILL_RUNNING$", "false");
		String installDir = up.substitute("$USER_INSTALL_DIR$");
		try {
			StarterServiceInstallerProcess installerProcess = new StarterServiceInstallerProcess();
			boolean uninstalledSucessfully = installerProcess
					.uninstallStarterService(installDir);
			if(!uninstalledSucessfully)
			up.setVariable("$SERVICE_STILL_RUNNING$", "true");
		} catch (Exception e) {
			// Unlike install, a failure here does not call abortSilentInstallation; the exception
			// is rethrown unchecked.
			log.error("Error uninstalling service", e);
			throw new RuntimeException(e);
		}

	}

}
