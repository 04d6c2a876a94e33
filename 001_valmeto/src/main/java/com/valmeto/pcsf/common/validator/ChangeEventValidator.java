package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.broadcast.ChangeEventAction;
import com.valmeto.pcsf.common.broadcast.ChangeEventObjectType;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.pcsf.metadata.ChangeEvent;

import java.util.List;

/**
 * Validates a ChangeEvent's superclass fields, its action and object type, and its node and object
 * names.
 */
public class ChangeEventValidator extends ConfigurationValidator
{
	public ChangeEventValidator()
	{
		// nothing to do here.
		return;
	}

	public void validate(PCSFObject obj, String objTrace, List errorList)
	 throws PCSFException
	{
		InfaMessage	errMsg;
		String		strItr;
		
		ChangeEvent changeEvent = (ChangeEvent)obj;
		
		/*
		 * Add "ChangeEvent" string to the trace for the purposes
		 * of including it in messages that will be validated and are
		 * related to this class.
		 */
		objTrace += ".ChangeEvent";
		
		// Validate the ChangeEvent params.
		ConfigurationValidatorManager.validate(obj, ChangeEvent.class.getSuperclass(),
				objTrace, errorList);
		
		// validate action and object type
		ChangeEventAction theAction = ChangeEventAction.getEnum( changeEvent.getAction() );
		// The action and object-type checks are independent, so an event with both values unknown
		// reports two errors.
		if ( theAction == null )
		{
        	// Error: action is unknown
        	errMsg = PcsfMsg.getInfaMessage( PcsfMsg.CONFIG_UNKNOWN_VALUE
        											, new String[] { changeEvent.getAction() }); 
        	strItr = objTrace + ".Action: " + errMsg.toString();
        	errorList.add(strItr);
		}
		
		// validate the event object type.
		ChangeEventObjectType theObjType = ChangeEventObjectType.getEnum( changeEvent.getObjType() );
		if ( theObjType == null )
		{
			// Error: type is unknown.
			errMsg = PcsfMsg.getInfaMessage( PcsfMsg.CONFIG_UNKNOWN_VALUE
													, new String[] { changeEvent.getObjType() }); 
        	strItr = objTrace + ".ObjectType: " + errMsg.toString();
        	errorList.add(strItr);		
		}
		
		// validate node.
		String theName = changeEvent.getNodeName();
		// The node name is required and may not contain spaces.
		validateName(theName, false, objTrace + ".NodeName", errorList); 
		
		// validate optional object name.
		String objName = changeEvent.getObjName();
		// The object name is optional, so it is checked only when present, and it may contain
		// spaces.
		if ( StringUtility.isEmpty(objName) == false )
		{
			validateName(objName, true, objTrace + ".ObjectName", errorList);
		}
		
		return;
	}
}
