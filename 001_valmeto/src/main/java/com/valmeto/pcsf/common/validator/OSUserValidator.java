/*
 * Checks an OSUser configuration object and adds a message to errorList for each problem. After
 * the checks for the parent class, it requires a principal name and a non-empty system user name.
 * It then looks at the option groups. The IntegrationServiceParameters group must be present and
 * is checked against its singleton definition. The EnvironmentVariables group, looked up by the
 * class's short name, must also be present. Any group beyond these two is reported by name.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.options.IntegrationServiceParametersOptionGroupDef;
import com.valmeto.pcsf.common.options.OptionGroupDef;
import com.valmeto.pcsf.common.utilities.ClassUtility;
import com.valmeto.pcsf.common.utilities.OptionUtility;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.pcsf.metadata.EnvironmentVariables;
import com.valmeto.pcsf.metadata.OSUser;
import com.valmeto.pcsf.metadata.OptionGroup;

import java.util.ArrayList;
import java.util.List;

public class OSUserValidator extends ConfigurationValidator
{

    @Override
    @SuppressWarnings("rawtypes")
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException
    {
        OSUser usr = (OSUser)obj;
        objTrace += ".OSUser";
        
        //validate the super class
        ConfigurationValidatorManager.validate(obj,OSUser.class.getSuperclass(),objTrace, errorList);
        
        //validate the Name
        validatePrincipalName(usr.getName(), objTrace, errorList);
            
        //validate the system user name
        if (StringUtility.isEmpty(usr.getSystemUserName()))
        {
            // The missing option is named with the text PcsfMsg returns for SYSTEM_USER_NAME.
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_MISSING,
                                                     new Object[] {PcsfMsg.getText(PcsfMsg.SYSTEM_USER_NAME)});
            errorList.add(objTrace + ": " + err.toString());
        }
        
        //only the "IntegrationServiceParameters" and EnvironmentVariables option groups are allowed
        List optionGroups = usr.getOptionGroups();    

        
        // validate option group IntegrationServiceParameters
        OptionGroupDef optionDef = IntegrationServiceParametersOptionGroupDef.getInstance();
        OptionGroup optionGroup = OptionUtility.getOptionGroup(optionGroups, "IntegrationServiceParameters");
        if (optionGroup == null)
        {
            Object[] args = { "IntegrationServiceParameters", usr.getClassName()};
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.OBJECT_MISSING_OPT_GROUP, args);
            errorList.add(objTrace + ": " + err.toString());
        }
        else
        {   //option group is not null, then validate it
            // Only this group's contents are checked against a definition; the
            // EnvironmentVariables group below is checked for presence only.
            optionDef.validate(optionGroup, objTrace, errorList); 
        }

        optionGroup = OptionUtility.getOptionGroup(optionGroups, ClassUtility.shortName(EnvironmentVariables.class));
        if (optionGroup == null)
        {//EnvironmentVariables option group should be specified
            Object[] args =  { ClassUtility.shortName(EnvironmentVariables.class), usr.getClassName()};
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.OBJECT_MISSING_OPT_GROUP, args);
            errorList.add(objTrace + ": " + err.toString());
        }

        // Only two groups are allowed, so a count above two means there are extra groups. The
        // extras are found by copying the list and removing the two known groups from the copy,
        // which leaves the user's list untouched. With IntegrationServiceParameters,
        // EnvironmentVariables and Foo, the message names Foo.
        if (optionGroups.size() > 2)
        {   // if it's more than 2, there is an unsupported group
            List extraGroups = new ArrayList();
            extraGroups.addAll(optionGroups);
            extraGroups.remove(OptionUtility.findOptionGroup(extraGroups, "IntegrationServiceParameters"));
            extraGroups.remove(OptionUtility.findOptionGroup(extraGroups, ClassUtility.shortName(EnvironmentVariables.class)));
            Object[] args = { OptionUtility.namesToString(extraGroups) };
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.INVALID_OPTION_GROUP, args);
            errorList.add(objTrace + ": " + err.toString());
        }

    }
}
