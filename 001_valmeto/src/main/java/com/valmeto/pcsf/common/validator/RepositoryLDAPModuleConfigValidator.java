package com.valmeto.pcsf.common.validator;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.options.RepositoryLDAPOptionGroupDef;
import com.valmeto.pcsf.metadata.RepositoryLDAPModuleConfig;

import java.util.List;

/**
 * RepositoryLDAPModuleConfigValidator extends ConfigurationValidator and performs Repository LDAP Module Config validation
 *
 */
public class RepositoryLDAPModuleConfigValidator extends ConfigurationValidator
{
    /**
     * overrides the interface method to perform Repository LDAP Module Config validation
     *
     * @param    obj: PCSFObject
     * @param    objTrace: String
     * @param    errorList: List
     *
     * @throws   PCSFException
     */
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException
    {
        RepositoryLDAPModuleConfig config = (RepositoryLDAPModuleConfig) obj;

        objTrace += ".RepositoryLDAPModuleConfig";
        // The inherited checks run first, under the same trace.
        ConfigurationValidatorManager.validate(obj, RepositoryLDAPModuleConfig.class.getSuperclass(), objTrace, errorList);

        // The group definition is given the whole config object rather than an option list. Its
        // messages append to the same errorList.
        RepositoryLDAPOptionGroupDef.getInstance().validate(config, objTrace, errorList);
    }
}
