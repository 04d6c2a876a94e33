package com.valmeto.ilm.fas.installer.process;

import com.valmeto.ilm.installer.utils.ZipFileUtil;

import java.io.File;
import java.util.Calendar;

public class BackupProcess {

	/**
	 * Create a backup zip file of the install directory inside that directory
	 * @param infaHome install directory
	 * @return path of the created zip file
	 * @throws Exception
	 */
	public static String backup(String infaHome) throws Exception {
		File installDir = new File(infaHome);
		Long date = Calendar.getInstance().getTimeInMillis();
		// The zip is written inside the directory being archived and named after that directory
		// plus the current millis. For example, "/opt/fas" at 123456 gives
		// "/opt/fas/fas123456.zip".
		String backList = infaHome + File.separator + installDir.getName() + date + ".zip";
		ZipFileUtil.createZipFile(backList, infaHome, true, false, "*.sct");
		return backList;
	}
}
