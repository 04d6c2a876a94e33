/*
 * Writes the ssa.ini configuration file in the install directory in one of two ways. On an upgrade
 * or EBF install it loads the existing ssa.ini with ini4j, points four directory keys at the index
 * and share folders under the install directory, and writes the file back. Otherwise it builds a
 * map from section names to key/value maps out of installer variables and hands it to
 * INIFileCreatorProcess.createSSAINIFile. In both paths a failure is logged,
 * abortSilentInstallation is called, and the cause is rethrown as FASInstallException.
 */
package com.valmeto.ilm.fas.installer.actions;

import com.valmeto.ilm.fas.installer.exception.FASInstallException;
import com.valmeto.ilm.fas.installer.process.INIFileCreatorProcess;
import com.valmeto.ilm.fas.installer.util.PasswordEncryptor;
import com.valmeto.pcsf.common.utilities.FileUtility;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.ini4j.InvalidFileFormatException;
import org.ini4j.Wini;

public class SSAINIFileCreatorAction extends AbstractFASInstallerAction {

	private static Logger log = Logger.getLogger(SSAINIFileCreatorAction.class);

	/**
	 * call to get progress bar percentage
	 */
	public long getEstimatedTimeToInstall(InstallerProxy ip) {
		// Fixed weight for this action's share of the progress bar; install counts four times the
		// uninstall value of 1000.
		return 4000L;
	}

	/**
	 * call to get progress bar percentage
	 */
	public long getEstimatedTimeToUninstall(UninstallerProxy up) {
		return 1000L;
	}

	/**
	 * call to get installer progress message
	 */
	public String getInstallStatusMessage() {
		return installerProxy
				.getValue("SSAINIFileCreatorAction.installStatusMessage");
	}

	/**
	 * call to get uninstaller progress message
	 */
	@Override
	public String getUninstallStatusMessage() {
		return uninstallerProxy
				.getValue("SSAINIFileCreatorAction.uninstallStatusMessage");
	}

