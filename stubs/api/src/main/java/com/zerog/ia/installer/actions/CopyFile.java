// Stand-in for InstallAnywhere's CopyFile action: copies one file, replacing the destination.
package com.zerog.ia.installer.actions;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies sourcePath over destinationFile when install is called, replacing any existing file; both
 * setters must run first, because new File with a null path throws NullPointerException.
 */
public class CopyFile {

	private String sourcePath;
	private String destinationFile;

	public void setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
	}

	public void setDestinationFile(String destinationFile) {
		this.destinationFile = destinationFile;
	}

	public void install() throws IOException {
		Files.copy(new File(sourcePath).toPath(), new File(destinationFile).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
