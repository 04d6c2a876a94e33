/*
 * Runs DomainDBStorage and DBAccess against one in-memory database shared by every test in the
 * class. Class setup points the connection pool manager at the database. Teardown closes the pool
 * and sets the manager's factory and pool fields to null by reflection. Tests create a domain's
 * tables with createDomain, then read, update, delete or insert, and check the message ids of the
 * PCSFConfigException thrown when a create or read is refused. The domain, connect and disconnect
 * helpers are public static so another test class can reuse them.
 */
package com.valmeto.pcsf.common.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.valmeto.pcsf.common.PCSFObjectFactory;
import com.valmeto.pcsf.common.PCSFQName;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.sql.DBAccessTables;
import com.valmeto.pcsf.metadata.Domain;
import com.valmeto.pcsf.metadata.User;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Domain configuration in the database, with H2 in Oracle mode as the database server: the
 * driver through infa.pcsf.jdbc.driver, the server through the connection-string path.
 */
public class DomainDBStorageTest {

    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database alive while no connection is open, so its
     * data survives between pooled connections and between tests.
     */
    static final String URL = "jdbc:h2:mem:pcsfdomain;MODE=Oracle;DB_CLOSE_DELAY=-1";

    @BeforeClass
    public static void connect() {
        System.setProperty("infa.pcsf.jdbc.driver", "org.h2.Driver");
        DBConnectionPoolManager.getInstance().setDBConnectionParameters(URL, "sa", "sa", SupportedDBType.ORACLE);
    }

    @AfterClass
    public static void disconnect() throws Exception {
        // forget the stand-in so later tests in this JVM run without a database, as before
        DBConnectionPoolManager pools = DBConnectionPoolManager.getInstance();
        if (pools.getPool() != null) {
            pools.getPool().close();
        }
        // Setting both fields to null makes the singleton forget its connection setup. The names
        // must match the fields declared by DBConnectionPoolManager, or getDeclaredField throws
        // NoSuchFieldException.
        for (String name : new String[] {"factory", "pool"}) {
            Field field = DBConnectionPoolManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(pools, null);
        }
    }

    /**
     * A minimal domain with only a name and object version 1.1.19, shared with
     * DomainFileStorageTest.
     */
    public static Domain domain(String name) {
        Domain domain = new Domain();
        domain.setName(name);
        domain.setObjVersion("1.1.19");
        return domain;
    }

    @Test
    public void createReadUpdateDelete() throws Exception {
        DomainDBStorage storage = new DomainDBStorage(DBConnectionPoolManager.getInstance());
        storage.setSkipValidation(true);
        Domain domain = domain("Dom1");
        // The boolean flags of createDomain appear in this class in these patterns:
        // true,false,false to start fresh; false,false,false, which is refused over existing
        // tables; false,true,false, which is accepted over them; and false,true,true, which
        // validates and is refused for a domain without a gateway.
        storage.createDomain(domain, null, true, false, false);
        assertEquals(domain, storage.read("Dom1"));

        domain.setObjVersion("1.1.18");
        storage.update(domain);
        // Reading with the name in upper case still finds Dom1, so the lookup does not depend on
        // the case of the name.
        assertEquals("1.1.18", storage.read("DOM1").getObjVersion());

        // After deleteDomain the read throws with the cannot-fetch code instead of returning null.
        storage.deleteDomain();
        try {
            storage.read("Dom1");
            fail("read after delete");
        } catch (PCSFConfigException e) {
            assertEquals(PcsfMsg.DATABASE_CANNOT_FETCH.getMsgCode(), e.getMessageId());
        }
    }

    @Test
    public void userStoredAndRead() throws Exception {
        new DomainDBStorage(DBConnectionPoolManager.getInstance()).createDomain(domain("Dom2"), null, true, false, false);
        // Generic table access bound to the user type name and the PCSF_USER table. The domain is
        // created first so that the tables exist.
        DBAccess<User> users = new DBAccess<User>(DBConnectionPoolManager.getInstance(), PCSFQName.USER, DBAccessTables.PCSF_USER);
        User user = new User();
        user.setUserName("admin");
        user.setNameSpace("Native");
        user.setEncryptedPassword("x");
        user.setAdmin(true);
        user.setId(users.getNextId());
        users.insert(Collections.singletonMap(user.getId(), user));
        // select(1) returns the user, so the id from getNextId was 1. select() lists every row,
        // and select(2) finds nothing and returns null.
        assertEquals(user, users.select(1));
        assertEquals(Collections.singletonList(user), users.select());
        assertNull(users.select(2));
        // a successful read hands its connection back to the pool for reuse
        assertEquals(1, DBConnectionPoolManager.getInstance().getPool().getNumIdle());
    }

    @Test
    public void createOverExistingTablesRefused() throws Exception {
        DomainDBStorage storage = new DomainDBStorage(DBConnectionPoolManager.getInstance());
        // The first call creates the tables. The second, with the first flag false, finds them
        // present and must be refused.
        storage.createDomain(domain("Dom3"), null, true, false, false);
        try {
            storage.createDomain(domain("Dom4"), null, false, false, false);
            fail("created over existing tables");
        } catch (PCSFConfigException e) {
            // H2 reports its own error code, not the server's duplicate-object code
            assertEquals(PcsfMsg.DATABASE_CANNOT_PERSIST.getMsgCode(), e.getMessageId());
        }
        // With the second flag set, creating over the existing tables succeeds, and Dom4 is what
        // is read back.
        storage.createDomain(domain("Dom4"), null, false, true, false);
        storage.setSkipValidation(true);
        assertEquals(domain("Dom4"), storage.read("Dom4"));
    }

    @Test
    public void refusedDomainOverKeptTablesLeavesTheStoredDomain() throws Exception {
        DomainDBStorage storage = new DomainDBStorage(DBConnectionPoolManager.getInstance());
        storage.createDomain(domain("Dom5"), null, true, false, false);
        // Loads the domain.xml resource from this class's package and turns its portal flag off,
        // so the parsed domain has no gateway node.
        String xml = new String(getClass().getResourceAsStream("domain.xml").readAllBytes(), StandardCharsets.UTF_8);
        Domain noGateway = (Domain) PCSFObjectFactory.deserialize(
                new ByteArrayInputStream(xml.replace("<portal>true</portal>", "<portal>false</portal>").getBytes(StandardCharsets.UTF_8)));
        try {
            // This call must end in a validation failure. Dom5 must still be readable afterwards,
            // so the refused create leaves the stored domain in place.
            storage.createDomain(noGateway, null, false, true, true);
            fail("stored a domain without a gateway node");
        } catch (PCSFConfigException e) {
            assertEquals(PcsfMsg.CONFIG_VALIDATE_OBJ_FAIL.getMsgCode(), e.getMessageId());
        }
        storage.setSkipValidation(true);
        assertEquals(domain("Dom5"), storage.read("Dom5"));
    }
}
