/*
 * Tests LDAPUtility against UnboundID in-memory directories listening on loopback. One plain
 * directory is shared by the whole class and holds a single inetOrgPerson. One test also starts
 * its own LDAPS directory with a generated self-signed certificate. A helper builds LDAPOptions
 * through LDAPOptionGroupDef, with the port of the shared directory and the password encrypted by
 * PcsfCryptographer. The tests cover binding and searching by the attribute names of the OpenLDAP
 * type, SSL trust that follows the JVM trust store properties, and the message ids for a blank
 * host and a wrong password.
 */
package com.valmeto.pcsf.common.usermanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPEntry;
import com.novell.ldap.LDAPSearchResults;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.crypto.PcsfCryptographer;
import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.exception.PCSFUserException;
import com.valmeto.pcsf.common.options.LDAPOptionGroupDef;
import com.valmeto.pcsf.common.options.OptionGroupDef;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.metadata.LDAPOptions;

import com.unboundid.ldap.listener.SelfSignedCertificateGenerator;
import com.unboundid.util.ObjectPair;
import com.unboundid.util.ssl.KeyStoreKeyManager;
import com.unboundid.util.ssl.SSLUtil;

import java.io.File;
import java.net.InetAddress;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** LDAPUtility against an in-process directory on loopback (stands in for the LDAP server). */
public class LDAPUtilityTest {

    private static final String BASE = "dc=example,dc=com";
    /**
     * This DN has no entry in the tree. addAdditionalBindCredentials still lets a client bind as
     * it with password "secret".
     */
    private static final String MANAGER = "cn=Directory Manager";

    private static InMemoryDirectoryServer directory;

