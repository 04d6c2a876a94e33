/*
 * Checks a gateway domain reference's database settings after running the checks for its
 * superclass, adding each problem to the caller's error list with the object trace as prefix
 * instead of throwing. The stored type is resolved first, and a null result is reported. The
 * reference must hold either a connection string or separate host, port and name details. Without
 * a connection string, a missing host, port zero, or a missing name for a type that needs a
 * service name is reported. With a connection string, any host, nonzero port or name is reported
 * as obsolete.
 */
package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.storage.DBType;
import com.valmeto.pcsf.common.storage.SupportedDBType;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.pcsf.metadata.GatewayDomainRef;

import java.util.List;

/**
 * This class validates a GatewayDomainRef pcsf object.
 * The validate method performs basic GatewayDomainRef integrity checks.
 * <P>
 */
public class GatewayDomainRefValidator extends ConfigurationValidator 
{
    /** Validate the GatewayDomainRef object. */
    public void validate(PCSFObject obj, String objTrace, List errorList) throws PCSFException 
    {
        // validate simple values.
        GatewayDomainRef ref = (GatewayDomainRef) obj;
        // The suffix is added before the superclass check so its errors carry this object's path
        // as well.
        objTrace += ".GatewayDomainRef";

        ConfigurationValidatorManager.validate(obj, GatewayDomainRef.class.getSuperclass(), objTrace, errorList);

        String dbHost = ref.getDbHost();
        int dbPort = ref.getDbPort();
        ref.getDbUserName();
        ref.getDbEncryptedPassword();
        // A null result is reported below but does not stop the connection checks that follow.
        DBType dbType = SupportedDBType.getDBType(ref.getDbType());
        String dbName = ref.getDbName();
        String dbConnectionString = ref.getDbConnectionString();

        if (dbType == null)
        {
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_GATEWAY_DOMAIN_REF_INVALID_DB_TYPE);
            errorList.add(objTrace+": "+err.toString());
        }

        // We should have either a db connection string or db details.
        if (StringUtility.isEmpty(dbConnectionString))
        {
            // We should have db details
            if (StringUtility.isEmpty(dbHost))
            {
                InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_GATEWAY_DOMAIN_REF_MISSING_DB_HOST);
                errorList.add(objTrace+": "+err.toString());
            }

            // Port zero means no port was given, matching the nonzero test in the
            // connection-string branch.
            if (dbPort == 0)
            {
                InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_GATEWAY_DOMAIN_REF_INVALID_PORT);
                errorList.add(objTrace+": "+err.toString());
            }

            // The null guard avoids calling methods on an unresolved type, whose error was already
            // added above; a type that needs no service name passes with an empty name.
            if (dbType != null && dbType.requiresDBServiceName() && StringUtility.isEmpty(dbName))
            {
                InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_GATEWAY_DOMAIN_REF_MISSING_DB_NAME,
                                                         new Object[] {dbType.getName()});
                errorList.add(objTrace+": "+err.toString());
            }
        }
        else
        {
            // We should not have db details
            if (!StringUtility.isEmpty(dbHost))
            {
                InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_GATEWAY_DOMAIN_REF_OBSOLETE_DB_HOST);
                errorList.add(objTrace+": "+err.toString());
            }

            if (dbPort != 0)
            {
                InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_GATEWAY_DOMAIN_REF_OBSOLETE_PORT);
                errorList.add(objTrace+": "+err.toString());
            }

            if (!StringUtility.isEmpty(dbName))
            {
                InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_GATEWAY_DOMAIN_REF_OBSOLETE_DB_NAME);
                errorList.add(objTrace+": "+err.toString());
            }
        }
    }

}
