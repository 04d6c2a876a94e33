/*
 * Writes environment scripts that put the install directory and its odbc subdirectory on the
 * search paths and set SSA_INI_DIR and NUCLEUS; off Windows they also set ODBCINI and the library
 * path variables. install reads $USER_INSTALL_DIR$ and the OS name. On a new install it writes
 * ssaenv.cmd on Windows, or ssaenv.sh and ssaenv.csh elsewhere. On an upgrade or EBF install it
 * only appends to the existing ssaenv.sh. uninstall removes all three scripts, but only when the
 * install type was new. A write failure is logged, the silent install is aborted and the
 * IOException is rethrown wrapped in FASInstallException.
 */
package com.valmeto.ilm.fas.installer.actions;

import com.valmeto.ilm.fas.installer.exception.FASInstallException;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import org.apache.log4j.Logger;

public class EnvironmentScriptCreator extends AbstractFASInstallerAction
{
	Logger log = Logger.getLogger(EnvironmentScriptCreator.class);

	@Override
	public String getInstallStatusMessage()
	{
		return "Generating Environment Script";
	}
	
	@Override
	public void install(InstallerProxy ip) throws InstallException
	{
		File batchFile;
		PrintWriter pw;
		String installDir = ip.substitute("$USER_INSTALL_DIR$");
		String os = System.getProperty("os.name");
		// The full set of scripts is written only when neither the upgrade flag nor the EBF flag
		// substitutes to exactly "1"; any other value counts as a new install.
		if (!"1".equals(ip.substitute("$INSTALL_TYPE_UPGRADE$"))
		        && !"1".equals(ip.substitute("$INSTALL_TYPE_EBF$")))
		{
			try
			{
				// OS detection is a case-sensitive substring test on os.name, so any name
				// containing "Windows" takes this branch.
				if (os.contains("Windows"))
				{
					batchFile = null;
					pw = null;
					batchFile = new File(installDir + File.separator + "ssaenv.cmd");
					// FileWriter without the append flag replaces any existing ssaenv.cmd.
					pw = new PrintWriter(new FileWriter(batchFile));
					// For installDir C:\fas this writes set "PATH=C:\fas;C:\fas\odbc;%PATH%";
					// quoting the whole NAME=value form lets the directory contain spaces without
					// the quotes becoming part of the value.
					pw.println("set \"PATH=" + installDir + File.pathSeparator + installDir
					        + File.separator + "odbc" + File.pathSeparator + "%PATH%\"");
					pw.println("set \"NUCLEUS=SUPPORT:" + installDir + "\"");
					pw.println("set \"SSA_INI_DIR=" + installDir + "\"");
					pw.close();
				}
				else
				{
					batchFile = null;
					pw = null;
					batchFile = new File(installDir + File.separator + "ssaenv.sh");
					pw = new PrintWriter(new FileWriter(batchFile));
					// With installDir /opt/fas this produces PATH="/opt/fas:/opt/fas/odbc:$PATH",
					// and the export on the next line passes it to child processes.
					pw.println("PATH=\"" + installDir + File.pathSeparator + installDir + File.separator
					        + "odbc" + File.pathSeparator + "$PATH\"");
					pw.println("export PATH");
					pw.println("SSA_INI_DIR=\"" + installDir + "\"");
					pw.println("export SSA_INI_DIR");
					pw.println("NUCLEUS=\"SUPPORT:" + installDir + "\"");
					pw.println("export NUCLEUS");
					
					// Upper-casing os.name makes the AIX and HP-UX tests case-insensitive. AIX
					// gets LIB_PATH, LIBPATH and AIXTHREAD_SCOPE=P, HP-UX gets SHLIB_PATH, and
					// other systems get neither block.
					if (os.toUpperCase().contains("AIX"))
					{
						pw.println("LIB_PATH=\"" + installDir + File.pathSeparator + installDir + File.separator
						        + "odbc" + File.pathSeparator + "$LIB_PATH\"");
						pw.println("export LIB_PATH");
						pw.println("LIBPATH=\"" + installDir + File.pathSeparator + installDir + File.separator
						        + "odbc" + File.pathSeparator + "$LIBPATH\"");
						pw.println("export LIBPATH");
						pw.println("AIXTHREAD_SCOPE=P");
						pw.println("export AIXTHREAD_SCOPE");
					}
					else if (os.toUpperCase().contains("HP-UX"))
					{
						pw.println("SHLIB_PATH=\"" + installDir + File.pathSeparator + installDir + File.separator
						        + "odbc" + File.pathSeparator + "$SHLIB_PATH\"");
						pw.println("export SHLIB_PATH");
					}
					
					// Unlike PATH, this lists the odbc subdirectory before the install directory,
					// e.g. /opt/fas/odbc:/opt/fas:$LD_LIBRARY_PATH, and it is written on every
					// non-Windows system.
					pw.println("LD_LIBRARY_PATH=\"" + installDir + File.separator + "odbc" + File.pathSeparator
					        + installDir + File.pathSeparator + "$LD_LIBRARY_PATH\"");
					pw.println("export LD_LIBRARY_PATH");
					pw.println("ODBCINI=\"" + installDir + File.separator + "odbc.ini\"");
					pw.println("export ODBCINI");
					pw.flush();
					pw.close();
					
					// Owner-only execute permission is set after the writer is closed, so the file
					// already holds its final content.
					batchFile.setExecutable(true, true);
					
					// The csh script decides at run time instead of at write time. It reads the
					// environment for each library variable and prepends to it only when it is
					// already set. The trailing X keeps the comparison valid when printenv prints
					// nothing. Hard-coded ':' and '/' match File.pathSeparator and File.separator
					// because this branch runs only off Windows.
					batchFile = new File(installDir + File.separator + "ssaenv.csh");
					pw = new PrintWriter(new FileWriter(batchFile));
					pw.println("setenv PATH \"" + installDir + ":" + installDir + "/odbc:$PATH\"");
					pw.println("setenv SSA_INI_DIR \"" + installDir + "\"");
					pw.println("setenv NUCLEUS \"SUPPORT:" + installDir + "\"");
					pw.println("set LBPATH=`printenv LIB_PATH`");
					pw.println("if (\"${LBPATH}X\" != \"X\") then");
					pw.println("\tsetenv LIB_PATH \"" + installDir + File.pathSeparator + installDir + "/odbc:$LIB_PATH\"");
					pw.println("else");
					pw.println("\tsetenv LIB_PATH \"" + installDir + File.pathSeparator + installDir + "/odbc\"");
					pw.println("endif");
					pw.println("set LBPATH=`printenv SHLIB_PATH`");
					pw.println("if (\"${LBPATH}X\" != \"X\") then");
					pw.println("\tsetenv SHLIB_PATH \"" + installDir + File.pathSeparator + installDir
					        + "/odbc:$SHLIB_PATH\"");
					pw.println("else");
					pw.println("\tsetenv SHLIB_PATH \"" + installDir + File.pathSeparator + installDir
					        + "/odbc\"");
					pw.println("endif");
					pw.println("set LBPATH=`printenv LD_LIBRARY_PATH`");
					pw.println("if (\"${LBPATH}x\" != \"x\") then");
					pw.println("\tsetenv LD_LIBRARY_PATH \"" + installDir + File.pathSeparator + installDir
					        + "/odbc:$LD_LIBRARY_PATH\"");
					pw.println("else");
					pw.println("\tsetenv LD_LIBRARY_PATH \"" + installDir + File.pathSeparator + installDir
					        + "/odbc\"");
					pw.println("endif");
					pw.println("setenv ODBCINI \"" + installDir + "/odbc.ini\"");
					pw.flush();
					pw.close();
				}
			}
			catch (IOException e)
			{
				log.error("Error writing scripts:\n", e);
				abortSilentInstallation();
				throw new FASInstallException(e);
			}
		}
		else
		{
			batchFile = null;
			// Upgrade and EBF installs keep the existing ssaenv.sh and open it in append mode;
			// FileWriter creates the file if it is missing.
			batchFile = new File(installDir + File.separator + "ssaenv.sh");
			pw = null;
			try
			{
				pw = new PrintWriter(new FileWriter(batchFile , true));
			}
			catch (IOException e)
			{
				log.error("Error writing scripts:\n", e);
				abortSilentInstallation();
				throw new FASInstallException(e);
			}
			// Only AIX gets a line appended, and only LIBPATH; on other systems the file is opened
			// and closed without change.
			if (os.toUpperCase().contains("AIX"))
			{
				pw.println("LIBPATH=\"" + installDir + File.pathSeparator + installDir + File.separator
				        + "odbc" + File.pathSeparator + "$LIBPATH\"");
				pw.println("export LIBPATH");
			}
			pw.close();
		}
	}
	
