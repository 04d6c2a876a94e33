/*
 * Writes nucleus.ini into the install directory for fresh installs; upgrade and EBF installs
 * return early. The file content is gathered as a map from section name to a key-value map. Its
 * values come from installer variables such as $HOSTNAME$ and the port, cache and memory settings,
 * and the whole map goes to INIFileCreatorProcess in one call. Failures are logged, abort a silent
 * install and are rethrown as FASInstallException.
 */
package com.valmeto.ilm.fas.installer.actions;

import com.valmeto.ilm.fas.installer.exception.FASInstallException;
import com.valmeto.ilm.fas.installer.process.INIFileCreatorProcess;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class NucleusINIFileCreatorAction extends AbstractFASInstallerAction {

	private static Logger log = Logger.getLogger(NucleusINIFileCreatorAction.class);
	private String newtext;

	@Override
	public String getInstallStatusMessage() {
		return installerProxy.getValue("NucleusFileCreator.installStatusMessage");
	}

	@Override
	public String getUninstallStatusMessage() {
		return uninstallerProxy.getValue("NucleusFileCreator.uninstallStatusMessage");
	}

	@Override
	public void install(InstallerProxy proxy) throws InstallException {
		if ("1".equals(proxy.substitute("$INSTALL_TYPE_UPGRADE$"))
				|| "1".equals(proxy.substitute("$INSTALL_TYPE_EBF$"))) {
			return;
		}
		String metadataConnectionName = proxy.substitute("$METADATA_CONNECTION_NAME$");
		String fasConnectionName = proxy.substitute("$FAS_CONNECTION_NAME$");
		String nucleusDirPath = proxy.substitute("$USER_INSTALL_DIR$");
		
		// Section names join a kind and a connection name, e.g. metadata name meta gives
		// "CONNECTION meta" and "DATABASE meta". HashMap keeps no order, so section order in the
		// file is up to INIFileCreatorProcess.
		Map <String, Map<String,String>> ciStructure = new HashMap<String, Map<String,String>>();
		String metadataConnectionNameKey = null;
		String fasConnectionNameKey = null;
		Map<String, String> metadataConnectionNameMap = new HashMap<String, String>();
		metadataConnectionNameKey = "CONNECTION" + " " + metadataConnectionName;
		metadataConnectionNameMap.put("Host", proxy.substitute("$HOSTNAME$"));
		metadataConnectionNameMap.put("Port", proxy.substitute("$NUCLEUS_META_PORT$"));
		// MaxUsers and STACK are fixed values, not taken from installer variables.
		metadataConnectionNameMap.put("MaxUsers", "157");
		metadataConnectionNameMap.put("STACK", "20971520");
		
		ciStructure.put(metadataConnectionNameKey, metadataConnectionNameMap);
		Map<String, String> databaseMap = new HashMap<String, String>();
		String databaseKey = "DATABASE" + " " + metadataConnectionName;
		databaseMap.put("DatabasePath", nucleusDirPath);
		databaseMap.put("CACHE", proxy.substitute("$NUCLEUS_CACHE$"));
		databaseMap.put("MAXVMEM", proxy.substitute("$NUCLEUS_MAXVMEM$"));
		ciStructure.put(databaseKey, databaseMap);
		Map<String, String> fasConnectionNameMap = new HashMap<String, String>();
		// If the FAS and metadata connection names are equal, this key matches the metadata one
		// and its map replaces it, dropping MaxUsers and STACK.
		fasConnectionNameKey = "CONNECTION" + " " + fasConnectionName;
		fasConnectionNameMap.put("Host", proxy.substitute("$HOSTNAME$"));
		fasConnectionNameMap.put("Port", proxy.substitute("$SERVER_PORT$"));
		ciStructure.put(fasConnectionNameKey, fasConnectionNameMap);
		Map<String, String> clientMap = new HashMap<String, String>();
		String clientKey = "CLIENT";
		// Client date and time picture strings are fixed.
		clientMap.put("DatePic", "yyyy-mm-dd");
		clientMap.put("TimePic", "hh:mm:ss");
		ciStructure.put(clientKey, clientMap);
		try{
			INIFileCreatorProcess.createNucleusINIFile(ciStructure, nucleusDirPath);
		}catch(Exception e){
			log.error("Error creating nucleus.ini file: ", e);
			abortSilentInstallation();
			throw new FASInstallException(e);
		}
	}
	
	@Override
	public long getEstimatedTimeToInstall(InstallerProxy proxy) {
		return 2000l;
	}
	
	@Override
	public long getEstimatedTimeToUninstall(UninstallerProxy proxy) {
		return 1000l;
	}
}
