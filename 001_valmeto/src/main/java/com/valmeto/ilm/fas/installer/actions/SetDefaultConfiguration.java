/*
 * Fills the installer variables that SSAINIFileCreatorAction later reads when it writes ssa.ini.
 * On an EBF install it does nothing. On an upgrade it only recovers the metadata password from the
 * existing ssa.ini into $DEFAULT_PASSWORD$. On a silent fresh install it leaves all variables as
 * supplied; otherwise it assigns default ports, directories under the install directory, thread
 * and memory counts, and connection names, with Nucleus memory sizes chosen by operating system
 * and architecture.
 */
package com.valmeto.ilm.fas.installer.actions;

import com.valmeto.ilm.installer.utils.PasswordCodec;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

import org.apache.log4j.Logger;
import org.ini4j.Ini;

public class SetDefaultConfiguration extends CustomCodeAction {

	private static Logger log = Logger.getLogger(SetDefaultConfiguration.class);

	/**
	 * call to get installer progress message
	 */
	public String getInstallStatusMessage() {
		return "Setting default Configuration";
	}

	/**
	 * call to get uninstaller progress message
	 */
	public String getUninstallStatusMessage() {
		return null;
	}

	/**
	 * install : Set default Configuration
	 */
	public void install(InstallerProxy ip) throws InstallException {		
			//Skip for EBF installation
			if("1".equals(ip.substitute("$INSTALL_TYPE_EBF$")))
				return;
		 String installDir = ip.substitute("$USER_INSTALL_DIR$");
			// On an upgrade only the password is restored; the other settings stay in the existing
			// ssa.ini, which SSAINIFileCreatorAction patches rather than rebuilds.
			if ("1".equals(ip.substitute("$INSTALL_TYPE_UPGRADE$"))) {
		
	                /*retrieve the metadata password from the existing ssa.ini before upgrade*/
			 try {
				 Ini ini = new Ini(new File(installDir + File.separator+"ssa.ini"));		
		        	
		        	String metaPwd		 =ini.get("META", "PWD");
		        	// The stored META PWD is decoded with PasswordCodec, and the decoded value is
		        	// placed back into $DEFAULT_PASSWORD$.
		        	String decrypt		 = PasswordCodec.decrypt(metaPwd);
		        	ip.setVariable("$DEFAULT_PASSWORD$",decrypt);
						
				} catch (Exception e) {
					// Failures are only logged. A missing file, a missing PWD or a decode error
					// leaves $DEFAULT_PASSWORD$ unchanged, and the install continues.
					log.error("Error reading ssa.ini.",e);
				}
				
			}
			else {
				/* Handle Silent installation scenario*/

				boolean isSilentInstall = Boolean.valueOf(ip.substitute("$SILENT_INSTALL$"));
				
				// Boolean.valueOf gives true only for "true" in any case, so an unset or different
				// value is treated as interactive and gets the defaults below.
				if(isSilentInstall) {
						log.info("Silent Installation");
						return;
				}
				
			        
			        // Read before the defaults are set so that it can be copied into
			        // $DEFAULT_HOST$ at the end.
			        String hostname  = ip.substitute("$HOSTNAME$"); 
					ip.setVariable("$SERVER_PORT$", "8500");
					ip.setVariable("$SERVER_EXE_PORT$","8600");
					// Directory defaults hang off the install directory: for example, /opt/fas
					// gives /opt/fas/temp. Server, common, starter and service logs share
					// fas_logs, while the agent gets its own fas_agent_logs.
					ip.setVariable("$SERVER_TEMP_DIR$",installDir + File.separator + "temp");
					ip.setVariable("$SERVER_LOG_DIR$",installDir + File.separator + "fas_logs");
					ip.setVariable("$SERVER_INDEX_DIR$",installDir + File.separator + "index");
					ip.setVariable("$SERVER_THREADS$","10");
					ip.setVariable("$SERVER_ROWSETBUFFER$","64");
					
					ip.setVariable("$COMMON_TEMP_DIR$",installDir + File.separator + "temp");
					ip.setVariable("$COMMON_LOG_DIR$",installDir + File.separator + "fas_logs");
					ip.setVariable("$COMMON_SHARE_DIR$",installDir + File.separator + "share");
					ip.setVariable("$COMMON_INDEX_DIR$",installDir + File.separator + "index");
					ip.setVariable("$COMMON_CRYPTOLEVEL$","0");
					
					ip.setVariable("$AGENT_PRIORITY$","10");
					ip.setVariable("$AGENT_LOG_DIR$",installDir + File.separator + "fas_agent_logs");

					ip.setVariable("$STARTER_LOG_DIR$",installDir + File.separator + "fas_logs");
					ip.setVariable("$INSTALL_AS_SERVICE$","false");
					ip.setVariable("$STARTER_NO_OF_AGENTS$","2");
					ip.setVariable("$STARTER_AUTO_START$","false");
					ip.setVariable("$STARTER_USE_SYSTEM_USER$","true");
					ip.setVariable("$STARTER_USE_OTHER_USER$","false");
					ip.setVariable("$STARTER_OTHER_USERNAME$","");
					ip.setVariable("$STARTER_OTHER_USER_PWD$","");
					
					ip.setVariable("$META_AUTOSTARTUP$","1");
					
					ip.setVariable("$QUERY_THREADS$","2");
					ip.setVariable("$QUERY_MEMORY$","2048");
					ip.setVariable("$QUERY_TEMP_DIR$",installDir + File.separator + "temp");
					ip.setVariable("$QUERY_SHARE_DIR$",installDir + File.separator + "share");
					ip.setVariable("$QUERY_INDEX_DIR$",installDir + File.separator + "index");
					
					ip.setVariable("$EXPORT_BUFFSIZE$","512");
					
					ip.setVariable("$SERVICE_LOG_DIR$",installDir + File.separator + "fas_logs");
					
					ip.setVariable("$NUCLEUS_META_PORT$","50501");	
					String osName=System.getProperty("os.name");
					boolean isWindows =false;
					// Any os.name containing "windows", in any case, counts as Windows.
					if(osName.toLowerCase().contains("windows")){
						isWindows =true;
					}
					// Non-Windows systems get cache 2048 and max memory 6144. On Windows, an
					// os.arch of exactly x86 gets 512 and 2048, and any other value, such as
					// amd64, gets 1024 and 5120.
					if(!isWindows) {
						/* Nucleus memory settings for non-Windows platforms*/
						ip.setVariable("$NUCLEUS_CACHE$","2048");
						ip.setVariable("$NUCLEUS_MAXVMEM$","6144");				
					}
					else{
						String osArch=System.getProperty("os.arch"); 
					        if("x86".equalsIgnoreCase(osArch) ) {
					        	/* Nucleus memory settings for Windows 32 bit platform*/
								ip.setVariable("$NUCLEUS_CACHE$","512");
								ip.setVariable("$NUCLEUS_MAXVMEM$","2048");
					        }
					        else {
					        	/* Nucleus memory settings for Windows 64 bit platform*/
								ip.setVariable("$NUCLEUS_CACHE$","1024");
								ip.setVariable("$NUCLEUS_MAXVMEM$","5120");
					        }
					}
					ip.setVariable("$METADATA_CONNECTION_NAME$", "meta");	
					ip.setVariable("$FAS_CONNECTION_NAME$", "fas");
					ip.setVariable("$DEFAULT_USERNAME$", "dba");
					// Starts empty; SSAINIFileCreatorAction encrypts whatever value this holds
					// when it writes META PWD and SSA_PWD.
					ip.setVariable("$DEFAULT_PASSWORD$", "");
					ip.setVariable("$DEFAULT_HOST$",hostname );
			}
	}
		
		
	/**
	 * Nothing is undone here because install only sets installer variables.
	 */
	public void uninstall(UninstallerProxy up) throws InstallException {
		
	}
	
}
