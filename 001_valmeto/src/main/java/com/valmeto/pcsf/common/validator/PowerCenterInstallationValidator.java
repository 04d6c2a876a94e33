/*
 * Validates a PowerCenterInstallation option group. The parent class's checks and the
 * PowerCenterInstallationOptionGroupDef singleton run first. validateOptions then checks that the
 * installation home and version options come in matched pairs. Each version must pass
 * PCSFVersion.isVersionSupported and occur only once, and when any version is recorded, "8.6.1"
 * must be among them. Every problem is reported with the same CONFIG_CORRUPT_PC_DIR_AND_VERSION
 * message.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFVersion;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.options.PowerCenterInstallationOptionGroupDef;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.pcsf.metadata.Option;
import com.valmeto.pcsf.metadata.PowerCenterInstallation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Semantically validates an PowerCenter installation object
 *
 */
public class PowerCenterInstallationValidator extends ConfigurationValidator
{

    /**
     * Validate PowerCenterInstallation object
     */
    @Override
    @SuppressWarnings({ "rawtypes"})
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException
    {
        PowerCenterInstallation options = (PowerCenterInstallation)obj;
        objTrace += ".PowerCenterInstallation";
        ConfigurationValidatorManager.validate(obj, 
                                               PowerCenterInstallation.class.getSuperclass(), 
                                               objTrace, 
                                               errorList);
        
       
        PowerCenterInstallationOptionGroupDef.getInstance().validate(options, objTrace, errorList);              
        validateOptions(options, objTrace, errorList);
    }

    private void validateOptions(PowerCenterInstallation pcInstallOptGrp, String objTrace, List errorList)
    {
        List options = pcInstallOptGrp.getOptions();
        
        List<String> versions = new ArrayList<String>();
        String versionValue = null;        
        String homeValue = null;        
        int homeCount = 0;
        int versionCount = 0;

        // The loop depends on the order of the options. A home option is held and skipped, the
        // next option is checked against it, and then both values are cleared. InfaHome_1=/a
        // followed by Version_1=8.6.1 leaves both counts at 1 with both values set, so no message
        // is added and 8.6.1 is recorded. If Version_1 comes first, the home value is still empty
        // and the counts are 0 and 1, so a message is added.
        for (Iterator iter = options.iterator(); iter.hasNext();)
        {
            Option opt = (Option)iter.next();
            if (opt.getName().equals("InfaHome_1") || opt.getName().equals("InfaHome_2"))
            {
                //keep the home value for the option that follows it
                homeValue = opt.getValue();
                homeCount++;
                continue;
            }
            else if (opt.getName().equals("Version_1") || opt.getName().equals("Version_2"))
            {
                versionValue = opt.getValue();
                versionCount++;
            }

            // Any other option also reaches these checks. Right after a home option it finds the
            // version empty and adds a message; otherwise both values are empty and only a count
            // mismatch adds one.
            boolean isHomeNull = StringUtility.isEmpty(homeValue);
            boolean isVersionNull = StringUtility.isEmpty(versionValue);
                 
            //Both home value and version must be specified
            if ((isHomeNull && !isVersionNull) || (!isHomeNull && isVersionNull) || (homeCount != versionCount))
            {
                InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_CORRUPT_PC_DIR_AND_VERSION);
                errorList.add(objTrace + ": " + err.toString());
            }
            
            //version must be supported and not repeated
            if (!StringUtility.isEmpty(versionValue))
            {   
                if (PCSFVersion.isVersionSupported(versionValue) && !versions.contains(versionValue)) {
                    versions.add(versionValue);
                }
                //if another PowerCenter Installation with same version being added, error
                else
                {
                    InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_CORRUPT_PC_DIR_AND_VERSION);
                    errorList.add(objTrace + ": " + err.toString());
                }
            }
            // Clearing both values keeps a home value from being paired with any option other than
            // the one right after it.
            homeValue = null;
            versionValue = null;
        }
        
        // homeCount should equal versionCount and versions list should include "8.6.1" 
        if ((homeCount != versionCount) || (versions.size() > 0 && !versions.contains("8.6.1"))) {
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_CORRUPT_PC_DIR_AND_VERSION);
            errorList.add(objTrace + ": " + err.toString());
        }
    }
}
