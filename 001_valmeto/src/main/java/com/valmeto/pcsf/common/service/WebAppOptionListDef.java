package com.valmeto.pcsf.common.service;

import com.valmeto.pcsf.common.options.AbstractOptionListDef;
import com.valmeto.pcsf.common.options.OptionListDef;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.options.StringOptionDef;

/**
 * WebAppOptionListDef
 */
public class WebAppOptionListDef extends AbstractOptionListDef {
	
	//
	// OPTION LIST NAME
	//
	
	/** 
	 * @cvar OPTIONS_LIST_NAME 
	 * @cdesc The name of the option list.
	 */
	public static final String OPTIONS_LIST_NAME = "WebAppOptions";
	
	
	//
	// GENERAL OPTIONS
	//

	/** 
	 * @cvar OPTION_JAVA_CLASS_PATH 
	 * @cdesc Indicates the Java class path that will be used at runtime.
	 */
	public static final String OPTION_JAVA_CLASS_PATH = "JavaClassPath";

	
	/** 
	 * @cvar OPTION_JAVA_COMMAND_LINE_OPTIONS 
	 * @cdesc Java VM runtime options.
	 */
	public static final String OPTION_JAVA_COMMAND_LINE_OPTIONS = "JavaCommandLineOptions";
	

	//
	// INSTANCE
	//
	
	/** The singleton instance of this option list definition. */
	private static OptionListDef listDef = new WebAppOptionListDef();

	
	//
	// PUBLIC INTERFACE
	//
	
	/** Get the singleton instance of this option list definition.
	 *  
	 *  @return  The web app option list definition.
	 */
	public static OptionListDef getInstance() { return listDef; }
	
	
	//
	// CONSTRUCTOR
	//
	
	/** Constructs the web app option list definition. */
	private WebAppOptionListDef() {
		// The option list is registered under the name "WebAppOptions".
		super(OPTIONS_LIST_NAME);
	
		// Setup the concrete web app option definitions.
		add(new StringOptionDef(OPTION_JAVA_CLASS_PATH, OptionType.UNDOCUMENTED, null, -1, null));
		add(new StringOptionDef(OPTION_JAVA_COMMAND_LINE_OPTIONS, OptionType.UNDOCUMENTED, null, -1, null));
	}
}
