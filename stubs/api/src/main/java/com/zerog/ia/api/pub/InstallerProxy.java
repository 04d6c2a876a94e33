// Stand-in for InstallAnywhere's InstallerProxy: the variables and texts of an install run, and its abort.
package com.zerog.ia.api.pub;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstallerProxy extends VariableAccess {

	private Integer abortCode;

	/** texts: the installer's texts by key (null for none). */
	public InstallerProxy(Map<String, String> texts) {
		super(new ConcurrentHashMap<String, Object>(), texts);
	}

	/** Marks the run as aborted; the host stops before the next step and exits with this code. */
	public void abortInstallation(int exitCode) {
		abortCode = exitCode;
	}

	/** Host side: the names of the variables set so far. */
	public java.util.Set<String> getVariableNames() {
		return variables.keySet();
	}

	/** Host side: the code given to abortInstallation, or null while the run goes on. */
	public Integer getAbortCode() {
		return abortCode;
	}
}
