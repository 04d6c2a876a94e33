// Stand-in for InstallAnywhere's CustomCodeConsoleAction: one console step of the installer.
package com.zerog.ia.api.pub;

public abstract class CustomCodeConsoleAction {

	/** Filled by the host before it creates the step (subclasses read it in field initialisers). */
	public static CustomCodeConsoleProxy consoleProxy;

	/** Called before the step runs; false skips it. */
	public boolean setup() {
		return true;
	}

	public String getTitle() {
		return getClass().getSimpleName();
	}

	public abstract void executeConsoleAction() throws PreviousRequestException;
}
