/*
 * Creates the temp, log, index and common share directories named by installer properties, along
 * with any missing parents. mkdirs results are ignored, so existing folders pass silently; a
 * missing key gives null, which makes new File throw a NullPointerException.
 */
package com.valmeto.ilm.fas.installer.process;

import java.io.File;
import java.util.Map;

public class CreateConfigFoldersProcess {

	public static void createFolders(Map<String, String> properties) throws SecurityException, Exception {
		// Create temp folder
		File tDir = new File(properties.get("$SERVER_TEMP_DIR$"));
		tDir.mkdirs();
		
		// Create Log Directories
		tDir = new File(properties.get("$SERVER_LOG_DIR$"));
		tDir.mkdirs();
		tDir = new File(properties.get("$AGENT_LOG_DIR$"));
		tDir.mkdirs();
		tDir = new File(properties.get("$STARTER_LOG_DIR$"));
		tDir.mkdirs();
		tDir = new File(properties.get("$SERVICE_LOG_DIR$"));
		tDir.mkdirs();

		// Create Server additional folders
		tDir = new File(properties.get("$SERVER_INDEX_DIR$"));
		tDir.mkdirs();
		
		tDir = new File(properties.get("$COMMON_SHARE_DIR$"));
		tDir.mkdirs();		
		
	}

}
