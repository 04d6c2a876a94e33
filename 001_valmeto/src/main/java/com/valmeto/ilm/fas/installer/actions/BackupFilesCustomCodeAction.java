/*
 * Saves the install directory into a backup zip during install and restores it during uninstall.
 * install passes the directory to BackupProcess and stores the returned zip path in
 * $BACKUP_ZIP_FILE$. uninstall reads that same variable back to know which archive to extract.
 * Both paths reset $BACKUP_FAILED$ to false first. On any exception they set it to true with a
 * localized message before calling the silent-install abort.
 */
package com.valmeto.ilm.fas.installer.actions;

import com.valmeto.ilm.fas.installer.process.BackupProcess;
import com.valmeto.ilm.installer.utils.ZipFileUtil;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

import org.apache.log4j.Logger;

public class BackupFilesCustomCodeAction extends AbstractFASInstallerAction {
	private static Logger log = Logger.getLogger(BackupFilesCustomCodeAction.class);

	@Override
	public String getInstallStatusMessage() {
		return installerProxy.getValue("BackupFilesCustomCodeAction.installStatusMsg");

	}

	@Override
	public String getUninstallStatusMessage() {
		return uninstallerProxy.getValue("BackupFilesCustomCodeAction.uninstallStatusMsg");
	}

	@Override
	public void install(InstallerProxy installerProxy) throws InstallException {
		String installDir = installerProxy.substitute("$USER_INSTALL_DIR$");
		String backupZipFile;
		// Reset up front so a failure flag from an earlier run does not linger; only the catch
		// below turns it to true.
		installerProxy.setVariable("$BACKUP_FAILED$", Boolean.FALSE.toString());
		
		try {
			backupZipFile = BackupProcess.backup(installDir);
			installerProxy.setVariable("$BACKUP_ZIP_FILE$", backupZipFile);
		} catch (Exception e) {
			log.error("Error making backup zipfile", e);
			installerProxy.setVariable("$BACKUP_FAILED$", Boolean.TRUE.toString());
			installerProxy.setVariable("$BACKUP_FAILED_ERR_MSG$", installerProxy.getValue("BackupFilesCustomCodeAction.ErrorCreatingBackup"));
			this.abortSilentInstallation();
		}
	}

	@Override
	public void uninstall(UninstallerProxy uninstallerProxy) throws InstallException {
		String installDir = uninstallerProxy.substitute("$USER_INSTALL_DIR$");
		String backupZipFile = uninstallerProxy.substitute("$BACKUP_ZIP_FILE$");

		uninstallerProxy.setVariable("$BACKUP_FAILED$", Boolean.FALSE.toString());

		try {
			// Unpacks the saved archive over the install directory, handing the pattern array to
			// ZipFileUtil unchanged. The archive is only scheduled for deletion after a successful
			// extract and stays on disk until the JVM exits.
			ZipFileUtil.extractZipFile(backupZipFile, installDir, true, null, new String[] {"resource.*.", "jre.*.", "[Uu]ninstall.*[.]*.", ".*[.]*xml"});
			(new File(backupZipFile)).deleteOnExit();
		} catch (Exception e) {
			log.error("Error restoring from backup", e);
			uninstallerProxy.setVariable("$BACKUP_FAILED$", Boolean.TRUE.toString());
			uninstallerProxy.setVariable("$BACKUP_FAILED_ERR_MSG$", uninstallerProxy.getValue("BackupFilesCustomCodeAction.ErrorRestoringBackup"));			
			this.abortSilentInstallation();
			
		}
	}

}
