/*
 * Feeds invalid license keys to three entry points and checks the message code on each refusal.
 * The entry points are the installer's license file reader, the LicenseSummary constructor and the
 * configuration validator. A refusal from LicenseSummary is an IllegalArgumentException whose
 * message starts with the code in square brackets. The file reader can also refuse with a
 * PCSFUserException.
 */
package com.valmeto.pcsf.common.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valmeto.ilm.fas.installer.process.ReadLicenseFileProcess;
import com.valmeto.pcsf.common.crypto.PcsfCryptographer;
import com.valmeto.pcsf.common.crypto.SimpleCryptographer;
import com.valmeto.pcsf.common.exception.PCSFUserException;
import com.valmeto.pcsf.common.validator.ConfigurationValidatorManager;
import com.valmeto.pcsf.metadata.License;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Only refusals: every key here fails the check.
 */
public class LicenseCheckTest
{
	// An incremental key with no option: the summary needs an original key first, and the
	// installer finds no product in it.
	private static final String INCREMENTAL = "<license original=\"false\" serialNumber=\"1\" edition=\"E\""
		+ " version=\"9\" distributor=\"D\" deployment=\"P\" validity=\"V\" issueDate=\"2026-Jan-01\""
		+ " beginDate=\"2026-Jan-01\"/>";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes the text as a one-line file in a fresh temporary file and returns what
	 * readLicenceFile makes of it, so no call sees an earlier call's file.
	 */
	private String readFile(String line) throws Exception
	{
		File file = tmp.newFile();
		Files.write(file.toPath(), Arrays.asList(line));
		return ReadLicenseFileProcess.readLicenceFile(file.getPath());
	}

	/**
	 * Fails unless building a summary from keys throws IllegalArgumentException with a message
	 * that begins with [code]. The message also serves as the assertion text, so a wrong code
	 * shows the message that was actually produced.
	 */
	private static void assertRefused(String code, List keys)
	{
		try
		{
			new LicenseSummary(keys);
			fail();
		}
		catch(IllegalArgumentException expected)
		{
			assertTrue(expected.getMessage(), expected.getMessage().startsWith("[" + code + "]"));
		}
	}

	@Test
	public void licenseFileWithoutLicenseIsRefused() throws Exception
	{
		try
		{
			// Plain text is refused with a PCSFUserException whose message id is PCSF_10135.
			readFile("not a key");
			fail();
		}
		catch(PCSFUserException expected)
		{
			assertEquals("PCSF_10135", expected.getMessageId());
		}
		// decrypts with the simple scheme, so recryptKey hands it on, but it holds no license
		try
		{
			readFile(new SimpleCryptographer().encrypt("no license"));
			fail();
		}
		catch(IllegalArgumentException expected)
		{
			assertTrue(expected.getMessage().startsWith("[PCSF_10135]"));
		}
	}

	@Test
	public void summaryRefusesKeysThatFailItsRules() throws Exception
	{
		// The key is encrypted with the data scheme so the summary can read it. The codes below
		// then differ by case: PCSF_10130 for a null or empty list, PCSF_10135 for unreadable
		// text, PCSF_10341 for a lone incremental key, PCSF_10131 for the same key given twice,
		// and PCSF_10139 for an issue date that cannot be parsed.
		String incremental = PcsfCryptographer.encryptData(INCREMENTAL);
		assertRefused("PCSF_10130", null);
		assertRefused("PCSF_10130", new ArrayList());
		assertRefused("PCSF_10135", Arrays.asList("not a key"));
		assertRefused("PCSF_10341", Arrays.asList(incremental));
		assertRefused("PCSF_10131", Arrays.asList(incremental, incremental));
		assertRefused("PCSF_10139", Arrays.asList(PcsfCryptographer.encryptData(
			INCREMENTAL.replace("issueDate=\"2026-Jan-01\"", "issueDate=\"soon\""))));
	}

	@Test
	public void validationReportsRefusedKeys() throws Exception
	{
		// A license with a single unreadable key must give exactly one validation error, prefixed
		// with the path .License.Keys and carrying the same PCSF_10135 code the summary uses.
		License license = new License();
		license.setName("lic");
		license.setKeys(Arrays.asList("not a key"));
		List errors = ConfigurationValidatorManager.validate(license);
		assertEquals(1, errors.size());
		assertTrue((String)errors.get(0), ((String)errors.get(0)).startsWith(".License.Keys: [PCSF_10135]"));
	}
}
