// Stand-in for InstallAnywhere's CustomCodePanel: a Swing panel that the host shows as one installer step.
package com.zerog.ia.api.pub;

import javax.swing.JPanel;

public abstract class CustomCodePanel extends JPanel {
	private static final long serialVersionUID = 1L;

	/** Filled by the host before it calls setupUI. */
	public CustomCodePanelProxy customCodePanelProxy;

	/** Called each time the panel is about to show; false skips the panel. */
	public boolean setupUI(CustomCodePanelProxy proxy) {
		return true;
	}

	public String getTitle() {
		return getClass().getSimpleName();
	}

	/** Next pressed: true lets the host go on. */
	public boolean okToContinue() {
		return true;
	}

	/** Back pressed: true lets the host go back. */
	public boolean okToGoPrevious() {
		return true;
	}
}