	/**
	 * install : Create the ssa.ini file in the FAS install directory
	 */
	public void install(InstallerProxy ip) throws InstallException {
		// Each flag must be exactly the string "1"; any other value selects the fresh-install
		// branch, which builds ssa.ini from scratch.
		if ("1".equals(ip.substitute("$INSTALL_TYPE_UPGRADE$"))
				|| "1".equals(ip.substitute("$INSTALL_TYPE_EBF$"))) {
			String baseDir = ip.substitute("$USER_INSTALL_DIR$");

			String TEMPLATE_SSA_INI = baseDir + File.separator+"ssa.ini";
			log.debug("Inside Configuration reader");
			System.out.println("Inside Configuration reader UPGRADE "
					+ TEMPLATE_SSA_INI);
			Wini ini = null;
			try {
				// An absent file raises IOException, so an upgrade needs ssa.ini to exist already;
				// a malformed file raises InvalidFileFormatException. Both cases are handled the
				// same way.
				ini = new Wini(new File(TEMPLATE_SSA_INI));
			} catch (InvalidFileFormatException e) {
				log.error("Error reading ssa.ini file: ", e);
				abortSilentInstallation();
				throw new FASInstallException(e);
			} catch (IOException e) {
				log.error("Error reading ssa.ini file: ", e);
				abortSilentInstallation();
				throw new FASInstallException(e);
			}

			// Wini.get returns null when the section or key is missing, and that null chooses
			// between put, which overwrites the value, and add, which inserts the key. All four
			// keys below follow this pattern, so each ends up as a path under baseDir whatever its
			// old value was, for example /opt/fas/index.
			String Server_Indexdir = ini.get("SERVER", "INDEXDIR");

			System.out.println("Server_Indexdir " + Server_Indexdir);
			if (Server_Indexdir != null) {
				ini.put("SERVER", "INDEXDIR", baseDir + File.separator
						+ "index");

			} else {
				System.out.println("adding Server_Indexdir "
						+ Server_Indexdir);
				ini.add("SERVER", "INDEXDIR",  baseDir
						+ File.separator + "index");
			}
			// Only the index and share folders are rewritten, for example /opt/fas/share; every
			// other key keeps the value it had before the upgrade.
			String Common_Sharedir = ini.get("COMMON", "SHAREDIR");
			
			if (Common_Sharedir != null) {
				ini.put("COMMON", "SHAREDIR", baseDir
						+ File.separator + "share");

			} else {
				ini.add("COMMON", "SHAREDIR", baseDir
						+ File.separator + "share");
			}
			String Query_IndexDir = ini.get("QUERY", "INDEXDIR");

			
			
			if (Query_IndexDir != null) {
				ini.put("QUERY", "INDEXDIR",  baseDir + File.separator
						+ "index");

			} else {
				ini.add("QUERY", "INDEXDIR",  baseDir
						+ File.separator + "index");
			}


			String Query_Sharedir = ini.get("QUERY", "SHAREDIR");
			if (Query_Sharedir != null) {
				System.out.println("Query_Sharedir " + Query_Sharedir);
				ini.put("QUERY", "SHAREDIR",   baseDir
						+ File.separator + "share");
				
			} else {
				ini.add("QUERY", "SHAREDIR",  baseDir
						+ File.separator + "share");
			}
			
			try {
				// The updated content is first stored to a file named output beside ssa.ini, and
				// that file is then passed with ssa.ini's path to FileUtility.renameFile. If store
				// throws, the original ssa.ini is left untouched.
				File fileOut = new File(baseDir + File.separator + "output");
				
				ini.store(new File( baseDir
						+ File.separator + "output"));
				FileUtility.renameFile(fileOut, new File(TEMPLATE_SSA_INI));
			} catch (IOException e) {
				log.error("Error writing ssa.ini file: ", e);
				abortSilentInstallation();
				throw new FASInstallException(e);
			}
		} else {
			// Fresh install: iniKeys maps each section name to a map of key to value. Sections are
			// added only when their conditions hold, and the whole map is written in one call at
			// the end.
			String installDir = ip.substitute("$USER_INSTALL_DIR$");
			Map iniKeys = new HashMap();
			try {
				// The SERVER, META, EXPORT and SERVICE sections, and the server-only keys in
				// STARTER and QUERY, appear only when $INSTALL_FAS$ is "true" in any case.
				if (isFASInstallation(ip)) {
					Map serverParams = new HashMap();
					String serverSection = "SERVER";
					serverParams.put("HOST", ip.substitute("$HOSTNAME$"));
					serverParams.put("PORT",
							ip.substitute("$SERVER_PORT$"));
					serverParams.put("EXEPORT",
							ip.substitute("$SERVER_EXE_PORT$"));
					serverParams.put("TEMPDIR",
							ip.substitute("$SERVER_TEMP_DIR$"));
					serverParams.put("LOGDIR",
							ip.substitute("$SERVER_LOG_DIR$"));
					// SERVER INDEXDIR takes its value from $QUERY_INDEX_DIR$, so the SERVER and
					// QUERY sections get the same index folder.
					serverParams.put("INDEXDIR",
							ip.substitute("$QUERY_INDEX_DIR$"));
					serverParams
							.put("THREADS",
									ip.substitute("$SERVER_THREADS$"));
					serverParams.put("ROWSETBUFFER",
							ip.substitute("$SERVER_ROWSETBUFFER$"));

					iniKeys.put(serverSection, serverParams);
				}

				Map commonParams = new HashMap();
				String commonSection = "COMMON";
				commonParams.put("TEMPDIR",
						ip.substitute("$COMMON_TEMP_DIR$"));
				commonParams.put("LOGDIR",
						ip.substitute("$COMMON_LOG_DIR$"));
				commonParams.put("SHAREDIR",
						ip.substitute("$COMMON_SHARE_DIR$"));
				commonParams.put("CRYPTOLEVEL",
						ip.substitute("$COMMON_CRYPTOLEVEL$"));

				iniKeys.put(commonSection, commonParams);

				Map agentParams = new HashMap();
				String agentSection = "AGENT";
				agentParams.put("PRIORITY",
						ip.substitute("$AGENT_PRIORITY$"));
				agentParams.put("LOGDIR",
						ip.substitute("$AGENT_LOG_DIR$"));
				// Added only when $INSTALL_FAS_AGENT$ is "true"; EXEPORT reuses the same
				// $SERVER_EXE_PORT$ value written to SERVER EXEPORT.
				if (isAgentInstallation(ip)) {
					agentParams.put("EXEHOST",
							ip.substitute("$DEFAULT_HOST$"));
					agentParams.put("EXEPORT",
							ip.substitute("$SERVER_EXE_PORT$"));

				}
				iniKeys.put(agentSection, agentParams);

				Map starterParams = new HashMap();
				String starterSection = "STARTER";
				starterParams.put("LOGDIR",
						ip.substitute("$STARTER_LOG_DIR$"));
				starterParams.put("VERBOSE", "2");
				if (isFASInstallation(ip)) {
					starterParams.put("SERVER_CMD", "ssaserver");
				}
				starterParams.put("AGENT_CMD", "ssaagent");
				starterParams.put("AGENT_COUNT",
						ip.substitute("$STARTER_NO_OF_AGENTS$"));
				starterParams.put("AGENT_CONTROL", "1");
				if (isFASInstallation(ip)) {
					starterParams.put("SERVER_CONTROL", "1");
					starterParams.put("#EXE0", "ssaservice start");
				}
				iniKeys.put(starterSection, starterParams);

				if (isFASInstallation(ip)) {
					Map metaParams = new HashMap();
					String metaSection = "META";

					metaParams.put("Database",
							ip.substitute("$METADATA_CONNECTION_NAME$"));
					metaParams.put("Connection",
							ip.substitute("$METADATA_CONNECTION_NAME$"));
					metaParams.put("UID",
							ip.substitute("$DEFAULT_USERNAME$"));
					// The password is written only in encrypted form, through PasswordEncryptor.
					// The same encryption is applied to SSA_PWD in the SERVICE section.
					metaParams.put(
							"PWD",
							PasswordEncryptor.encrypt(ip
									.substitute("$DEFAULT_PASSWORD$")));
					metaParams.put("AUTOSTARTUP",
							ip.substitute("$META_AUTOSTARTUP$"));
					metaParams.put("STARTUPHOST", "localhost");
					// substitute resolves both variables in the string, so with the connection
					// name meta this yields "ssaeng meta meta".
					metaParams.put("STARTUPCOMMAND",
							ip.substitute("ssaeng $METADATA_CONNECTION_NAME$ $METADATA_CONNECTION_NAME$"));
					iniKeys.put(metaSection, metaParams);
				}
				Map queryParams = new HashMap();
				String querySection = "QUERY";
				queryParams.put("THREADS",
						ip.substitute("$QUERY_THREADS$"));

				queryParams.put("MEMORY",
						ip.substitute("$QUERY_MEMORY$"));
				queryParams.put("INDEXDIR",
						ip.substitute("$QUERY_INDEX_DIR$"));
				if (isFASInstallation(ip)) {
					queryParams.put("TEMPDIR",
							ip.substitute("$QUERY_TEMP_DIR$"));
					queryParams.put("SHAREDIR",
							ip.substitute("$QUERY_SHARE_DIR$"));
				}
				queryParams.put("MAXVMEM", "4096");
				iniKeys.put(querySection, queryParams);
				if (isFASInstallation(ip)) {
					Map exportParams = new HashMap();
					String exportSection = "EXPORT";
					exportParams.put("BUFFSIZE",
							ip.substitute("$EXPORT_BUFFSIZE$"));
					iniKeys.put(exportSection, exportParams);
					Map sparesServiceParams = new HashMap();
					String sparesSection = "SERVICE";

					// SSA_Database uses the metadata connection and SSA_Connection uses the FAS
					// connection, giving meta and fas with the defaults from
					// SetDefaultConfiguration.
					sparesServiceParams.put("SSA_Database",
							ip.substitute("$METADATA_CONNECTION_NAME$"));
					sparesServiceParams.put("SSA_Connection",
							ip.substitute("$FAS_CONNECTION_NAME$"));
					sparesServiceParams.put("SSA_UID",
							ip.substitute("$DEFAULT_USERNAME$"));
					sparesServiceParams
							.put("SSA_PWD",
									PasswordEncryptor.encrypt(ip
											.substitute("$DEFAULT_PASSWORD$")));
					sparesServiceParams.put("TIMEOUT", "15");
					sparesServiceParams.put("SSASERVICELOG",
							ip.substitute("$SERVICE_LOG_DIR$"));
					sparesServiceParams.put("SSAJOBLOG",
							ip.substitute("$SERVER_LOG_DIR$"));
					sparesServiceParams.put("JOBRETRY", "0");
					sparesServiceParams.put("LOADBUFFER", "32768");
					sparesServiceParams.put("LOADPARAM", "j:2,k:2");
					sparesServiceParams.put("EMAIL", "0");
					sparesServiceParams.put("SMTP", "");
					sparesServiceParams.put("ADDRESS", "");

					iniKeys.put(sparesSection, sparesServiceParams);
				}

				// All sections are handed over together. Any exception from a variable lookup,
				// from encryption or from file creation lands in the catch below.
				INIFileCreatorProcess.createSSAINIFile(iniKeys, installDir);
			} catch (Exception e) {
				log.error("Error creating ssa.ini file: ", e);
				abortSilentInstallation();
				throw new FASInstallException(e);
			}
		}
	}

	/**
	 * True only when the variable equals "true" ignoring case; any other text, including "1",
	 * counts as false. Both helpers re-read their variable on every call.
	 */
	private boolean isAgentInstallation(InstallerProxy ip) {
		if ("true".equalsIgnoreCase(ip.substitute("$INSTALL_FAS_AGENT$")))
			return true;
		else
			return false;
	}

	private boolean isFASInstallation(InstallerProxy ip) {
		if ("true".equalsIgnoreCase(ip.substitute("$INSTALL_FAS$")))
			return true;
		else
			return false;
	}

}
