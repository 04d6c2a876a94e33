/*
 * Reads the first line of a license key file, passes it through LicenseUtility.recryptKey and
 * builds a LicenseKey from the result, then returns product names for the options it holds. Only
 * OPT_FILE_ARCHIVE_SERVICE, compared ignoring case, adds text: two names separated by a newline. A
 * key without that option gives an empty string, and main prints the result for one fixed path.
 */
package com.valmeto.ilm.fas.installer.process;

import com.valmeto.pcsf.common.license.LicenseKey;
import com.valmeto.pcsf.common.license.LicenseUtility;
import com.valmeto.pcsf.common.utilities.FileUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.OutputStreamWriter;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class ReadLicenseFileProcess {

	private static Logger log = Logger.getLogger(ReadLicenseFileProcess.class);

	public static String readLicenceFile(String filePath) throws Exception {
		StringBuffer fasProducts = new StringBuffer();
		// Only the first line is used as the key; any further lines are ignored.
		String licenseKey = (String) FileUtility.readLines(new BufferedReader(
				new FileReader(new File(filePath)))).get(0);
		licenseKey = LicenseUtility.recryptKey(licenseKey);
		LicenseKey key = new LicenseKey(licenseKey);
		for (Object feature : key.getOptions()) {
			log.debug("Option: " + feature.toString());
			if ("OPT_FILE_ARCHIVE_SERVICE".equalsIgnoreCase(feature.toString())) {
				fasProducts.append("ILM FAS SERVER\n");
				fasProducts.append("ILM FAS ODBC DRIVER");
			}

		}
		return fasProducts.toString();
	}

	public static void main(String[] args) throws Exception {
		ConsoleAppender appender = new ConsoleAppender();
		appender.setWriter(new OutputStreamWriter(System.out));
		appender.setLayout(new PatternLayout("%d %-5p [%c] %m%n"));
		Logger.getRootLogger().addAppender(appender);
		Logger.getRootLogger().setLevel(Level.ALL);
		String filePath = "E:/all_ilm.key";
		String fasProduct = ReadLicenseFileProcess.readLicenceFile(filePath);
		System.out.println(fasProduct);
	}
}
