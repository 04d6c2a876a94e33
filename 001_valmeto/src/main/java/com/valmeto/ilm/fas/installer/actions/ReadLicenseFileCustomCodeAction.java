/*
 * Reads the license file the user chose and records which products it lists as "true" or "false"
 * in $ILM_FAS_SERVER$ and $ILM_FAS_ODBC_DRIVER$. Errors are logged and abort a silent install but
 * are not rethrown, so the action returns normally.
 */
package com.valmeto.ilm.fas.installer.actions;

import com.valmeto.ilm.fas.installer.exception.FASInstallException;
import com.valmeto.ilm.fas.installer.process.ReadLicenseFileProcess;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;

import java.io.File;

import org.apache.log4j.Logger;

public class ReadLicenseFileCustomCodeAction extends AbstractFASInstallerAction {

	Logger log = Logger.getLogger(ReadLicenseFileCustomCodeAction.class);

	@Override
	public void install(InstallerProxy installerProxy) throws InstallException {

		String licenseKey = installerProxy.substitute("$SELECTED_LICENSE_FILE$");
		System.out.println("license file name: " + licenseKey);
		// Removes every double quote, so a quoted path becomes the bare path the File below
		// expects.
		licenseKey = licenseKey.replace("\"", "");

		try {
			File key = new File(licenseKey);
			log.debug("License Key Absolute Path: " + key.getAbsolutePath());
			log.debug("License file exists? " + key.exists());
			String productsString = ReadLicenseFileProcess.readLicenceFile(licenseKey);
			System.out.println("Products: " + productsString);
			// The flags come from plain substring checks on the product text; an empty text sets
			// both to "false" and is then reported as invalid below.
			installerProxy.setVariable("$ILM_FAS_SERVER$", String.valueOf(productsString.contains("ILM FAS SERVER")));
			installerProxy.setVariable("$ILM_FAS_ODBC_DRIVER$",
					String.valueOf(productsString.contains("ILM FAS ODBC DRIVER")));
			if (productsString == null || productsString.isEmpty()) {
				throw new FASInstallException("License Key not valid");
			}
			log.debug("After setting FAS Variables.");
		} catch (Exception e) {
			log.error("Error reading License: ", e);
			abortSilentInstallation();
		}
	}

	@Override
	public String getUninstallStatusMessage() {
		return "Validating the Installation Path";
	}

	@Override
	public String getInstallStatusMessage() {
		return "Validating the Installation Path";
	}

}
