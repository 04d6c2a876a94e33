/*
 * Tests how FileTaskExecutor reads a file. A helper builds an OS user whose single
 * environment-variable group holds PATH, and the first test checks that the executor exposes that
 * value. It then opens a temporary file, seeks to an offset, reads fixed-size blocks into a
 * PCSFBin until end of file, and closes the file. The second test checks that opening a missing
 * file and seeking to a negative offset both fail.
 */
package com.valmeto.pcsf.common.taskexecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.valmeto.pcsf.common.PCSFBin;
import com.valmeto.pcsf.metadata.EnvironmentVariables;
import com.valmeto.pcsf.metadata.OSUser;
import com.valmeto.pcsf.metadata.Option;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileTaskExecutorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static OSUser osUser() {
        Option path = new Option();
        path.setName("PATH");
        path.setValue("/usr/bin");
        EnvironmentVariables env = new EnvironmentVariables();
        env.setName("EnvironmentVariables");
        env.setOptions(Collections.singletonList(path));
        OSUser user = new OSUser();
        user.setSystemUserName("pcuser");
        user.setSystemPassword("pw");
        user.setOptionGroups(Collections.singletonList(env));
        return user;
    }

    @Test
    public void readsFileBlocksFromAnOffset() throws Exception {
        File f = tmp.newFile("task.log");
        // The file holds 16 ASCII bytes, so offset 10 leaves "abcdef". A 4-byte bin reads one full
        // block, then 2 bytes, then -1 at end of file.
        Files.write(f.toPath(), "0123456789abcdef".getBytes(StandardCharsets.US_ASCII));
        FileTaskExecutor te = new FileTaskExecutor(osUser(), tmp.getRoot().getPath());
        // The single PATH option set up by osUser() is expected at index 0 of envVarValues.
        assertEquals("/usr/bin", te.envVarValues[0]);

        te.openFile(f.getPath());
        te.moveFilePointer(10);
        // Each string is built from 0 to getDataSize rather than from the whole buffer, so only
        // the bytes the last read filled are compared.
        PCSFBin bin = PCSFBin.getInstance(4);
        assertEquals(4, te.readFileBlock(bin, 4));
        assertEquals("abcd", new String(bin.getBuffer(), 0, bin.getDataSize(), StandardCharsets.US_ASCII));
        assertEquals(2, te.readFileBlock(bin, 4));
        assertEquals("ef", new String(bin.getBuffer(), 0, bin.getDataSize(), StandardCharsets.US_ASCII));
        assertEquals(-1, te.readFileBlock(bin, 4));
        te.closeFile();
        // After closeFile the executor is expected to report that it is not initialized.
        assertEquals(false, te.isInitialized());
    }

    @Test
    public void missingFileAndNegativeOffsetFail() throws Exception {
        FileTaskExecutor te = new FileTaskExecutor(osUser(), tmp.getRoot().getPath());
        try {
            te.openFile(new File(tmp.getRoot(), "none.log").getPath());
            fail();
        } catch (FileNotFoundException expected) {
        }
        try {
            te.moveFilePointer(-1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // destroyInstance is called here even though no file was ever opened.
        te.destroyInstance();
    }
}
