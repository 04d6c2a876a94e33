/*
 * Static helpers for checking an install location. One runs a command from fasHome with --version
 * and cuts the bracketed version out of its stdout, and one scans netstat output for a listening
 * port. Two parse line-based text into comment lines plus the entries between one pair of tags,
 * using the same state machine and returning maps keyed by the public constants. Calls share
 * nothing but waitTime and the logger.
 */
package com.valmeto.ilm.fas.installer.process;

import com.valmeto.ilm.fas.installer.util.StreamReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class FASLocationValidator {

	public static final String COMPONENTS = "Components";
	public static final String COMMENTS = "Comments";
	public static final String ELIG_BUILDS = "EligibleBuilds";

	/**
	 * Milliseconds getFASVersion sleeps after the process exits before reading the collected
	 * output; being public and mutable, a change applies to every later call.
	 */
	public static long waitTime = 2000;

	private static Logger log = Logger.getLogger(FASLocationValidator.class);

	public static String getFASVersion(String fasHome, String cmdFilename)
			throws Exception {
		String command = null;
		String osName = System.getProperty("os.name");

		// Windows needs the .exe suffix on the command; elsewhere the file gets its execute
		// permission set before it is run, and the result of setExecutable is not checked.
		if (osName.toLowerCase().contains("windows")) {
			command = fasHome + File.separator + cmdFilename + ".exe";
		} else {
			command = fasHome + File.separator + cmdFilename;
			File cmdFile = new File(command);
			cmdFile.setExecutable(true);
		}
		// The arguments go to exec as an array so a fasHome with spaces stays one argument; the
		// joined string is only for the log.
		String[] cmdArray = new String[] { command, "--version" };
		command = command + " --version";

		log.debug("Command: " + command);
		Process p = Runtime.getRuntime().exec(cmdArray);
		StreamReader infoReader = new StreamReader(p.getInputStream());
		StreamReader errorReader = new StreamReader(p.getErrorStream());
		p.waitFor();
		Thread.sleep(waitTime); // give the stream readers time to collect the output
		int exitValue = p.exitValue();
		log.debug(exitValue);
		// Failure needs both a nonzero exit and some stderr text; a nonzero exit with empty stderr
		// falls through to parsing stdout.
		if (exitValue != 0 && !errorReader.getOutput().isEmpty()) {
			log.error(errorReader.getOutput());
			throw new Exception("Error finding version");
		}
		String output = infoReader.getOutput();
		log.debug("Output from command: " + output);
		// The version is the text between the first '[' and the first ']' with commas turned into
		// dots, so 'Build [9,1,0]' yields '9.1.0'; output with no ']' makes substring throw
		// StringIndexOutOfBoundsException.
		String version = output.substring(output.indexOf("[") + 1,
				output.indexOf("]"));
		version = version.replace(",", ".");
		log.debug("FAS Version: " + version);
		return version;
	}

	/**
	 * A comment block opens on a line starting with <!-- and closes after a line ending with -->;
	 * outside it, a build section opens on a line starting with <BUILDNUM> and closes after a line
	 * ending with </BUILDNUM>, so '<BUILDNUM>1234</BUILDNUM>' yields '1234' and closes at once.
	 */
	public static Map<String, List<String>> getPrerequisites(String content)
			throws Exception {

		List<String> eligibleBuilds = new ArrayList<String>();
		List<String> comments = new ArrayList<String>();
		Map<String, List<String>> map = new HashMap<String, List<String>>();

		BufferedReader reader = new BufferedReader(new StringReader(content));
		boolean startComment = false;
		boolean buildSection = false;
		String line = null;

		while ((line = reader.readLine()) != null) {
			String rawLine = line;
			if (line.startsWith("<!--"))
				startComment = true;
			if (startComment) {
				// Tags are stripped but the line is not trimmed, so indentation stays in the
				// stored text; startsWith sees the untrimmed line, so an indented <!-- does not
				// open a comment.
				line = line.replace("<!--", "").replace("-->", "")
						.replace("<BUILDNUM>", "").replace("</BUILDNUM>", "");
				if (!line.trim().isEmpty())
					comments.add(line);
			} else {
				if (line.startsWith("<BUILDNUM>"))
					buildSection = true;
				if (buildSection) {
					line = line.replace("<BUILDNUM>", "").replace(
							"</BUILDNUM>", "");
					if (!line.trim().isEmpty()) {

						eligibleBuilds.add(line);
					}
				}
				if (rawLine.endsWith("</BUILDNUM>"))
					buildSection = false;
			}
			// The close test uses rawLine, so it still sees the --> that the stripping removed
			// from line.
			if (rawLine.endsWith("-->"))
				startComment = false;

		}
		map.put(COMMENTS, comments);
		map.put(ELIG_BUILDS, eligibleBuilds);
		return map;
	}

	public static boolean isPortInUse(int port) throws Exception {

		String osName = System.getProperty("os.name");
		String delimiter = ".";
		String command = null;
		// Linux and Windows netstat join address and port with ':', other systems with '.', as in
		// '*.8080'; a line counts when it mentions listen in any case and contains the delimiter
		// plus port, e.g. ':3389'.
		if (osName.toLowerCase().contains("linux")) {
			command = "/bin/netstat -na";
			delimiter = ":";
		} else if (osName.toLowerCase().contains("windows")) {
			String systemroot = System.getenv("SYSTEMROOT");
			command = systemroot + File.separator + "system32" + File.separator
					+ "netstat -na";
			delimiter = ":";
		} else {
			command = "/usr/bin/netstat -na";

		}
		System.out.println("Command: " + command);
		Process process = Runtime.getRuntime().exec(command);
		StreamReader reader = new StreamReader(process.getInputStream());
		process.waitFor();
		reader.join();

		String output = reader.getOutput();
		BufferedReader stdInput = null;
		try {
			stdInput = new BufferedReader(new StringReader(output));
			String s = null;
			while ((s = stdInput.readLine()) != null) {
				if (s.toLowerCase().contains("listen")
						&& s.contains(delimiter + port)) {
					return true;
				}
			}
		} finally {
			if (stdInput != null)
				stdInput.close();
		}
		return false;
	}

	/**
	 * Same state machine as getPrerequisites, with <COMPONENT> tags in place of <BUILDNUM>;
	 * entries come back under COMPONENTS next to COMMENTS.
	 */
	public static Map<String, List<String>> getEBFComponents(String content)
			throws Exception {

		List<String> components = new ArrayList<String>();
		List<String> comments = new ArrayList<String>();
		Map<String, List<String>> map = new HashMap<String, List<String>>();

		BufferedReader reader = new BufferedReader(new StringReader(content));
		boolean startComment = false;
		boolean componentSection = false;
		String line = null;

		while ((line = reader.readLine()) != null) {
			String rawLine = line;
			if (line.startsWith("<!--"))
				startComment = true;
			if (startComment) {
				line = line.replace("<!--", "").replace("-->", "")
						.replace("<COMPONENT>", "")
						.replace("</COMPONENT>", "");
				if (!line.trim().isEmpty())
					comments.add(line);
			} else {
				if (line.startsWith("<COMPONENT>"))
					componentSection = true;
				if (componentSection) {
					line = line.replace("<COMPONENT>", "").replace(
							"</COMPONENT>", "");
					if (!line.trim().isEmpty()) {

						components.add(line);
					}
				}
				if (rawLine.endsWith("</COMPONENT>"))
					componentSection = false;
			}
			if (rawLine.endsWith("-->"))
				startComment = false;

		}
		map.put(COMMENTS, comments);
		map.put(COMPONENTS, components);
		return map;
	}

	public static void main(String[] args) throws Exception {
		System.out.println(isPortInUse(3389));
	}
}
