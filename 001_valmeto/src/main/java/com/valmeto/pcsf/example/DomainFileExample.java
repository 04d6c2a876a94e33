package com.valmeto.pcsf.example;

import com.valmeto.pcsf.common.storage.DBConnectionPoolManager;
import com.valmeto.pcsf.common.storage.DomainFileStorage;
import com.valmeto.pcsf.common.storage.SupportedDBType;
import com.valmeto.pcsf.metadata.Domain;
import com.valmeto.pcsf.metadata.upgrade.DomainUpgradeManager;

/**
 * Example of the domain configuration file job: reads a domain file, upgrades the domain to the
 * current object version, then validates it and writes it to another file.
 * <p>
 * Usage: DomainFileExample inFile outFile [connectString dbUser dbPassword dbType]
 * <p>
 * Several upgraders also work on the domain database (users, privileges, roles): a domain older
 * than the current version needs that database, given by the last four arguments.
 */
public final class DomainFileExample
{
    private DomainFileExample()
    {
    }

    public static void main(String[] args) throws Exception
    {
        if (args.length > 2)
        {
            DBConnectionPoolManager.getInstance().setDBConnectionParameters(
                    args[2], args[3], args[4], SupportedDBType.getDBType(args[5]));
        }

        // An old domain is read as it is; the rules of the current version apply after the upgrade.
        DomainFileStorage in = new DomainFileStorage(args[0]);
        in.setSkipValidation(true);
        Domain domain = (Domain) in.read(null);
        String readVersion = domain.getObjVersion();

        new DomainUpgradeManager().upgradeDomain(domain);

        // update validates the domain and writes it only when no rule is broken
        new DomainFileStorage(args[1]).update(domain);
        System.out.println("Domain " + domain.getName() + ": object version " + readVersion + " -> "
                + domain.getObjVersion() + ", written to " + args[1]);
    }
}
