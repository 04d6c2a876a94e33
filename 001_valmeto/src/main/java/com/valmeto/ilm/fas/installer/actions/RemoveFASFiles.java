/*
 * Clears the install directory on uninstall; install does nothing and shows no status message.
 * Only direct children are listed, and they are deleted one at a time.
 */
package com.valmeto.ilm.fas.installer.actions;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * On uninstall of a new installation, deletes the files left in the
 * installation directory.
 */
public class RemoveFASFiles extends CustomCodeAction {

	private static Logger log = Logger.getLogger(RemoveFASFiles.class);

	@Override
	public String getInstallStatusMessage() {

		return null;
	}

	@Override
	public String getUninstallStatusMessage() {

		return uninstallerProxy.getValue("RemoveFASFiles.UninstallMessage");

	}

	@Override
	public void install(InstallerProxy proxy) throws InstallException {

	}

	@Override
	public void uninstall(UninstallerProxy proxy) throws InstallException {

		// Upgrade or EBF runs keep their files; the comparison ignores case.
		if (!"1".equalsIgnoreCase(proxy.substitute("$INSTALL_TYPE_NEW$"))) {
			return;
		}

		File installDirectory = new File(proxy.substitute("$USER_INSTALL_DIR$"));
		File[] fileList = installDirectory.listFiles();
		for (File file : fileList) {
			try {
				// File.delete returns false on failure, and that result is ignored, so
				// deleteOnExit runs only if delete throws; non-empty subdirectories stay in place.
				file.delete();
			} catch (Exception e) {
				log.error("Error deleting files: ", e);
				file.deleteOnExit();
			}
		}

	}
}
