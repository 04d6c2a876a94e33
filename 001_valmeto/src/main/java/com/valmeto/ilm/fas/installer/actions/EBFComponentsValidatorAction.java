/*
 * Decides whether an EBF package may be applied to the installed component named in
 * $UPGRADE_COMPONENT$. install first parses the component list from the manifest at
 * $EBF_COMPONENTS$ and the eligible builds from the file at $REQUIRED$. Except for the ODBC
 * driver, it then reads the installed version through FASLocationValidator and requires it to
 * contain one eligible build. Finally it requires the EBF to cover the component being upgraded.
 * Each failure sets $EBF_COMPONENT_VALIDATION_FAILED$ to true with a localized message, aborts a
 * silent install and returns; only passing every stage sets it to false.
 */
package com.valmeto.ilm.fas.installer.actions;

import com.valmeto.ilm.fas.installer.process.FASLocationValidator;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class EBFComponentsValidatorAction extends AbstractFASInstallerAction {
	
	private static Logger log = Logger.getLogger(EBFComponentsValidatorAction.class);

	@Override
	public String getInstallStatusMessage() {
		return null;
	}
	
	@Override
	public void uninstall(UninstallerProxy uninstProxy) throws InstallException {
	}

	@Override
	public void install(InstallerProxy instProxy) throws InstallException {
		String xmlFASComponentFilePath = instProxy.substitute("$EBF_COMPONENTS$");
		String upgradedFASComponentInstalled = instProxy.substitute("$UPGRADE_COMPONENT$");
		String requiredprerequisiteFilePath = instProxy.substitute("$REQUIRED$");

		log.debug("upgradeComponent: " +  upgradedFASComponentInstalled);
		
		Map<String, List<String>> ebfDetails = null;
		Map<String, List<String>> reqdProdsDetails = null;
		List<String> ebfComponents;
		List<String> eligibleBuilds;
		try{
			ebfDetails = FASLocationValidator.getEBFComponents(xmlFASComponentFilePath);
			ebfComponents = ebfDetails.get("Components");
			// A missing key and an empty list are treated alike, as a manifest without components.
			if(ebfComponents == null || ebfComponents.isEmpty()){
				throw new Exception("Invalid Manifest File. No <COMPONENT> tag Found in Manifest");
			}
			log.debug("EBF Components:" );
			log.debug(ebfComponents);
			reqdProdsDetails = FASLocationValidator.getPrerequisites(requiredprerequisiteFilePath);
			eligibleBuilds = reqdProdsDetails.get("EligibleBuilds");
			if(eligibleBuilds == null || eligibleBuilds.isEmpty()){
				throw new Exception("Invalid Manifest File. No <BUILDNUM> tag Found in Manifest");
			}
			log.debug("Eligible Builds:" );
			log.debug(eligibleBuilds);
		} catch(Exception e) {
			log.error("Error fetching EBF Components", e);
			instProxy.setVariable("$EBF_COMPONENT_VALIDATION_FAILED$", Boolean.TRUE.toString());
			instProxy.setVariable("$EBF_COMPONENT_VALIDATION_ERR_MSG$", instProxy.getValue("EBFComponentsValidatorAction.ErrorParsingManifest"));
			this.abortSilentInstallation();
			return;
		}
		
		boolean isEligibleForUpgrade = false;
		
		//Unless the ODBC driver is being upgraded, the ssau version needs to be checked
		if (!instProxy.getValue("ProductsChooserConsole.IlmFasOdbcDriver").equals(upgradedFASComponentInstalled)) {
			String fasComponentVersion = null;
			try{
				long waitTime = -1l;
				// A missing or non-numeric $WAIT_TIME$ makes parseLong throw
				// NumberFormatException, which falls back to 2000.
				try{
					waitTime = Long.parseLong(installerProxy.substitute("$WAIT_TIME$"));
				}catch(NumberFormatException nfe){
					waitTime = 2000l;
				}
				// waitTime is a static field of FASLocationValidator, so it must be set before
				// getFASVersion runs, and it stays set for any later caller.
				FASLocationValidator.waitTime = waitTime;
				fasComponentVersion = FASLocationValidator.getFASVersion(getFASDir(), "ssau");
				// An empty result counts as a failure, so the substring match below always works
				// on a non-empty version string.
				if(fasComponentVersion == null || fasComponentVersion.isEmpty()){
					throw new Exception("Version is null");
				}
				installerProxy.setVariable("$PREVIOUS_VERSION$", fasComponentVersion);
				log.info("Existing Component Version: " + fasComponentVersion);
			}catch(Exception e) {
				log.error("Error fetching Informatica DataVault version", e);
				instProxy.setVariable("$EBF_COMPONENT_VALIDATION_FAILED$", Boolean.TRUE.toString());
				instProxy.setVariable("$EBF_COMPONENT_VALIDATION_ERR_MSG$", instProxy.getValue("EBFComponentsValidatorAction.ErrorFetchingVersion"));
				this.abortSilentInstallation();
				
				return;
			}
			
			// Matching is by substring. An eligible build "1234" accepts the version string
			// "5.3.1234" and equally "5.3.12345", and the first hit ends the loop.
			for(String eligibleBuild: eligibleBuilds){
				if(fasComponentVersion.contains(eligibleBuild)){
					isEligibleForUpgrade = true;
					break;
				}
			}
			
			if (!isEligibleForUpgrade) {
				log.error("Upgrade not allowed");
				instProxy.setVariable("$EBF_COMPONENT_VALIDATION_FAILED$", Boolean.TRUE.toString());
				instProxy.setVariable("$EBF_COMPONENT_VALIDATION_ERR_MSG$", instProxy.getValue("EBFComponentsValidatorAction.NotEligibleForUpgrade"));
				this.abortSilentInstallation();
				
				return;
			}
			
		}
		
		
		boolean isEligibleForUpgradeFlag = false;

		// Only the first matching component matters; the loop exits as soon as the flag is set.
		for (String ebfComponent : ebfComponents) {
			//When the server is being upgraded, an archive plugin, agent or server component in the EBF all qualify
			if ( installerProxy.getValue("ProductsChooserConsole.IlmFasServer").equals(upgradedFASComponentInstalled) &&
					(ebfComponent.equals(installerProxy.getValue("ProductsChooserConsole.IlmFasArchivePlugin")) || ebfComponent.equals(installerProxy.getValue("ProductsChooserConsole.IlmFasAgent")) || ebfComponent.equals(installerProxy.getValue("ProductsChooserConsole.IlmFasServer")))) {
				isEligibleForUpgradeFlag = true;
				break;
			} else if (ebfComponent.equals(upgradedFASComponentInstalled)) {
				isEligibleForUpgradeFlag = true;
				break;
			}
		}
		if (!isEligibleForUpgradeFlag) {
			log.error("Upgrade not allowed");
			instProxy.setVariable("$EBF_COMPONENT_VALIDATION_FAILED$", Boolean.TRUE.toString());
			instProxy.setVariable("$EBF_COMPONENT_VALIDATION_ERR_MSG$", instProxy.getValue("EBFComponentsValidatorAction.NotEligibleForUpgrade"));
			this.abortSilentInstallation();
			
			return;
		}
		
		// Reached only after every check has passed, because each failing branch above returns
		// first.
		instProxy.setVariable("$EBF_COMPONENT_VALIDATION_FAILED$", Boolean.FALSE.toString());
	}
	
	/**
	 * Returns the install directory plus webapp/file_archive when the archive plugin is being
	 * upgraded, so /opt/fas becomes /opt/fas/webapp/file_archive on Unix, and the install
	 * directory itself otherwise. It reads the inherited installerProxy field, not the proxy
	 * passed to install.
	 */
	private String getFASDir() {
		String upgradedFASComponentInstalled = installerProxy.substitute("$UPGRADE_COMPONENT$");
		String installDir = installerProxy.substitute("$USER_INSTALL_DIR$");
		String oldDir = "";

		if (installerProxy.getValue("ProductsChooserConsole.IlmFasArchivePlugin").equals(upgradedFASComponentInstalled)) {
			oldDir = installDir + File.separator + "webapp" + File.separator + "file_archive";
		} else {
			oldDir = installDir;
		}
		
		return oldDir;
	}
}
