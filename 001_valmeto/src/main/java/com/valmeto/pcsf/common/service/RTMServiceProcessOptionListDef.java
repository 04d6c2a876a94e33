/*
 * Supplies the one shared definition of RTMServiceProcessOptions, which holds only the optional
 * error severity level; it is created once at class load and returned by getInstance.
 */
package com.valmeto.pcsf.common.service;

import com.valmeto.pcsf.common.options.AbstractOptionListDef;
import com.valmeto.pcsf.common.options.OptionListDef;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.options.SelectedValueOptionDef;

public class RTMServiceProcessOptionListDef extends AbstractOptionListDef {
    
    public static final String OPTIONS_LIST_NAME = "RTMServiceProcessOptions";

        public static final String OPTION_ERROR_SEVERITY_LEVEL = "ErrorSeverityLevel";

    private RTMServiceProcessOptionListDef() {
        super(OPTIONS_LIST_NAME);

		// It has the same six levels and the same Error argument as the service-level list, so
		// both lists accept identical values.
		add(new SelectedValueOptionDef(OPTION_ERROR_SEVERITY_LEVEL, 
								   OptionType.OPTIONAL, 
								   "Error", 
								   new String[] { "Fatal", 
		                            			  "Error", 
		                          			      "Warning", 
		  			    		  				  "Info", 
		  			    		  				  "Trace",
		  			    		  				  "Debug" }));
    }
    
    private static OptionListDef listDef = new RTMServiceProcessOptionListDef();
    
    public static OptionListDef getInstance() { return listDef; }

}
