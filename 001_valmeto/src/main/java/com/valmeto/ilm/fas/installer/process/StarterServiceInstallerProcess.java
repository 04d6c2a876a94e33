/*
 * Installs, configures and removes a Windows service through the SSA_starter executable and the
 * system sc.exe, and checks whether that service or related processes are running. Each public
 * method launches one external command, drains its stdout and stderr on StreamReader threads and
 * waits for it to exit. A nonzero exit code counts as failure, or as "not running" in the two
 * query methods. The service key passed to sc.exe is always SSA_starter, and uninstallation calls
 * both query methods first and refuses to proceed while anything is running.
 */
package com.valmeto.ilm.fas.installer.process;

import com.valmeto.ilm.fas.installer.util.StreamReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class StarterServiceInstallerProcess {
	
	private static Logger log = Logger.getLogger(StarterServiceInstallerProcess.class);
	private static final String SSA_STARTER_CMD = "SSA_starter";
	/**
	 * Executable base names checked by uninstallStarterService; ".exe" is appended to each in
	 * isFASProcessRunning.
	 */
	private static final String[] FAS_PROCESSES = {"ssaeng", "ssaserver", "ssaagent"};
	
	/**
	 * Runs "<installDir>\SSA_starter.exe -i" and throws when the exit code is nonzero, after
	 * logging stderr.
	 */
	public void installStarterService(String installDir) throws Exception {
		
		String OS = System.getProperty("os.name").toLowerCase();
		if(!OS.contains("windows")) {
			throw new Exception("Action not supported on non-windows operation system.");
		}
		
		String path = System.getenv("Path");
		
		String starter = installDir + File.separator + SSA_STARTER_CMD + ".exe";
		
		ProcessBuilder pb = new ProcessBuilder(starter, "-i");
		Map<String,String> env = pb.environment();
		
		env.put("NUCLEUS", "SUPPORT:"+installDir);
		env.put("SSA_INI_DIR", installDir);
		// The install directory and its odbc subdirectory are put ahead of the inherited Path, so
		// the starter finds its own executables and libraries before any on the system path;
		// NUCLEUS and SSA_INI_DIR point it at the same install directory.
		env.put("PATH", installDir + File.pathSeparator + installDir + File.separator + "odbc" + File.pathSeparator + path);
		
		Process p = pb.start();
		StreamReader output = new StreamReader(p.getInputStream());
		StreamReader error = new StreamReader(p.getErrorStream());
		
		p.waitFor();
		
		int exitCode = p.exitValue();
		
		log.info("Process Output:\n" + output.getOutput());
		String errors=error.getOutput();
		log.info("Exit Code" + exitCode);
		if(exitCode !=0) {
			log.error(SSA_STARTER_CMD + " Process Error:\n"+ errors);
			throw new Exception("Error upgrading metadata");
		}
		
	}
	
	/**
	 * Reconfigures the existing SSA_starter service with two sc.exe calls: "config" for start
	 * type, account and display name, then "description", which runs only if the first exited with
	 * 0. A null name falls back to SSA_starter and a null description to the resolved name, so
	 * name only changes the display name and the default description, never which service is
	 * altered.
	 */
	public void configureStarterService(boolean localService, boolean localSystem, String username, String password, String name, String description) throws Exception  {
		
		String OS = System.getProperty("os.name").toLowerCase();
		if(!OS.contains("windows")) {
			throw new Exception("Action not supported on non-windows operation system.");
		}
		
		String systemRoot = System.getenv("SystemRoot");
		
		name = (name == null ? SSA_STARTER_CMD : name);
		
		String srvcDescription = (description == null ? name : description );
		
		// localService=true gives automatic start at boot; false gives start on demand.
		String startType = null;
		if(localService) {
			startType = "auto";
		} else {
			startType = "demand";
		}
		
		List<String> command = new ArrayList<String>();
		command.add(systemRoot + File.separator + "system32" + File.separator + "sc.exe");
		command.add("config");
		command.add(SSA_STARTER_CMD);
		// sc.exe expects each "key=" and its value as separate arguments, which is why "start="
		// and the start type are added one after the other.
		command.add("start=");
		command.add(startType);
		
		boolean runAsLocal = false;
		int passwordIndex = -1;
		if(localSystem) {
			command.add("obj=");
			command.add("localsystem");
			runAsLocal = true;
		} else {
			command.add("obj=");
			command.add(username);
			command.add("password=");
			// Records the slot the password is about to occupy so the logged copy can mask exactly
			// that element.
			passwordIndex = command.size();
			command.add(password);
		}
		
		command.add("DisplayName=");
		command.add(name);
		
		// Keep the password out of the log
		List<String> loggedCommand = new ArrayList<String>(command);
		// passwordIndex stays -1 in the localsystem branch, so masking is only attempted when a
		// password was added.
		if(!runAsLocal) {
			loggedCommand.set(passwordIndex, "*****");
		}
		log.debug("Command: " + loggedCommand);
		
		Process p = new ProcessBuilder(command).start();
		
		StreamReader output = new StreamReader(p.getInputStream());
		StreamReader error = new StreamReader(p.getErrorStream());
		
		p.waitFor();
		
		int exitCode = p.exitValue();
		
		log.info("Process Output:\n" + output.getOutput());
		String errors=error.getOutput();
		log.info("Exit Code" + exitCode);
		if(exitCode != 0) {
			log.error(SSA_STARTER_CMD + " Process Error:\n"+ errors);
			throw new Exception("Error configuring service");
		}
		
		String [] commands = {systemRoot + File.separator + "system32" + File.separator + "sc.exe", "description", SSA_STARTER_CMD, srvcDescription};
		ProcessBuilder pb = new ProcessBuilder(commands);
		p = pb.start();
		output = new StreamReader(p.getInputStream());
		error = new StreamReader(p.getErrorStream());
		
		p.waitFor();
		
		exitCode = p.exitValue();
		
		log.info("Process Output:\n" + output.getOutput());
		errors=error.getOutput();
		log.info("Exit Code" + exitCode);
		if(exitCode != 0) {
			log.error(SSA_STARTER_CMD + " Process Error:\n"+ errors);
			throw new Exception("Error setting description");
		}
		
	}
	
	/**
	 * Returns false without changing anything when the SSA_starter service reports RUNNING or any
	 * process in FAS_PROCESSES is found. Otherwise it runs "SSA_starter.exe -u" with the same
	 * environment as installation and returns true on exit code 0, throwing on any other code.
	 */
	public boolean uninstallStarterService(String installDir) throws Exception {
		
		String OS = System.getProperty("os.name").toLowerCase();
		if(!OS.contains("windows")) {
			throw new Exception("Action not supported on non-windows operation system.");
		}
		
		if(isFASServiceRunning(SSA_STARTER_CMD)){
			return false;
		}
		
		for(String fasProcess : FAS_PROCESSES) {
			if(isFASProcessRunning(fasProcess)) {
				return false;
			}
		}
		
		String path = System.getenv("Path");
		
		String starter = installDir + File.separator + SSA_STARTER_CMD + ".exe";
		
		ProcessBuilder pb = new ProcessBuilder(starter, "-u");
		Map<String, String> env = pb.environment();
		
		env.put("NUCLEUS", "SUPPORT:"+installDir);
		env.put("SSA_INI_DIR", installDir);
		env.put("PATH", installDir + File.pathSeparator + installDir + File.separator + "odbc" + File.pathSeparator + path);
		
		Process p = pb.start();
		StreamReader output = new StreamReader(p.getInputStream());
		StreamReader error = new StreamReader(p.getErrorStream());
		
		p.waitFor();
		
		int exitCode = p.exitValue();
		
		log.info("Process Output:\n" + output.getOutput());
		String errors=error.getOutput();
		log.info("Exit Code" + exitCode);
		if(exitCode !=0) {
			log.error(SSA_STARTER_CMD + " Process Error:\n" + errors);
			throw new Exception("Error In");
		}
		
		return true;
		
	}
	
	/**
	 * Runs "sc.exe QUERY <serviceName>"; a nonzero exit code, for example when the service does
	 * not exist, yields false. Otherwise the output is scanned line by line and the result is true
	 * only when one line holds both STATE and RUNNING, e.g. "STATE : 4  RUNNING"; a STOPPED line
	 * gives false.
	 */
	public boolean isFASServiceRunning(String serviceName) throws Exception { 
		
		String systemRoot = System.getenv("SystemRoot");
		String [] command = {systemRoot + File.separator + "system32" + File.separator + "sc.exe", "QUERY", serviceName};
		
		ProcessBuilder pb = new ProcessBuilder(command);
		Process p = pb.start();
		
		StreamReader output = new StreamReader(p.getInputStream());
		StreamReader error = new StreamReader(p.getErrorStream());
		
		p.waitFor();
		
		int exitCode = p.exitValue();
		
		log.debug("Exit code: " + exitCode);
		
		log.debug(output.getOutput());
		log.debug(error.getOutput());
		
		if(exitCode != 0) {
			return false;
		}
		
		String outputString = output.getOutput();
		BufferedReader br = new BufferedReader(new StringReader(outputString));
		
		String line;
		while ((line = br.readLine()) != null) {
			if(line.contains("STATE") && line.contains("RUNNING")){
				return true;
			}
		}
		return false;
		
	}
	
	/**
	 * Pipes tasklist, filtered by image name, into a case-insensitive find with both outputs
	 * discarded, so only find's exit code carries the answer: 0 when "<processName>.exe" appears
	 * in the list, nonzero when it does not.
	 */
	public boolean isFASProcessRunning(String processName) throws Exception {
		
		String systemRoot = System.getenv("SystemRoot");
		String [] command = {systemRoot + File.separator + "system32" + File.separator + "cmd.exe", "/c", "tasklist /FI \"IMAGENAME eq "+ processName+".exe\" 2>NUL | find /I /N \"" + processName + ".exe\">NUL"};
		
		ProcessBuilder pb = new ProcessBuilder(command);
		Process p = pb.start();
		
		StreamReader output = new StreamReader(p.getInputStream());
		StreamReader error = new StreamReader(p.getErrorStream());
		
		p.waitFor();
		
		int exitCode = p.exitValue();
		
		log.debug("Exit code: " + exitCode);
		
		log.debug(output.getOutput());
		log.debug(error.getOutput());
		
		if(exitCode != 0) {
			return false;
		}
		
		return true;
		
	}

}
