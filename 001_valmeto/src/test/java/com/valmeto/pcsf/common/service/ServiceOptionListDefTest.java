/*
 * Validates option lists built by IntegrationServiceProcessOptionListDef. A documented default
 * list validates clean, with Codepage_Id set to -1. setOption rejects unknown names and malformed
 * memory values and matches names regardless of case. Validation reports bad, out-of-range,
 * unknown, duplicate, missing and unlisted code-page options, each with its own message code.
 */
package com.valmeto.pcsf.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.options.OptionListDef;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.utilities.OptionUtility;
import com.valmeto.powercenter.sdkint.repository.ICodePageInfo;
import com.valmeto.powercenter.sdkint.repository.ILocaleManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ServiceOptionListDefTest
{
	private static final OptionListDef DEF = IntegrationServiceProcessOptionListDef.getInstance();

	/**
	 * Validates against the shared definition with the path Process and returns the error list as
	 * text. It also asserts that the boolean result agrees with whether any error was added.
	 */
	private static String errors(List options)
	{
		List errorList = new ArrayList();
		boolean valid = DEF.validate(options, "Process", errorList);
		assertEquals(valid, errorList.isEmpty());
		return errorList.toString();
	}

	@Test
	public void defaultOptionsValidateAndABadValueIsReported()
	{
		List options = DEF.createOptionList(OptionType.DOCUMENTED);
		assertEquals("[]", errors(options));
		assertEquals("-1", DEF.fetchStringValue(options, "Codepage_Id"));
		// Unlike setOption, setOptionValue accepts "lots" without throwing, which leaves validate
		// to report it as PCSF_10446.
		OptionUtility.setOptionValue(options, "JVMMaxMemory", "lots");
		assertTrue(errors(options).contains("[PCSF_10446]"));
	}

	@Test
	public void setOptionAndValidateRules() throws Exception
	{
		List options = DEF.createOptionList(OptionType.DOCUMENTED);
		try { DEF.setOption(options, "NoSuchOption", "1"); fail(); } catch (PCSFConfigException e) { }
		try { DEF.setOption(options, "JVMMinMemory", "1X"); fail(); } catch (PCSFConfigException e) { }
		// The lower-case name still finds JVMMinMemory. A 512M minimum above a 64M maximum is an
		// error between two options, reported against the options path as PCSF_10445.
		DEF.setOption(options, "jvmminmemory", "512M");
		DEF.setOption(options, "JVMMaxMemory", "64M");
		assertTrue(errors(options).contains("Process.IntegrationServiceProcessOptions: [PCSF_10445]"));

		options = DEF.createOptionList(OptionType.DOCUMENTED);
		// One list is given three faults at once: an unknown option, a second JVMClassPath and no
		// $PMRootDir. Each fault must appear with its own code and name.
		options.add(OptionUtility.createOption("Bogus", "x"));
		options.add(DEF.createOption("JVMClassPath"));
		options.remove(OptionUtility.getOption(options, "$PMRootDir"));
		String errors = errors(options);
		assertTrue(errors, errors.contains("[PCSF_10431] CONFIG_OPTION_UNKNOWN [Bogus]"));
		assertTrue(errors, errors.contains("[PCSF_10430] CONFIG_OPTION_DUPLICATE [JVMClassPath]"));
		assertTrue(errors, errors.contains("[PCSF_10429] CONFIG_OPTION_MISSING [$PMRootDir]"));
	}

	@Test
	public void codepageIdMustBeAListedCodePage() throws Exception
	{
		List options = DEF.createOptionList(OptionType.DOCUMENTED);
		ICodePageInfo utf8 = null;
		// Searches the code pages listed for the arguments 0 and 3 for the one whose ISO name is
		// UTF-8. Its numeric id is then a valid Codepage_Id.
		for (Object info : ILocaleManager.getInstance().listCodePages(0, 3))
			if (((ICodePageInfo) info).getISOName().equals("UTF-8"))
				utf8 = (ICodePageInfo) info;
		DEF.setOption(options, "Codepage_Id", Integer.toString(utf8.getID()));
		assertEquals("[]", errors(options));
		// 999999 is refused by isValid. The same value, set directly, is reported by validation as
		// PCSF_10427 with the value in brackets.
		assertFalse(DEF.isValid("Codepage_Id", "999999"));
		OptionUtility.setOptionValue(options, "Codepage_Id", "999999");
		assertTrue(errors(options).contains("[PCSF_10427] CONFIG_OPTION_INVALID_VALUE [999999]"));
	}
}
