// Stand-in for InstallAnywhere's console proxy: variables, texts and console services of a console step.
package com.zerog.ia.api.pub;

public class CustomCodeConsoleProxy extends VariableAccess {

	private final ConsoleUtils consoleUtils;

	public CustomCodeConsoleProxy(InstallerProxy shared, ConsoleUtils consoleUtils) {
		super(shared);
		this.consoleUtils = consoleUtils;
	}

	/** The host's service of the given class (ConsoleUtils), or null. */
	public Object getService(Class<?> serviceClass) {
		return serviceClass.isInstance(consoleUtils) ? consoleUtils : null;
	}
}
