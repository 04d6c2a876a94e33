/*
 * Applies the metadata connection credentials to the installation. install gathers the install
 * directory plus the connection name, username and password that ConfigurationFetcherAction
 * stored. It passes them to CredentialSetterProcess and records the outcome in
 * $SETTING_CREDENTIALS_FAILED$.
 */
package com.valmeto.ilm.fas.installer.actions;

import com.valmeto.ilm.fas.installer.exception.FASInstallException;
import com.valmeto.ilm.fas.installer.process.CredentialSetterProcess;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;

import org.apache.log4j.Logger;

public class CredentialSetterAction extends AbstractFASInstallerAction {
	Logger log = Logger.getLogger(CredentialSetterAction.class);
	
	public String getInstallStatusMessage() {
		return "Applying Credentials";
	}

	@Override
	public void install(InstallerProxy installerProxy) throws InstallException {
		String installDir = installerProxy.substitute("$USER_INSTALL_DIR$");
		String metadataConnection = installerProxy.substitute("$METADATA_CONNECTION_NAME$");
		String username = installerProxy.substitute("$DEFAULT_USERNAME$");
		String password = installerProxy.substitute("$DEFAULT_PASSWORD$");
		CredentialSetterProcess credSetterProcess = new CredentialSetterProcess(installDir, metadataConnection, username, password);
		try {
			credSetterProcess.setCredentials();
			installerProxy.setVariable("$SETTING_CREDENTIALS_FAILED$", Boolean.FALSE.toString());
		} catch (Exception e) {
			log.error("Error setting credentials:", e);
			installerProxy.setVariable("$SETTING_CREDENTIALS_FAILED$", Boolean.TRUE.toString());
			this.abortSilentInstallation();
			throw new FASInstallException(e);
		}
	}
}
