/*
 * Reads a domain configuration XML through DomainFileStorage, writes it with update and reads it
 * again, checking the two domains are equal. Two edited copies of domain.xml must fail validation
 * on read, and each message must name the specific rule that failed. A 1.1.0 file is upgraded with
 * DomainUpgradeManager, which needs the in-memory database from DomainDBStorageTest, and is then
 * written and read back as 1.1.19.
 */
package com.valmeto.pcsf.common.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.utilities.OptionUtility;
import com.valmeto.pcsf.metadata.Domain;
import com.valmeto.pcsf.metadata.DomainNode;
import com.valmeto.pcsf.metadata.Folder;
import com.valmeto.pcsf.metadata.FolderEntry;
import com.valmeto.pcsf.metadata.upgrade.DomainUpgradeManager;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The domain configuration file job: read, validate, upgrade and write through DomainFileStorage.
 */
public class DomainFileStorageTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Every call gets its own temporary file, so tests can edit several copies of the same
     * resource independently.
     */
    private String copy(String resource, String from, String to) throws Exception {
        String xml;
        try (InputStream in = getClass().getResourceAsStream(resource)) {
            xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        File file = dir.newFile();
        Files.write(file.toPath(), xml.replace(from, to).getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    @Test
    public void readAndWrittenBackEqual() throws Exception {
        // The file that update writes must read back equal to the domain it was written from.
        Domain domain = (Domain) new DomainFileStorage(copy("domain.xml", "", "")).read(null);
        String written = dir.newFile().getPath();
        new DomainFileStorage(written).update(domain);
        assertEquals(domain, new DomainFileStorage(written).read(null));
    }

    @Test
    public void duplicateNodeOrNoGatewayRefused() throws Exception {
        // Inserts an extra RepositoryProcess naming node1 before the existing process entry, so
        // node1 occurs in more than one process of the same service.
        String twoProcesses = copy("domain.xml", "<process xsi:type=\"metadata:RepositoryProcess\" objVersion=\"1.1.19\">",
                "<process xsi:type=\"metadata:RepositoryProcess\" objVersion=\"1.1.19\"><node>node1</node></process>"
                + "<process xsi:type=\"metadata:RepositoryProcess\" objVersion=\"1.1.19\">");
        String noGateway = copy("domain.xml", "<portal>true</portal>", "<portal>false</portal>");
        // expected and files pair up by index. Each file must fail with the general
        // validate-failed id, and its message must contain the code of the specific rule.
        PcsfMsg[] expected = { PcsfMsg.CONFIG_NODE_OCCUR_MORETHAN_1_IN_SRV_PROCESS, PcsfMsg.DOMAIN_HAS_NO_GATEWAY_NODE };
        String[] files = { twoProcesses, noGateway };
        for (int i = 0; i < files.length; i++) {
            try {
                new DomainFileStorage(files[i]).read(null);
                fail("accepted: " + expected[i]);
            } catch (PCSFConfigException e) {
                assertEquals(PcsfMsg.CONFIG_VALIDATE_OBJ_FAIL.getMsgCode(), e.getMessageId());
                assertTrue(e.getMessage(), e.getMessage().contains(expected[i].getMsgCode()));
            }
        }
    }

    @Test
    public void oldDomainUpgradedToCurrent() throws Exception {
        // connect sets up the database the upgrade needs. disconnect in the finally block resets
        // the shared pool manager even when an assertion fails.
        DomainDBStorageTest.connect();
        try {
            // the upgraders from 1.1.10 on move the users into the domain database tables
            new DomainDBStorage(DBConnectionPoolManager.getInstance()).createDomain(
                    DomainDBStorageTest.domain("TestDomain"), null, true, false, false);
            DomainFileStorage old = new DomainFileStorage(copy("domain-1.1.0.xml", "", ""));
            // Validation is skipped for the old file. The upgraded result is read back later with
            // validation on.
            old.setSkipValidation(true);
            Domain domain = (Domain) old.read(null);
            new DomainUpgradeManager().upgradeDomain(domain);

            String written = dir.newFile().getPath();
            // upgradeDomain changes the domain in place, so the same object is the one written
            // here.
            new DomainFileStorage(written).update(domain);
            Domain upgraded = (Domain) new DomainFileStorage(written).read(null);
            // After upgrade and rewrite the version reads 1.1.19. The domain must have an
            // ImpersonationPref group, and the node in the second root-folder entry must have a
            // NodeOptions group.
            assertEquals("1.1.19", upgraded.getObjVersion());
            assertNotNull(OptionUtility.getOptionGroup(upgraded.getOptionGroups(), "ImpersonationPref"));
            FolderEntry node2 = (FolderEntry) ((Folder) upgraded.getRootEntry().getElement()).getEntries().get(1);
            assertNotNull(OptionUtility.getOptionGroup(((DomainNode) node2.getElement()).getOptionGroups(), "NodeOptions"));
        } finally {
            DomainDBStorageTest.disconnect();
        }
    }
}
