/*
 * Puts back the settings files kept from an earlier install in fasInstallDir. Each of ndb.n00,
 * ssa.ini and nucleus.ini is first renamed to a .install copy, which frees the original name. Then
 * the .backup file is renamed into place if it exists; otherwise the .install copy is copied back
 * with CopyFile. The .install copies remain afterwards, and no renameTo result is checked, so a
 * failed rename goes unreported.
 */
package com.valmeto.ilm.fas.installer.process;

import com.zerog.ia.installer.actions.CopyFile;

import java.io.File;

public class RestoreSettingsFromBackupProcess {

	public static void restore(String fasInstallDir) throws Exception {

		new File(fasInstallDir + File.separator + "ndb.n00")
				.renameTo(new File(fasInstallDir + File.separator
						+ "ndb.n00.install"));
		new File(fasInstallDir + File.separator + "ssa.ini")
				.renameTo(new File(fasInstallDir + File.separator
						+ "ssa.ini.install"));
		new File(fasInstallDir + File.separator + "nucleus.ini")
				.renameTo(new File(fasInstallDir + File.separator
						+ "nucleus.ini.install"));
		// Copying the ndb.n00 from prexisting
		File ndbBackup = new File(fasInstallDir + File.separator
				+ "ndb.n00.backup");
		// The backup is moved rather than copied, so the .backup file is gone after this step.
		if (ndbBackup.exists())
			ndbBackup.renameTo(new File(fasInstallDir + File.separator
					+ "ndb.n00"));
		else {
			CopyFile copyFile = new CopyFile();
			copyFile.setSourcePath(fasInstallDir + File.separator
					+ "ndb.n00.install");
			copyFile.setDestinationFile(fasInstallDir + File.separator
					+ "ndb.n00");
			copyFile.install();
		}

		// Copying the ssa.ini from prexisting
		File ssaBackup = new File(fasInstallDir + File.separator
				+ "ssa.ini.backup");
		if (ssaBackup.exists())
			ssaBackup.renameTo(new File(fasInstallDir + File.separator
					+ "ssa.ini"));
		else {
			CopyFile copyFile = new CopyFile();
			copyFile.setSourcePath(fasInstallDir + File.separator
					+ "ssa.ini.install");
			copyFile.setDestinationFile(fasInstallDir + File.separator
					+ "ssa.ini");
			copyFile.install();
		}

		// Copying the nucleus.ini from preexisting
		File nucleusBackup = new File(fasInstallDir + File.separator
				+ "nucleus.ini.backup");
		if (nucleusBackup.exists())
			nucleusBackup.renameTo(new File(fasInstallDir + File.separator
					+ "nucleus.ini"));
		else {
			CopyFile copyFile = new CopyFile();
			copyFile.setSourcePath(fasInstallDir + File.separator
					+ "nucleus.ini.install");
			copyFile.setDestinationFile(fasInstallDir + File.separator
					+ "nucleus.ini");
			copyFile.install();
		}

	}

}
