/*
 * Decides whether an install may go ahead and reports the outcome through
 * $FAS_STATUS_VALIDATION_FAILED$, plus $FAS_STATUS_VALIDATION_ERR_MSG$ on failure. install passes
 * at once when the admin console is the component being upgraded. Otherwise, unless the install is
 * an EBF, it reads the version of the existing product and of one extracted from the payload zip,
 * and compares them with compareVersions. When the server is being upgraded, it then checks
 * whether any of the server's configured ports is in use. Each failure, including any exception
 * from these checks, sets the flag to true, aborts a silent install and returns.
 */
package com.valmeto.ilm.fas.installer.actions;

import com.valmeto.ilm.fas.installer.process.FASLocationValidator;
import com.valmeto.ilm.installer.utils.ZipFileUtil;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;

import java.io.File;
import java.util.Calendar;

import org.apache.log4j.Logger;
import org.ini4j.Ini;

public class FASStatusValidatorAction extends
		AbstractFASInstallerAction {
	private static Logger log = Logger
			.getLogger(FASStatusValidatorAction.class);

	@Override
	public String getInstallStatusMessage() {
		return null;
	}

	@Override
	public void install(InstallerProxy ip) throws InstallException {
		boolean isFasRunning;
		String upgradeProduct = installerProxy.substitute("$UPGRADE_COMPONENT$");
		String fasAdminConsole = installerProxy
				.getValue("ProductsChooserConsole.IlmFasAdminConsole");
		// An admin console upgrade skips both the version check and the running-server check.
		if(fasAdminConsole.equals(upgradeProduct)){
			installerProxy.setVariable("$FAS_STATUS_VALIDATION_FAILED$",
					Boolean.FALSE.toString());
			return;
		}
		
		// EBF installs skip the version comparison but still get the running-server check below.
		if (!"1".equals(installerProxy.substitute("$INSTALL_TYPE_EBF$"))) {
			try {
				String oldVersion = getExistingProductVersion();
				String newVersion = getNewProductVersion();
				// A positive result means the existing version is newer than the new one.
				// Equal versions pass. compareVersions compares the numeric components in order.
				if (compareVersions(oldVersion, newVersion) > 0) {
					// Like the other failure paths, this one calls abortSilentInstallation.
					log.error("Existing installation newer than this version.");
					installerProxy.setVariable("$FAS_STATUS_VALIDATION_FAILED$",
							Boolean.TRUE.toString());
					installerProxy
							.setVariable(
									"$FAS_STATUS_VALIDATION_ERR_MSG$",
									installerProxy
											.getValue("FASStatusValidatorAction.ExistingNewerThanThis"));
					abortSilentInstallation();
					return;
				}
			} catch (Exception e) {
				log.error("Error checking the status of Informatica DataVault.",
						e);
				installerProxy.setVariable("$FAS_STATUS_VALIDATION_FAILED$",
						Boolean.TRUE.toString());
				installerProxy
						.setVariable(
								"$FAS_STATUS_VALIDATION_ERR_MSG$",
								installerProxy
										.getValue("FASStatusValidatorAction.ErrorFetchingFASStatus"));
				abortSilentInstallation();
				return;
			}
		}

		String fasServer = installerProxy
				.getValue("ProductsChooserConsole.IlmFasServer");

		// The port check runs only when the upgraded component is the server.
		if (fasServer.equals(upgradeProduct)) {
			try {
				isFasRunning = isFasStarted();
				if (isFasRunning) {
					log.error("Informatica DataVault is running.");
					installerProxy.setVariable("$FAS_STATUS_VALIDATION_FAILED$",
							Boolean.TRUE.toString());
					installerProxy
							.setVariable(
									"$FAS_STATUS_VALIDATION_ERR_MSG$",
									installerProxy
											.getValue("FASStatusValidatorAction.FasServerRunning"));
					abortSilentInstallation();
					return;
				}
			} catch (Exception e) {
				log.error("Error checking the status of Informatica DataVault.",
						e);
				installerProxy.setVariable("$FAS_STATUS_VALIDATION_FAILED$",
						Boolean.TRUE.toString());
				installerProxy
						.setVariable(
								"$FAS_STATUS_VALIDATION_ERR_MSG$",
								installerProxy
										.getValue("FASStatusValidatorAction.ErrorFetchingFASStatus"));
				abortSilentInstallation();
				return;
			}
		}
		installerProxy.setVariable("$FAS_STATUS_VALIDATION_FAILED$",
				Boolean.FALSE.toString());
	}

	/**
	 * Reads PORT and EXEPORT from the SERVER section of ssa.ini, then uses META Connection to pick
	 * the section "CONNECTION <name>" in nucleus.ini and read its Port. The server counts as
	 * running if any of the three ports is in use. A missing key makes Integer.parseInt throw
	 * NumberFormatException, which install treats as a failed status check.
	 */
	private boolean isFasStarted() throws Exception{
		String installDir = installerProxy.substitute("$USER_INSTALL_DIR$");
		String ssaIni = installDir + File.separator + "ssa.ini";
		String nucleusIni = installDir + File.separator + "nucleus.ini";
	
		Ini ssaExpander = new Ini(new File(ssaIni));
		Ini nucleusExpander = new Ini(new File(nucleusIni));
		
		String port =ssaExpander.get("SERVER", "PORT");
		String exePort =ssaExpander.get("SERVER", "EXEPORT");
		
		String connection = ssaExpander.get("META", "Connection");
		String nucleusPort = nucleusExpander.get("CONNECTION "+connection, "Port");
		
		if (FASLocationValidator.isPortInUse(Integer.parseInt(port))
				|| FASLocationValidator.isPortInUse(Integer.parseInt(exePort))
				|| FASLocationValidator.isPortInUse(Integer.parseInt(nucleusPort)))
		{
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Picks where to look and which binary to run. The archive plugin is read from
	 * webapp/file_archive, the ODBC driver through odbc/ssasql, and every other component through
	 * ssau in the install directory.
	 */
	private String getExistingProductVersion() throws Exception {
		String installDir = installerProxy.substitute("$USER_INSTALL_DIR$");
		String upgradeProduct = installerProxy
				.substitute("$UPGRADE_COMPONENT$");
		String archivePlugin = installerProxy
				.getValue("ProductsChooserConsole.IlmFasArchivePlugin");
		if (upgradeProduct.equalsIgnoreCase(archivePlugin)) {
			installDir += File.separator + "webapp" + File.separator
					+ "file_archive";
		}


        long waitTime = -1;
        long parsedValue = 0;
        
        try{
        	// $WAIT_TIME$ must parse as a long, and any non-numeric value falls back to 2000. The
        	// value is stored in the static FASLocationValidator.waitTime, shared state that must
        	// be set before getFASVersion runs.
        	parsedValue = Long.parseLong(installerProxy.substitute("$WAIT_TIME$"));
        }catch(NumberFormatException ne){
        	//fall back to the default wait time
        	parsedValue = 2000;
        }
		waitTime = parsedValue;
		FASLocationValidator.waitTime=waitTime;
		String executable = "ssau";
		String odbcDriver = installerProxy
				.getValue("ProductsChooserConsole.IlmFasOdbcDriver");
		if (upgradeProduct.equalsIgnoreCase(odbcDriver)) {
			executable = "odbc" + File.separator + "ssasql";
		}
		return FASLocationValidator.getFASVersion(installDir, executable);
	}

	/**
	 * Extracts payload/ILM_FAS_AGENT.zip from the launch directory into a temp directory named
	 * Agent plus the current milliseconds, so repeated runs use distinct directories. It then
	 * reads the version from the extracted ssau.
	 */
	private String getNewProductVersion() throws Exception {
		String installerLaunchDir = installerProxy
				.substitute("$INSTALLER_LAUNCH_DIR$");
		String fasAgentZip = installerLaunchDir + File.separator + "payload"
				+ File.separator + "ILM_FAS_AGENT.zip";
		String tmp = "Agent" + Calendar.getInstance().getTimeInMillis();
		String zipExtractDir = System.getProperty("java.io.tmpdir") + File.separator + tmp;
		File tmpDir = new File(zipExtractDir);
		if (!tmpDir.exists()) {
			tmpDir.mkdirs();
		}
		ZipFileUtil.extractZipFile(fasAgentZip, zipExtractDir, true, null, null);
        long waitTime = -1;
        long parsedValue = 0;
        
        try{
        	parsedValue = Long.parseLong(installerProxy.substitute("$WAIT_TIME$"));
        }catch(NumberFormatException ne){
        	//fall back to the default wait time
        	parsedValue = 2000;
        }
		waitTime = parsedValue;
		FASLocationValidator.waitTime=waitTime;
		return FASLocationValidator.getFASVersion(zipExtractDir, "ssau");
	}

	/**
	 * Strips leading non-digits, splits on runs of non-digits and compares component by component.
	 * After leading zeros are dropped, a longer component is larger, equal lengths compare as
	 * strings, and a missing component counts as empty. Example: "v10.2.01" vs "10.10" gives
	 * [10,2,01] and [10,10]; 10 equals 10, then "2" is shorter than "10", so the result is -1 and
	 * the existing version is older.
	 */
	private static int compareVersions(String version1, String version2) {
		int comparisonResult = 0;
		String[] parts1 = version1.replaceFirst("^\\D+", "").split("\\D+");
		String[] parts2 = version2.replaceFirst("^\\D+", "").split("\\D+");
		int count = Math.max(parts1.length, parts2.length);
		for (int i = 0; i < count && comparisonResult == 0; i++) {
			String p1 = versionPart(parts1, i);
			String p2 = versionPart(parts2, i);
			comparisonResult = p1.length() != p2.length() ? p1.length()
					- p2.length() : p1.compareTo(p2);
		}
		return comparisonResult;
	}

	private static String versionPart(String[] parts, int index) {
		// Dropping leading zeros makes "007" equal "7" and turns "0" into "", the same value as an
		// absent component, so "10.2" and "10.2.0" compare equal.
		return index < parts.length ? parts[index].replaceFirst("^0+", "") : "";
	}
}
