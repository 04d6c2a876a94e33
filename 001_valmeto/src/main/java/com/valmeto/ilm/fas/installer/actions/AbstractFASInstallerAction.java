/*
 * Base for the installer's custom actions. It supplies default uninstall behaviour and a shared
 * abort helper, which subclasses call after they have recorded their own error variables.
 */
package com.valmeto.ilm.fas.installer.actions;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.IOException;

public abstract class AbstractFASInstallerAction extends CustomCodeAction{

	public String getUninstallStatusMessage() {
		return null;
	}

	public void uninstall(UninstallerProxy uninstallerProxy) throws InstallException {
		// This method is not applicable now

	}
	
	/**
	 * Acts only when $SILENT_INSTALL$ substitutes to "true" in any letter case. In interactive
	 * runs it does nothing, so the error variables set by the caller are what report the failure.
	 */
	protected void abortSilentInstallation() {
		if (Boolean.valueOf(installerProxy.substitute("$SILENT_INSTALL$"))) {
			String silentInstallerFailedIndicatorFilePath = installerProxy.substitute("$INSTALLER_LAUNCH_DIR$") + File.separator + "silentinstaller.failed";
			File failureMarkerFile = new File(silentInstallerFailedIndicatorFilePath);
			try {
				// A failure to create the marker file is ignored so that the abort below still
				// runs.
				failureMarkerFile.createNewFile();
			} catch (IOException e) {
			}
			
			installerProxy.abortInstallation(1);
		}
	}
	
}
