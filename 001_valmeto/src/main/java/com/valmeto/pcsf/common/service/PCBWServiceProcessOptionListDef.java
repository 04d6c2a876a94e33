/*
 * Holds the single PCBWServiceProcessOptions definition, whose one option, ParamFileDir, is a
 * required string; the instance is built at class load and returned by getInstance.
 */
package com.valmeto.pcsf.common.service;

import com.valmeto.pcsf.common.options.AbstractOptionListDef;
import com.valmeto.pcsf.common.options.OptionListDef;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.options.StringOptionDef;

public class PCBWServiceProcessOptionListDef extends AbstractOptionListDef {

	public static final String OPTIONS_LIST_NAME = "PCBWServiceProcessOptions";
	public static final String OPTION_PARAM_FILE_DIR = "ParamFileDir";

	private PCBWServiceProcessOptionListDef() {
		super(OPTIONS_LIST_NAME);
		// Its last argument is the same token the RTM keystore file option passes.
		add(new StringOptionDef(OPTION_PARAM_FILE_DIR, OptionType.REQUIRED, null, -1, "{INVALID_PATH_CHARS}"));
	}

	private static OptionListDef listDef = new PCBWServiceProcessOptionListDef();

	public static OptionListDef getInstance() {
		return listDef;
	}

}
