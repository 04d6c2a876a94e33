/*
 * Restores saved settings into the install directory during install by passing $USER_INSTALL_DIR$
 * to RestoreSettingsFromBackupProcess.restore. Any exception is wrapped in FASInstallException, so
 * the installer sees a failed action. Uninstall does nothing, and both status messages are null.
 */
package com.valmeto.ilm.fas.installer.actions;

import com.valmeto.ilm.fas.installer.exception.FASInstallException;
import com.valmeto.ilm.fas.installer.process.RestoreSettingsFromBackupProcess;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class RestoreSettingsFromBackupCustomCodeAction extends CustomCodeAction {

	@Override
	public String getInstallStatusMessage() {

		return null;
	}

	@Override
	public String getUninstallStatusMessage() {
		return null;
	}

	@Override
	public void install(InstallerProxy installerProxy) throws InstallException {
		String shareDir = installerProxy.substitute("$USER_INSTALL_DIR$");
		try{
			RestoreSettingsFromBackupProcess.restore(shareDir);
		}catch(Exception e){
			throw new FASInstallException(e);
		}

	}

	@Override
	public void uninstall(UninstallerProxy proxy) throws InstallException {

	}

}
