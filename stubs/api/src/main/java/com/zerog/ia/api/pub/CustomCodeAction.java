// Stand-in for InstallAnywhere's CustomCodeAction: base of an action the host runs on install and uninstall.
package com.zerog.ia.api.pub;

public abstract class CustomCodeAction {

	/** Filled by the host before it calls install or uninstall. */
	public static InstallerProxy installerProxy;
	public static UninstallerProxy uninstallerProxy;

	public abstract void install(InstallerProxy ip) throws InstallException;

	public abstract void uninstall(UninstallerProxy up) throws InstallException;

	public abstract String getInstallStatusMessage();

	public abstract String getUninstallStatusMessage();

	/** Relative weight of this action on the progress bar. */
	public long getEstimatedTimeToInstall(InstallerProxy ip) {
		return 0L;
	}

	public long getEstimatedTimeToUninstall(UninstallerProxy up) {
		return 0L;
	}
}
