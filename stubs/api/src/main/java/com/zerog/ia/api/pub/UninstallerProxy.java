// Stand-in for InstallAnywhere's UninstallerProxy: the variables of an uninstall run.
package com.zerog.ia.api.pub;

public class UninstallerProxy extends VariableAccess {

	/** Shares the variables and texts of the given install proxy. */
	public UninstallerProxy(InstallerProxy shared) {
		super(shared);
	}
}
