package com.valmeto.pcsf.common.service;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.options.ListValidator;
import com.valmeto.pcsf.common.utilities.OptionUtility;
import com.valmeto.pcsf.common.utilities.StringUtility;

import java.util.List;

/**
 * A "list validator" to verify the WSH options.
 * 
 */
public class WebServicesHubOptionListValidator implements ListValidator 
{
	

	/**
	 * Checks that a keystore file is given when the
	 * URL scheme is HTTPS. 
	 * 
	 * @param options List of options to validate. 
	 * @param objTrace A trace message. 
	 * @param errorList A list of error messages from trying 
	 *        to validate the option list. 
	 * @return true if the options list is valid and has no errors, 
	 *        false otherwise. 
	 */ 
	public boolean validate( 
		List options, 
		String objTrace, 
		List errorList ) 
	{ 
		String scheme;
		
		boolean result = true;
		
		// The scheme is read through the option definitions, so the stored value is what gets
		// checked.
		scheme = WSHubServiceOptionListDef.getInstance().fetchStringValue(options, WSHubServiceOptionListDef.OPTION_URL_SCHEME);
		
		// Only the plain "https" choice requires a keystore. The "httpAndhttps" choice is not
		// checked here.
		if (scheme.equalsIgnoreCase(WSHubServiceOptionListDef.CHOICE_URL_SCHEME_HTTPS)) {
			String keystore = OptionUtility.getOption(
					options, WSHubServiceOptionListDef.OPTION_KEYSTORE_FILE).getValue();
			
			if (StringUtility.isEmpty(keystore)) {
				String[] args = { WSHubServiceOptionListDef.OPTION_KEYSTORE_FILE };
				InfaMessage err = 	
					PcsfMsg.getInfaMessage(				
						PcsfMsg.CONFIG_OPTION_MISSING, args); 
				// The error is appended after the trace prefix, and earlier entries in the list
				// are kept.
				errorList.add(objTrace + ": " + err.toString());	
				
				result = false;
			}
		}
		
		return result;
	}  
}
