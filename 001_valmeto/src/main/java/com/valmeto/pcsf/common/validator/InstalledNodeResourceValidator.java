package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.pcsf.metadata.InstalledNodeResource;

import java.util.List;

public class InstalledNodeResourceValidator extends ConfigurationValidator {
	@Override
	public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException {
		final InstalledNodeResource inr = (InstalledNodeResource)obj;
		
		objTrace +=".InstalledNodeResource"; 
		
		ConfigurationValidatorManager.validate(obj, InstalledNodeResource.class.getSuperclass(), objTrace, errorList);
		
		// Both version checks always run, so one bad version string can produce two messages.
		validateVersion(inr.getVersion(), objTrace, errorList);
		validateVersionExactForm(inr.getVersion(), objTrace, errorList);
		
		// An empty vendor name is reported with "VendorName" as the field argument, under the
		// object trace.
		if (StringUtility.isEmpty(inr.getVendorName())) {
			String[] args = {"VendorName"};
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_CANT_HAVE_EMPTY_VALUE, args); 
			errorList.add(objTrace+": "+err.toString());				
		}
		
		
        int vendorId = inr.getVendorId();
        // VendorID must be at least 1. A value of 0 or below is reported with the range 1 to
        // Integer.MAX_VALUE.
        if (vendorId < 1 || vendorId > Integer.MAX_VALUE) {        	
        	String[] args = {Integer.toString(vendorId), "1", Integer.toString(Integer.MAX_VALUE)}; 
        	InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_VALUE_MUST_BETWEEN_RANGE, args);
        	errorList.add(objTrace+".VendorID: "+err.toString());			
        } 
	}
	
	private void validateVersionExactForm(String objVersion, String objTrace, List errorList) throws PCSFException {
		String[] strArray = objVersion.split("\\.");
		// the length of the array depends upon the position of occurring the pattern in the
		// input string. If the first occurring of the pattern is in the first character of
		// the input string, then the length of the array is adding 1 (the empty first element). 
		if( strArray.length != 3){
			String[] args = {objVersion};
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_VERSION_MUST_HAVE_FORM_1_0_0, args);
            errorList.add(objTrace+": "+err.toString());
		}
	}
}
