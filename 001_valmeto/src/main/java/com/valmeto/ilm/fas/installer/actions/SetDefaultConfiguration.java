package com.valmeto.ilm.fas.installer.actions;

import com.valmeto.ilm.installer.utils.PasswordCodec;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

import org.apache.log4j.Logger;
import org.ini4j.Ini;

/**
 * Seeds installer variables with the default configuration that SSAINIFileCreatorAction reads. EBF
 * installs are skipped entirely, and upgrades only recover the metadata password.
 */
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
	public void install(InstallerProxy arg0) throws InstallException {		
			//Skip for EBF installation
			if("1".equals(arg0.substitute("$INSTALL_TYPE_EBF$")))
				return;
		 String installDir = arg0.substitute("$USER_INSTALL_DIR$");
			// On upgrade the metadata password is read from the existing ssa.ini and decrypted
			// into $DEFAULT_PASSWORD$ for later actions. No other defaults are set.
			if ("1".equals(arg0.substitute("$INSTALL_TYPE_UPGRADE$"))) {
		
	                /*retrieve the metadata password from the existing ssa.ini before upgrade*/
			 try {
				 Ini ini = new Ini(new File(installDir + File.separator+"ssa.ini"));		
		        	
		        	String metaPwd		 =ini.get("META", "PWD");
		        	String decrypt		 = PasswordCodec.decrypt(metaPwd);
		        	arg0.setVariable("$DEFAULT_PASSWORD$",decrypt);
						
				} catch (Exception e) {
					// A read or decrypt failure is only logged. $DEFAULT_PASSWORD$ keeps its
					// previous value and the install continues.
					log.error("Error reading ssa.ini.",e);
				}
				
			}
			else {
				/* Handle Silent installation scenario*/

				boolean isSilentInstall = Boolean.valueOf(arg0.substitute("$SILENT_INSTALL$"));
				
				// Silent installs return before any default is set, so every variable used later
				// must already be supplied by the silent-install input.
				if(isSilentInstall) {
						log.info("Silent Installation");
						return;
				}
				
			        
			        String hostname  = arg0.substitute("$HOSTNAME$"); 
					// All directories derive from the install directory. For example, /opt/fas
					// gives /opt/fas/temp, /opt/fas/fas_logs and /opt/fas/index.
					arg0.setVariable("$SERVER_PORT$", "8500");
					arg0.setVariable("$SERVER_EXE_PORT$","8600");
					arg0.setVariable("$SERVER_TEMP_DIR$",installDir + File.separator + "temp");
					arg0.setVariable("$SERVER_LOG_DIR$",installDir + File.separator + "fas_logs");
					arg0.setVariable("$SERVER_INDEX_DIR$",installDir + File.separator + "index");
					arg0.setVariable("$SERVER_THREADS$","10");
					arg0.setVariable("$SERVER_ROWSETBUFFER$","64");
					
					arg0.setVariable("$COMMON_TEMP_DIR$",installDir + File.separator + "temp");
					arg0.setVariable("$COMMON_LOG_DIR$",installDir + File.separator + "fas_logs");
					arg0.setVariable("$COMMON_SHARE_DIR$",installDir + File.separator + "share");
					arg0.setVariable("$COMMON_INDEX_DIR$",installDir + File.separator + "index");
					arg0.setVariable("$COMMON_CRYPTOLEVEL$","0");
					
					arg0.setVariable("$AGENT_PRIORITY$","10");
					arg0.setVariable("$AGENT_LOG_DIR$",installDir + File.separator + "fas_agent_logs");

					arg0.setVariable("$STARTER_LOG_DIR$",installDir + File.separator + "fas_logs");
					arg0.setVariable("$INSTALL_AS_SERVICE$","false");
					arg0.setVariable("$STARTER_NO_OF_AGENTS$","2");
					arg0.setVariable("$STARTER_AUTO_START$","false");
					arg0.setVariable("$STARTER_USE_SYSTEM_USER$","true");
					arg0.setVariable("$STARTER_USE_OTHER_USER$","false");
					arg0.setVariable("$STARTER_OTHER_USERNAME$","");
					arg0.setVariable("$STARTER_OTHER_USER_PWD$","");
					
					arg0.setVariable("$META_AUTOSTARTUP$","1");
					
					arg0.setVariable("$QUERY_THREADS$","2");
					arg0.setVariable("$QUERY_MEMORY$","2048");
					arg0.setVariable("$QUERY_TEMP_DIR$",installDir + File.separator + "temp");
					arg0.setVariable("$QUERY_SHARE_DIR$",installDir + File.separator + "share");
					arg0.setVariable("$QUERY_INDEX_DIR$",installDir + File.separator + "index");
					
					arg0.setVariable("$EXPORT_BUFFSIZE$","512");
					
					arg0.setVariable("$SERVICE_LOG_DIR$",installDir + File.separator + "fas_logs");
					
					arg0.setVariable("$NUCLEUS_META_PORT$","50501");	
					String osName=System.getProperty("os.name");
					boolean isWindows =false;
					// Windows is detected by "windows" appearing anywhere in os.name, ignoring
					// case.
					if(osName.toLowerCase().contains("windows")){
						isWindows =true;
					}
					if(!isWindows) {
						/* Nucleus memory settings for non-Windows platforms*/
						arg0.setVariable("$NUCLEUS_CACHE$","2048");
						arg0.setVariable("$NUCLEUS_MAXVMEM$","6144");				
					}
					else{
						String osArch=System.getProperty("os.arch"); 
					        // os.arch reports "x86" for a 32-bit JVM, also when that JVM runs on
					        // 64-bit Windows. Any other value, such as amd64, gets the 64-bit
					        // sizes.
					        if("x86".equalsIgnoreCase(osArch) ) {
					        	/* Nucleus memory settings for Windows 32 bit platform*/
								arg0.setVariable("$NUCLEUS_CACHE$","512");
								arg0.setVariable("$NUCLEUS_MAXVMEM$","2048");
					        }
					        else {
					        	/* Nucleus memory settings for Windows 64 bit platform*/
								arg0.setVariable("$NUCLEUS_CACHE$","1024");
								arg0.setVariable("$NUCLEUS_MAXVMEM$","5120");
					        }
					}
					arg0.setVariable("$METADATA_CONNECTION_NAME$", "meta");	
					arg0.setVariable("$FAS_CONNECTION_NAME$", "fas");
					arg0.setVariable("$DEFAULT_USERNAME$", "dba");
					arg0.setVariable("$DEFAULT_PASSWORD$", "");
					arg0.setVariable("$DEFAULT_HOST$",hostname );
			}
	}
		
		
	public void uninstall(UninstallerProxy arg0) throws InstallException {
		
	}
	
}
