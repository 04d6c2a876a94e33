/*
 * Runs the metadata upgrade through MetadataUpdatorProcess, using the install directory, the
 * metadata connection name and the default credentials from installer variables. An EBF install
 * proceeds only when $UPGRADE_COMPONENT$ matches the server product label, ignoring case. The
 * outcome is published as $METADATA_UPGRADE_FAILED$ "false" or "true" for later steps.
 */
package com.valmeto.ilm.fas.installer.actions;

import com.valmeto.ilm.fas.installer.exception.FASInstallException;
import com.valmeto.ilm.fas.installer.process.MetadataUpdatorProcess;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;

import org.apache.log4j.Logger;

public class MetadataUpgradeAction extends AbstractFASInstallerAction {
	
	private Logger log = Logger.getLogger(MetadataUpgradeAction.class);

	@Override
	public String getInstallStatusMessage() {
		return installerProxy.getValue("MetadataUpgradeAction.statusMsg");
	}

	@Override
	public void install(InstallerProxy proxy) throws InstallException {
		if("1".equals(installerProxy.substitute("$INSTALL_TYPE_EBF$")) && !installerProxy.getValue("ProductsChooserConsole.IlmFasServer")
			.equalsIgnoreCase(installerProxy.substitute("$UPGRADE_COMPONENT$"))){
				return;
		}
		String shareDir = installerProxy.substitute("$USER_INSTALL_DIR$");
		String metadataConnectionName = installerProxy.substitute("$METADATA_CONNECTION_NAME$");
		log.debug("Metadata Connection name in upgrade action: " + metadataConnectionName);
		String username = installerProxy.substitute("$DEFAULT_USERNAME$");
		String password = null;
		// The password is passed only for upgrade or EBF runs; a new install hands null to the
		// updator.
		if("1".equals(installerProxy.substitute("$INSTALL_TYPE_UPGRADE$")) || "1".equals(installerProxy.substitute("$INSTALL_TYPE_EBF$"))){
			password = installerProxy.substitute("$DEFAULT_PASSWORD$");
		}
		
		MetadataUpdatorProcess updator = new MetadataUpdatorProcess(shareDir, metadataConnectionName, username, password);
		// A non-numeric $WAIT_TIME$ such as "5s" is logged and ignored, which leaves the updator's
		// own default sleep time.
		String sleeptime = installerProxy.substitute("$WAIT_TIME$");
		if(sleeptime != null){
			try{
				updator.setSleeptime(Integer.parseInt(sleeptime));
			}catch(NumberFormatException e){
				log
				.debug("Invalid value for $WAIT_TIME$ Parameter. Using default value.");
			}
		}
		try{
			updator.upgradeMetadata();
			proxy.setVariable("$METADATA_UPGRADE_FAILED$", Boolean.FALSE.toString());
		}catch(Exception e){
			log.error("Error upgrading Metadata", e);
			// The flag is set before aborting and rethrowing, so it is recorded even though the
			// action fails.
			proxy.setVariable("$METADATA_UPGRADE_FAILED$", Boolean.TRUE.toString());
			abortSilentInstallation();
			throw new FASInstallException(e);
		}
	}

}
