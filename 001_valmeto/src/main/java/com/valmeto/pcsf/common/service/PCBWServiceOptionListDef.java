/*
 * Builds the single shared definition of the PCBWServiceOptions list when the class loads. It
 * holds a required string option for the BW system connection string and a required numeric
 * RetryPeriod, and getInstance hands it out.
 */
package com.valmeto.pcsf.common.service;

import com.valmeto.pcsf.common.options.AbstractOptionListDef;
import com.valmeto.pcsf.common.options.NumberOptionDef;
import com.valmeto.pcsf.common.options.OptionListDef;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.options.StringOptionDef;

public class PCBWServiceOptionListDef extends AbstractOptionListDef {
	
    
    public static final String OPTIONS_LIST_NAME = "PCBWServiceOptions";

    public static final String OPTION_BW_SYSTEM_CONX_STRING = "BWSystemConxString";
    public static final String OPTION_RETRY_PERIOD          = "RetryPeriod";
    
    private PCBWServiceOptionListDef() {
        super(OPTIONS_LIST_NAME);

		add(new StringOptionDef(OPTION_BW_SYSTEM_CONX_STRING, OptionType.REQUIRED, null, -1, null));
		add(new NumberOptionDef(OPTION_RETRY_PERIOD, OptionType.REQUIRED, 60, 0, 86400, null));
    }
    
    /**
     * This object is created in the static initializer, so every getInstance call returns the same
     * object, and the private constructor keeps other code from making another.
     */
    private static OptionListDef listDef = new PCBWServiceOptionListDef();
    
    public static OptionListDef getInstance() { return listDef; }
}
