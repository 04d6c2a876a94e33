/*
 * Builds installation paths from the INFA_HOME system property. It also picks an HP-UX JVM library
 * path from the PMBUILD_PLATFORM environment variable.
 */
package com.valmeto.pcsf.common.utilities;

import java.io.File;

public final class RuntimeUtility 
{
	public static final String TOMCAT_WIN_DIR = "\\server\\tomcat\\bin";
	public static final String TOMCAT_UNIX_DIR = "/server/tomcat/bin";
	public static final String SERVER = "server";
	public static final String UPGRADE = "upgrade";
	public static final String CFGFILES = "cfgfiles";
	
	public static String getRuntimeDirectory() 
	{
		String homeDir = "" ;
		// The "" start is overwritten here; getProperty gives null when INFA_HOME is not set as a
		// system property.
		homeDir = System.getProperty("INFA_HOME");
		if (! StringUtility.isEmpty( homeDir ) ) 
		{
			homeDir += File.separator;
		}
		return homeDir;
	}
	
	public static File getUpgradeConfigFilesDir() 
	{	
		String installDir = getRuntimeDirectory();

		if (StringUtility.isEmpty(installDir)) 
		{
			return null;
		}

		// With INFA_HOME "/opt/infa" on Unix this gives "/opt/infa/server/upgrade/cfgfiles"; null
		// comes back when the home is empty or the directory does not exist.
		String cfgDir = installDir + SERVER + File.separatorChar 
					+ UPGRADE + File.separatorChar + CFGFILES;
		File cfgFileDir = new File(cfgDir);
		if (! cfgFileDir.exists() )
		{
			return null;			
		}
		
		return cfgFileDir;
	}
	
	
	/* Returns the LD_PRELOAD path for HP-UX, used to set the environment variable */
	public static String getLDPreloadForHP(String infaHome)
	{
		 String ldPreload = "";
		 String buildPlatform = System.getenv("PMBUILD_PLATFORM");
		
		 if("hpux64".equals(buildPlatform))
		 {
			 ldPreload = infaHome + "/java/jre/lib/PA_RISC2.0W/server/libjvm.sl";
		 }
		 else if("hpux32".equals(buildPlatform))
		 {			 
			 ldPreload = infaHome + "/java/jre/lib/PA_RISC2.0/server/libjvm.sl";
		 }
		else if("ipf64".equals(buildPlatform))
		{			
			 ldPreload = infaHome + "/java/jre/lib/IA64W/server/libjvm.so";
		}
		// An unset platform variable, or any value other than the three listed, returns "".
		return ldPreload;
	}
	
	
}