    @BeforeClass
    public static void startDirectory() throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE);
        config.addAdditionalBindCredentials(MANAGER, "secret");
        // Port 0 lets the system choose a free port; options() reads the chosen port back through
        // getListenPort.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
        directory = new InMemoryDirectoryServer(config);
        // Entries are added parent first (domain, then ou=people, then the user), because the
        // in-memory server refuses an entry whose parent does not exist.
        directory.add("dn: " + BASE, "objectClass: domain", "dc: example");
        directory.add("dn: ou=people," + BASE, "objectClass: organizationalUnit", "ou: people");
        directory.add("dn: uid=jdoe,ou=people," + BASE, "objectClass: inetOrgPerson", "uid: jdoe",
                "cn: John Doe", "givenName: John", "sn: Doe", "mail: jdoe@example.com");
        directory.startListening();
    }

    @AfterClass
    public static void stopDirectory() {
        // Passing true also closes any client connections that are still open.
        directory.shutDown(true);
    }

    /**
     * Builds the documented LDAP option group for the given host and password. The port always
     * points at the shared directory and the type is always OpenLDAP. The password is stored
     * encrypted, so a bind with "secret" only succeeds if LDAPUtility decrypts it.
     */
    private static LDAPOptions options(String host, String password) throws Exception {
        OptionGroupDef def = LDAPOptionGroupDef.getInstance();
        LDAPOptions options = (LDAPOptions) def.createOptionGroup(OptionType.DOCUMENTED);
        def.setOption(options, "LDAPHost", host);
        def.setOption(options, "LDAPPort", Integer.toString(directory.getListenPort()));
        def.setOption(options, "Principal", MANAGER);
        def.setOption(options, "EncryptedCredential", PcsfCryptographer.encryptData(password));
        def.setOption(options, "LDAPType", LDAPType.OPEN_LDAP.getStoredName());
        return options;
    }

    @Test
    public void connectsAndFindsUserByTypeAttributes() throws Exception {
        LDAPOptions options = options(InetAddress.getLoopbackAddress().getHostAddress(), "secret");
        // The OpenLDAP type supplies the uid attribute for the filter and the surname and email
        // attributes checked below.
        LDAPType type = LDAPUtility.getLDAPType(options);
        LDAPConnection connection = LDAPUtility.createLDAPConnection(options);
        try {
            assertTrue(connection.isBound());
            // A null attribute list asks for all attributes, and false asks for values as well as
            // attribute names.
            LDAPSearchResults results = connection.search(BASE, LDAPConnection.SCOPE_SUB,
                    "(" + type.getUidAttrValue() + "=jdoe)", null, false);
            LDAPEntry user = results.next();
            assertEquals("uid=jdoe,ou=people," + BASE, user.getDN());
            assertEquals("Doe", user.getAttribute(type.getUserSurnameAttr()).getStringValue());
            assertEquals("jdoe@example.com", user.getAttribute(type.getUserEmailAttr()).getStringValue());
            // Only one entry has uid jdoe, so nothing is left after the first next().
            assertFalse(results.hasMore());
            assertEquals("member", LDAPUtility.getGroupMemebershipAttr(options));
        } finally {
            connection.disconnect();
        }
    }

    @Test
    public void sslConnectionTrustsOnlyCertificatesInTheTrustStore() throws Exception {
        // Creates a temporary PKCS12 key store holding a self-signed certificate and returns it
        // with its password. The same file serves the server here and later becomes the client
        // trust store.
        ObjectPair<File, char[]> keyStore = SelfSignedCertificateGenerator.generateTemporarySelfSignedCertificate("ldap", "PKCS12");
        SSLUtil serverSsl = new SSLUtil(new KeyStoreKeyManager(keyStore.getFirst(), keyStore.getSecond(), "PKCS12", null), null);
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE);
        config.addAdditionalBindCredentials(MANAGER, "secret");
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPSConfig("ldaps", InetAddress.getLoopbackAddress(), 0,
                serverSsl.createSSLServerSocketFactory(), null));
        InMemoryDirectoryServer sslDirectory = new InMemoryDirectoryServer(config);
        // This directory has no entries, only the manager bind credential, which is enough for a
        // bind check.
        sslDirectory.startListening();
        LDAPOptions options = options(InetAddress.getLoopbackAddress().getHostAddress(), "secret");
        OptionGroupDef def = LDAPOptionGroupDef.getInstance();
        // Reuses the helper, then moves the port to the LDAPS listener and sets the SSL options.
        def.setOption(options, "LDAPPort", Integer.toString(sslDirectory.getListenPort()));
        def.setOption(options, "UseSSL", "true");
        def.setOption(options, "TrustLDAPCertificate", "true");
        // The trust store properties are not set yet, so the self-signed certificate is unknown.
        // The test passes if the connection either throws PCSFConfigException or comes back
        // unbound.
        try {
            // jldap may return from bind unbound (no exception) when its reader thread loses the handshake first
            LDAPConnection untrusted = LDAPUtility.createLDAPConnection(options);
            assertFalse("bound to a directory whose certificate the trust store lacks", untrusted.isBound());
            untrusted.disconnect();
        } catch (PCSFConfigException expected) {
        }
        // Points the JVM default trust store at the generated key store, so the next connection is
        // expected to trust the server certificate.
        System.setProperty("javax.net.ssl.trustStore", keyStore.getFirst().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(keyStore.getSecond()));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        try {
            LDAPConnection connection = LDAPUtility.createLDAPConnection(options);
            assertTrue(connection.isBound());
            connection.disconnect();
        } finally {
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
            System.clearProperty("javax.net.ssl.trustStoreType");
            sslDirectory.shutDown(true);
        }
    }

    @Test
    public void refusesMissingHostAndWrongCredential() throws Exception {
        try {
            // An empty host is expected to be refused as a PCSFUserException carrying the invalid
            // host/port message id.
            LDAPUtility.createLDAPConnection(options("", "secret"));
            fail("connected without a host");
        } catch (PCSFUserException e) {
            assertEquals(PcsfMsg.INVALID_LDAP_HOST_PORT.getInfaMessage().getId(), e.getMessageId());
        }
        try {
            // With a reachable host and a wrong password, the failure is expected as a
            // PCSFConfigException carrying the connection-creation message id.
            LDAPUtility.createLDAPConnection(options(InetAddress.getLoopbackAddress().getHostAddress(), "wrong"));
            fail("bound with a wrong password");
        } catch (PCSFConfigException e) {
            assertEquals(PcsfMsg.ERR_CREATING_CONNECTION_TO_LDAP_SERVER.getInfaMessage().getId(), e.getMessageId());
        }
    }
}
