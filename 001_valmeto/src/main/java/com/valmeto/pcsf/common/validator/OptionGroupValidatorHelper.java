/*
 * Validates a list of option groups and collects messages in errorList. Each entry must be an
 * OptionGroup. Names are tracked in lower case, so a repeated name is caught whatever its case.
 * Only the first group with a given name is passed to ConfigurationValidatorManager for its own
 * checks.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.utilities.ClassUtility;
import com.valmeto.pcsf.metadata.OptionGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Util class contains generally used methods for OptionGroup
 *
 */
public final class OptionGroupValidatorHelper
{
    /**
     * The private constructor keeps this class to its static methods.
     */
    private OptionGroupValidatorHelper()
    {
       //util class, not support instatiated
    }

    /**
     * Validate a list of OptionGroups
     */
    @SuppressWarnings("rawtypes")
    public static void validateOptionGroups(List ogs,String objTrace, List errorList) throws PCSFException
    {

        if (ogs == null)
        {
            // stop the validation if the object is null
            return;
        }
        
        objTrace += ".OptionGroups";

        // get all the option group name into the list
        List existingGroupNames = new ArrayList();
        for (int i = 0; i < ogs.size(); i++)
        {
            Object obj =  ogs.get(i);
            
            // A wrong-type entry is reported and skipped before the cast to OptionGroup.
            if (!(obj instanceof OptionGroup))
            {
                String[] args = {OptionGroup.class.getName(),ClassUtility.shortName(obj)};
                InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_WRONG_OBJ_TYPE,args);
                errorList.add(objTrace+ ": " + err.toString());
                continue;
            }
            // With groups named Env and then ENV, the second finds "env" already recorded and is
            // reported as a duplicate without being validated. A group with a null name is never
            // recorded, so several unnamed groups are all validated and none is flagged.
            String currentOptionGroupName = ((OptionGroup)obj).getName();
            
            //check duplicate option group definition
            if (currentOptionGroupName != null
                && existingGroupNames.contains(currentOptionGroupName.toLowerCase()))
            {
                String[] args = {currentOptionGroupName};
                InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.DUPLICATE_OPTION_GROUP, args);
                errorList.add(objTrace+ ": " + err.toString());
            }
            else
            {
                if (currentOptionGroupName != null)
                {
                    existingGroupNames.add(currentOptionGroupName.toLowerCase());
                }
                ConfigurationValidatorManager.validate((PCSFObject)obj, objTrace, errorList);
            }
        }

    }
}
