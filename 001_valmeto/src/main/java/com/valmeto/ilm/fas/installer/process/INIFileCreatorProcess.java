/*
 * Writes and deletes ssa.ini and nucleus.ini. Each outer map key becomes a [section] line followed
 * by one key=value line per inner entry and a blank line, so {A={x=1}} produces '[A]', 'x=1' and
 * an empty line. Sections and keys follow the maps' own iteration order, and an existing file is
 * overwritten.
 */
package com.valmeto.ilm.fas.installer.process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Map;

public class INIFileCreatorProcess {

	public static void createSSAINIFile(Map<String, Map<String, String>> vals,
			String fasHome) throws Exception {

		String destination = fasHome + File.separator + "ssa.ini";

		PrintStream p = new PrintStream(new FileOutputStream(destination));

		for (Map.Entry<String, Map<String, String>> entry : vals.entrySet()) {
			p.println("[" + entry.getKey() + "]");
			Map<String, String> values = entry.getValue();
			for (Map.Entry<String, String> val : values.entrySet()) {
				p.println(val.getKey() + "=" + val.getValue());
			}
			p.println();
		}

		p.close();
	}

	public static void createNucleusINIFile(
			Map<String, Map<String, String>> vals, String engStartInstallDir)
			throws Exception {
		String destination = engStartInstallDir + File.separator
				+ "nucleus.ini";

		PrintStream p = new PrintStream(new FileOutputStream(destination));

		for (Map.Entry<String, Map<String, String>> entry : vals.entrySet()) {
			p.println("[" + entry.getKey() + "]");
			Map<String, String> values = entry.getValue();
			for (Map.Entry<String, String> val : values.entrySet()) {
				p.println(val.getKey() + "=" + val.getValue());
			}
			p.println();
		}

		p.close();

	}

	/**
	 * Deletes only when the file exists; the result of delete is not checked, so a file that
	 * cannot be removed stays without any error.
	 */
	public static void removeSSAINIFile(String fasHome) throws Exception {
		String destination = fasHome + File.separator + "ssa.ini";
		File f = new File(destination);
		if (f.exists()) {
			f.delete();
		}
	}

	public static void removeNucleusINIFile(String fasHome) throws Exception {
		String destination = fasHome + File.separator + "nucleus.ini";
		File f = new File(destination);
		if (f.exists()) {
			f.delete();
		}
	}

}