	@Override
	public void uninstall(UninstallerProxy up) throws InstallException
	{
		// Returns at once unless $INSTALL_TYPE_NEW$ is "1", leaving any existing scripts in place.
		if(!"1".equals(up.substitute("$INSTALL_TYPE_NEW$"))){
			return;
		}
		String userInstallDir = up.substitute("$USER_INSTALL_DIR$");
		File shFile = new File(userInstallDir + File.separator + "ssaenv.sh");
		// Each script is checked separately because a given install writes either the cmd file or
		// the sh and csh pair.
		if (shFile.exists())
		{
			shFile.delete();
		}
		File cshFile = new File(userInstallDir + File.separator + "ssaenv.csh");
		if (cshFile.exists())
		{
			cshFile.delete();
		}
		File cmdFile = new File(userInstallDir + File.separator + "ssaenv.cmd");
		if (cmdFile.exists())
		{
			cmdFile.delete();
		}
	}
	
	/**
	 * Writes ssaenv.csh into the current working directory for the fixed directory C:\ILM-FAS. It
	 * uses the same conditional LIB_PATH and LD_LIBRARY_PATH pattern as install, but leaves the
	 * values unquoted and has no SHLIB_PATH block.
	 */
	public static void main(String[] args) throws Exception
	{
		File batchFile = null;
		batchFile = new File("ssaenv.csh");
		String installDir = "C:\\ILM-FAS";

		PrintWriter pw = new PrintWriter(new FileWriter(batchFile));
		pw.println("setenv PATH " + installDir + ":" + installDir + "/odbc:$PATH");
		pw.println("setenv SSA_INI_DIR " + installDir);
		pw.println("setenv NUCLEUS SUPPORT:" + installDir);
		pw.println("set LBPATH=`printenv LIB_PATH`");
		pw.println("if (\"${LBPATH}X\" != \"X\") then");
		pw.println("\tsetenv LIB_PATH " + installDir + "/odbc:$LIB_PATH");
		pw.println("else");
		pw.println("\tsetenv LIB_PATH " + installDir + "/odbc");
		pw.println("endif");
		pw.println("set LBPATH=`printenv LD_LIBRARY_PATH`");
		pw.println("if (\"${LBPATH}x\" != \"x\") then");
		pw.println("\tsetenv LD_LIBRARY_PATH " + installDir + "/odbc:$LD_LIBRARY_PATH");
		pw.println("else");
		pw.println("\tsetenv LD_LIBRARY_PATH " + installDir + "/odbc\n");
		pw.println("endif");
		pw.println("setenv ODBCINI " + installDir + "/odbc.ini");
		pw.flush();
		pw.close();
	}
}
