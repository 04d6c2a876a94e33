package com.valmeto.pcsf.common.service;

import com.valmeto.pcsf.common.options.AbstractOptionListDef;
import com.valmeto.pcsf.common.options.NumberOptionDef;
import com.valmeto.pcsf.common.options.OptionListDef;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.options.StringOptionDef;

/**
 * ServiceProcessOptionListDef
 */
public class ServiceProcessOptionListDef extends AbstractOptionListDef {
	
	//
	// OPTION LIST NAME
	//
	
	/** 
	 * @cvar OPTIONS_LIST_NAME 
	 * @cdesc The name of the option list.
	 */
	public static final String OPTIONS_LIST_NAME = "ServiceProcessOptions";
	
	
	//
	// GENERAL OPTIONS
	//

	/** 
	 * @cvar OPTION_PRE_PROCESS_COMMAND 
	 * @cdesc Indicates the command to execute prior the start up of the service process.
	 */
	public static final String OPTION_PRE_PROCESS_COMMAND = "PreProcessCommand";

	/** 
	 * @cvar OPTION_PRE_PROCESS_COMMAND_TIMEOUT
	 * @cdesc The pre process command timeout, given in seconds.
	 */
	public static final String OPTION_PRE_PROCESS_COMMAND_TIMEOUT = "PreProcessCommandTimeout";

	/** 
	 * @cvar OPTION_POST_PROCESS_COMMAND
	 * @cdesc Indicates the command to execute after the shut down of the service process.
	 */
	public static final String OPTION_POST_PROCESS_COMMAND = "PostProcessCommand";

	/** 
	 * @cvar OPTION_POST_PROCESS_COMMAND_TIMEOUT
	 * @cdesc The post process command timeout, given in seconds.
	 */
	public static final String OPTION_POST_PROCESS_COMMAND_TIMEOUT = "PostProcessCommandTimeout";
	
	
	//
	// INSTANCE
	//
	
	/** The singleton instance of this option list definition. */
	private static OptionListDef listDef = new ServiceProcessOptionListDef();

	
	//
	// PUBLIC INTERFACE
	//
	
	/** Get the singleton instance of this option list definition.
	 *  
	 *  @return  The service process option list definition.
	 */
	public static OptionListDef getInstance() { return listDef; }
	
	
	//
	// CONSTRUCTOR
	//
	
	/** Constructs the service process option list definition. */
	private ServiceProcessOptionListDef() {
		// The option list is registered under the name "ServiceProcessOptions".
		super(OPTIONS_LIST_NAME);

		// Setup the concrete service process option definitions.
		add(new StringOptionDef(OPTION_PRE_PROCESS_COMMAND, OptionType.UNDOCUMENTED, "", -1, null));
		// The pre-process timeout defaults to 300 seconds and is bounded by 30 and 1000000. The
		// command itself defaults to an empty string, meaning nothing runs.
		add(new NumberOptionDef(OPTION_PRE_PROCESS_COMMAND_TIMEOUT, OptionType.UNDOCUMENTED, 300, 30, 1000000, null));
		// The post-process options mirror the pre-process pair exactly. Keep both pairs in step
		// when changing defaults or bounds.
		add(new StringOptionDef(OPTION_POST_PROCESS_COMMAND, OptionType.UNDOCUMENTED, "", -1, null));
		add(new NumberOptionDef(OPTION_POST_PROCESS_COMMAND_TIMEOUT, OptionType.UNDOCUMENTED, 300, 30, 1000000, null));
	}
}
