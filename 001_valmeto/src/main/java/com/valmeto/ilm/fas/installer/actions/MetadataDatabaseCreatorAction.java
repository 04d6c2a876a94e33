/*
 * Supplies the metadata database file for a fresh installation and removes the derived copies on
 * uninstall. Install copies the template ndb.n00 in the install directory to a file named after
 * $METADATA_CONNECTION_NAME$. Uninstall deletes the other .n00 files there, but only when
 * $INSTALL_TYPE_NEW$ is "1".
 */
package com.valmeto.ilm.fas.installer.actions;

import com.valmeto.ilm.fas.installer.exception.FASInstallException;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.apache.log4j.Logger;

public class MetadataDatabaseCreatorAction extends AbstractFASInstallerAction {

	static Logger log = Logger.getLogger(MetadataDatabaseCreatorAction.class);

	@Override
	public String getInstallStatusMessage() {
		return installerProxy.getValue("MetadataDatabaseCreatorAction.InstallStatusMessage");
	}

	@Override
	public String getUninstallStatusMessage() {
		return uninstallerProxy.getValue("MetadataDatabaseCreatorAction.UninstallStatusMessage");
	}

	@Override
	public void install(InstallerProxy proxy) throws InstallException {
		// Upgrade and EBF installs keep the existing database, so the copy happens only when
		// neither flag is "1".
		if (!"1".equals(proxy.substitute("$INSTALL_TYPE_UPGRADE$"))
				&& !"1".equals(proxy.substitute("$INSTALL_TYPE_EBF$"))) {
			String shareDir = proxy.substitute("$USER_INSTALL_DIR$");
			String sourceDbFile = null;
			String destDbFile = null;
			try {
				// $INSTALL_FAS$ must be exactly "true"; with connection name meta, ndb.n00 is
				// copied to meta.n00, replacing any earlier copy.
				boolean isFinite = "true".equals(proxy.substitute("$INSTALL_FAS$"));
				if (isFinite) {
					String metadataConnectionName = proxy.substitute("$METADATA_CONNECTION_NAME$") + ".n00";
					sourceDbFile = shareDir + File.separator + "ndb.n00";
					destDbFile = shareDir + File.separator + metadataConnectionName;
					Files.copy(new File(sourceDbFile).toPath(), new File(destDbFile).toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			} catch (Exception e) {
				log.error("Exception copying " + sourceDbFile + " to " + destDbFile + ": ", e);
				abortSilentInstallation();
				throw new FASInstallException(e);
			}
		}
	}

	@Override
	public void uninstall(UninstallerProxy proxy) throws InstallException {
		if (!"1".equals(proxy.substitute("$INSTALL_TYPE_NEW$"))) {
			return;
		}
		String shareDir = proxy.substitute("$USER_INSTALL_DIR$");
		File shareDirFile = new File(shareDir);
		// list returns null if the directory does not exist, and the loop below needs an array.
		String[] fileList = shareDirFile.list();
		for (String filename : fileList) {
			// The template survives, and so does any name ending in ndb.n00, such as myndb.n00.
			// File.delete reports failure by returning false, and that result is not checked.
			if (filename.endsWith(".n00") && !filename.endsWith("ndb.n00")) {
				File endsWithFile = new File(shareDirFile, filename);
				if (endsWithFile.exists()) {
					endsWithFile.delete();
				}
			}
		}
	}
}
