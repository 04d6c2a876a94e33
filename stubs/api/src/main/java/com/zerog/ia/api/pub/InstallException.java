// Stand-in for InstallAnywhere's InstallException: thrown by a custom action that fails.
package com.zerog.ia.api.pub;

public class InstallException extends Exception {
	private static final long serialVersionUID = 1L;

	public InstallException() {
		super();
	}

	public InstallException(String message) {
		super(message);
	}
}
