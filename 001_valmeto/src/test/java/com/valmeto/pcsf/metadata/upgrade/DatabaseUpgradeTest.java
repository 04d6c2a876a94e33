/*
 * Runs DomainUpgradeManager on a version 1.1.5 domain, against the database that
 * DomainDBStorageTest connects before the class and disconnects after it. Each test stores a
 * domain row, then builds an in-memory domain whose root folder holds one AuthenticationService
 * with a single user. It upgrades that domain and reads user row 1 from PCSF_USER through
 * DBAccess. The checks are that the domain ends at object version 1.1.19, that the user row
 * carries that version too, and that a lower-case "administrator" is stored as admin.
 */
package com.valmeto.pcsf.metadata.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valmeto.pcsf.common.PCSFQName;
import com.valmeto.pcsf.common.sql.DBAccessTables;
import com.valmeto.pcsf.common.storage.DBAccess;
import com.valmeto.pcsf.common.storage.DBConnectionPoolManager;
import com.valmeto.pcsf.common.storage.DomainDBStorage;
import com.valmeto.pcsf.common.storage.DomainDBStorageTest;
import com.valmeto.pcsf.metadata.AuthenticationService;
import com.valmeto.pcsf.metadata.Domain;
import com.valmeto.pcsf.metadata.Folder;
import com.valmeto.pcsf.metadata.FolderEntry;
import com.valmeto.pcsf.metadata.User;
import com.valmeto.pcsf.metadata.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The upgraders that touch the database, run against the H2 stand-in set up by DomainDBStorageTest.
 */
public class DatabaseUpgradeTest {

    @BeforeClass
    public static void connect() {
        DomainDBStorageTest.connect();
    }

    @AfterClass
    public static void disconnect() throws Exception {
        DomainDBStorageTest.disconnect();
    }

    /** Upgrades a 1.1.5 domain whose authentication service holds one user of the given name. */
    private static Domain upgradeFrom115(String domainName, String userName) throws Exception {
        // The domain row must be stored before the upgrade runs; each test passes its own domain
        // name, "Upg" or "Upg2".
        new DomainDBStorage(DBConnectionPoolManager.getInstance()).createDomain(DomainDBStorageTest.domain(domainName), null, true, false, false);

        User admin = new User();
        admin.setUserName(userName);
        admin.setEncryptedPassword("x");
        admin.setInfo(new UserInfo());
        List<User> users = new ArrayList<User>();
        users.add(admin);
        AuthenticationService auth = new AuthenticationService();
        auth.setName("AuthenticationService");
        auth.setUsers(users);
        FolderEntry authEntry = new FolderEntry();
        authEntry.setElement(auth);
        List<FolderEntry> entries = new ArrayList<FolderEntry>();
        entries.add(authEntry);
        Folder root = new Folder();
        root.setEntries(entries);
        FolderEntry rootEntry = new FolderEntry();
        rootEntry.setElement(root);
        // A new Domain object with the same name is what gets upgraded; the one passed to
        // createDomain is not reused.
        Domain domain = DomainDBStorageTest.domain(domainName);
        domain.setRootEntry(rootEntry);
        // Sets the starting version; upgradeDomain is expected to step the domain from here to
        // 1.1.19.
        domain.setObjVersion("1.1.5");

        new DomainUpgradeManager().upgradeDomain(domain);
        return domain;
    }

    @Test
    public void usersMovedToTablesAndVersioned() throws Exception {
        Domain domain = upgradeFrom115("Upg", "Administrator");
        assertEquals("1.1.19", domain.getObjVersion());
        // The single migrated user is read back by key 1 from the PCSF_USER table.
        User stored = new DBAccess<User>(DBConnectionPoolManager.getInstance(), PCSFQName.USER, DBAccessTables.PCSF_USER).select(1);
        assertEquals("Administrator", stored.getUserName());
        assertEquals("1.1.19", stored.getObjVersion());
    }

    @Test
    public void administratorInOtherCaseIsTheDefaultAdmin() throws Exception {
        upgradeFrom115("Upg2", "administrator");
        User stored = new DBAccess<User>(DBConnectionPoolManager.getInstance(), PCSFQName.USER, DBAccessTables.PCSF_USER).select(1);
        assertEquals("administrator", stored.getUserName());
        // The name is matched as the default administrator regardless of case, so the lower-case
        // user is expected to carry the admin flag.
        assertTrue(stored.isAdmin());
    }
}
