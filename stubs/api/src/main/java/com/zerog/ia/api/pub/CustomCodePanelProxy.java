// Stand-in for InstallAnywhere's CustomCodePanelProxy: the variables and texts seen by a custom panel.
package com.zerog.ia.api.pub;

public class CustomCodePanelProxy extends VariableAccess {

	public CustomCodePanelProxy(InstallerProxy shared) {
		super(shared);
	}
}
