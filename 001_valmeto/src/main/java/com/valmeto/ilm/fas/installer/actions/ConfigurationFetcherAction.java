/*
 * Reads the metadata connection settings of an existing Data Vault installation and publishes them
 * as installer variables. install returns at once for any other $UPGRADE_COMPONENT$. Otherwise it
 * parses ssa.ini in the install directory, takes UID, PWD and Connection from its META section and
 * decodes the password with PasswordCodec. The values land in $DEFAULT_USERNAME$,
 * $DEFAULT_PASSWORD$ and $METADATA_CONNECTION_NAME$, which CredentialSetterAction reads later.
 * main runs the same path outside the installer for a directory given on the command line.
 */
package com.valmeto.ilm.fas.installer.actions;

import com.valmeto.ilm.installer.utils.PasswordCodec;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;

import java.io.File;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.ini4j.Wini;

public class ConfigurationFetcherAction extends AbstractFASInstallerAction {
	private static Logger log = Logger.getLogger(ConfigurationFetcherAction.class);

	@Override
	public String getInstallStatusMessage() {
		return installerProxy.getValue("ConfigurationFetcherAction.installStatusMessage");
	}

	@Override
	public void install(InstallerProxy installerProxy) throws InstallException {
		String installDir = installerProxy.substitute("$USER_INSTALL_DIR$");
		if (!"Data Vault".equalsIgnoreCase(installerProxy.substitute("$UPGRADE_COMPONENT$"))) {
			return;
		}

		String propFile = installDir + File.separator + "ssa.ini";

		try {
			log.debug("Inside Configuration reader");
			Wini ini = new Wini(new File(propFile));
			String username = ini.get("META", "UID");
			String password = ini.get("META", "PWD");
			String connectionName = ini.get("META", "Connection");
			log.debug("Metadata Connection: " + connectionName);
			log.debug("username: " + username);
			try {
				// If decoding fails, the error is only logged, and the value read from the file is
				// kept and stored.
				password = PasswordCodec.decrypt(password);
			} catch (Exception e) {
				log.error("Error decrypting password", e);
			}
			// The variables are set before the connection check, so even a failing run leaves
			// whatever was read, possibly null, in them.
			installerProxy.setVariable("$DEFAULT_USERNAME$", username);
			installerProxy.setVariable("$DEFAULT_PASSWORD$", password);
			installerProxy.setVariable("$METADATA_CONNECTION_NAME$", connectionName);
			log.debug("After setting metadata connection name into ip variable");

			if (connectionName == null || connectionName.isEmpty()) {
				throw new Exception("Could not fetch metadata connection name");
			}
		} catch (Exception e) {
			log.error("Error fetching configuration", e);
			// $CONFIG_FETCH_ERROR$ is set only here, to true; a successful run leaves it
			// untouched.
			installerProxy.setVariable("$CONFIG_FETCH_ERROR$", Boolean.TRUE.toString());
			installerProxy.setVariable("$CONFIG_FETCH_ERR_MSG$", installerProxy.getValue("ConfigurationFetcherAction.ErrorFetchingConfig"));
			this.abortSilentInstallation();
		}
	}
	
	public static void main(String[] args) throws Exception{
		if(args.length < 1){
			System.out.println("Usage: java [options] com.valmeto.ilm.fas.installer.actions.ConfiguraitonFetcherAction <fasInstallDir>");
			return;
		}
		Logger rootLogger = Logger.getRootLogger();
		ConsoleAppender console = new ConsoleAppender(new PatternLayout(
				"%d %-5p [%c] %m%n"));
		rootLogger.addAppender(console);
		rootLogger.setLevel(Level.DEBUG);
		
		// installerProxy is assigned from a static method, so it is a static field of the base
		// class. It is built with a null argument and given just the two variables install needs
		// to take the Data Vault path.
		installerProxy = new InstallerProxy(null);
		System.out.println("First Arg: " + args[0]);
		installerProxy.setVariable("$USER_INSTALL_DIR$", args[0]);
		installerProxy.setVariable("$UPGRADE_COMPONENT$", "Data Vault");
		ConfigurationFetcherAction action = new ConfigurationFetcherAction();
		action.install(installerProxy);
		
	}
}
