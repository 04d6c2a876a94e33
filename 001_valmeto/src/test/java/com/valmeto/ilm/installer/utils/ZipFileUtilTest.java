/*
 * Builds a small folder with one top-level file and one nested file, zips it, extracts the archive
 * into a second folder with an exclude pattern, and checks that the top-level file comes back
 * unchanged while the excluded nested file is not written.
 */
package com.valmeto.ilm.installer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipFileUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void zipsAFolderAndExtractsItBackWithExcludes() throws Exception {
        File dir = tmp.newFolder("conf");
        Files.writeString(new File(dir, "ssa.ini").toPath(), "[SSA]\n");
        new File(dir, "sub").mkdir();
        Files.writeString(new File(dir, "sub/nucleus.ini").toPath(), "x=1\n");
        File zip = new File(tmp.getRoot(), "backup.zip");

        // The archive keeps the folder name as a prefix, because the assertions look under
        // out/conf and not directly under out.
        ZipFileUtil.createZipFile(zip.getPath(), dir.getPath());
        File out = tmp.newFolder("out");
        // The pattern *nucleus.ini has to match the nested entry sub/nucleus.ini, so that entry is
        // skipped while ssa.ini is extracted.
        ZipFileUtil.extractZipFile(zip.getPath(), out.getPath(), true, null, new String[] { "*nucleus.ini" });

        assertEquals("[SSA]\n", Files.readString(new File(out, "conf/ssa.ini").toPath()));
        assertFalse(new File(out, "conf/sub/nucleus.ini").exists());
    }
}
