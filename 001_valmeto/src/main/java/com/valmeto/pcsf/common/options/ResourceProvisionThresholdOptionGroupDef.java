/*
 * Defines the ResourceProvisionThreshold option group as one instance, built at class
 * initialisation and returned by getInstance. It holds three optional integer options that share
 * the inclusive range 0 to 1000000000 and have no extra values.
 */
package com.valmeto.pcsf.common.options;

import com.valmeto.pcsf.metadata.ResourceProvisionThreshold;

public class ResourceProvisionThresholdOptionGroupDef extends AbstractOptionGroupDef {

	public static final String OPTION_GROUP_NAME =
		"ResourceProvisionThreshold";

	// The option names in this group.

	public static final String OPTION_MAX_PROCESSES =
		"MaxProcesses";
	public static final String OPTION_MAX_CPU_RUN_QUEUE_LENGTH =
		"MaxCPURunQueueLength";
	public static final String OPTION_MAX_MEMORY_PERCENT =
		"MaxMemoryPercent";

	private static OptionGroupDef listDef = new ResourceProvisionThresholdOptionGroupDef();

	/**
	 * Return an instance of OptionGroupDef for this option group.
	 */
	public static OptionGroupDef getInstance() {
		return listDef;
	}

	private ResourceProvisionThresholdOptionGroupDef() {
		super(OPTION_GROUP_NAME, ResourceProvisionThreshold.class);
		
		add(new NumberOptionDef(OPTION_MAX_PROCESSES,
								  OptionType.OPTIONAL, 
								  10,
	   						  	  0,
	   						 	  1000000000,
	   						 	  null));
		add(new NumberOptionDef(OPTION_MAX_CPU_RUN_QUEUE_LENGTH,
								  OptionType.OPTIONAL, 
								  10,
	   							  0,
	   							  1000000000,
	   							  null));
		// The default 150 lies inside the shared range. A value such as "3000000000" overflows
		// int, so Integer.parseInt throws and validate reports an invalid number rather than an
		// out-of-range value.
		add(new NumberOptionDef(OPTION_MAX_MEMORY_PERCENT,
   								  OptionType.OPTIONAL, 
	   							  150,
	   							  0,
	   							  1000000000,
			  					  null));
	}

}
