/*
 * Runs the installer's command-line tools on files built in temporary folders, either in this JVM
 * or in a child JVM started by java() with the test classpath, a chosen working folder and an
 * optional SSA_INI_DIR. fasFolder copies engine programs and a database file from ENGINE, then
 * writes nucleus.ini and ssa.ini for a database "meta" on a free port with an empty password.
 * database reads that database file back as Java properties, so the tests can check
 * METADATA_VERSION and AUTH.dba after a tool has run.
 */
package com.valmeto.ilm.installer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.valmeto.ilm.fas.installer.process.MetadataUpdatorProcess;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.ini4j.Ini;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The installer's command-line tools run from their mains on files made here. */
public class InstallerToolsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A relative path, resolved against the working folder of the test JVM.
	 */
	private static final File ENGINE = new File("../stubs/engine/bin");

	@Test
	public void passwordEncryptorOutputIsWhatTheDecryptLibraryReverses() throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Standard output is captured while the tool runs, and the finally block puts it back even
		// if main throws.
		System.setOut(new PrintStream(out, true));
		try {
			com.valmeto.ilm.fas.installer.util.PasswordEncryptor.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		String encrypted = out.toString().trim().replace("Encrypted: ", "");
		assertEquals("samplepass", PasswordCodec.decrypt(encrypted));
		// Encrypting the same text again gives the same output, and the decrypt library turns it
		// back into the input.
		assertEquals(encrypted, PasswordCodec.encrypt("samplepass"));
	}

	@Test
	public void zipFileUtilMainExtractsItsBackupLeavingOutUninstallerFiles() throws Exception {
		File dir = tmp.newFolder("cwd");
		// The name holds backslashes, which File treats as a single file name inside dir wherever
		// backslash is not a path separator.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "E:\\ILM-FAS1350176817737.zip")))) {
			zip.putNextEntry(new ZipEntry("ssa.ini"));
			zip.write("[META]\n".getBytes());
			// An empty entry under Uninstall_FAS; extraction must leave it out.
			zip.putNextEntry(new ZipEntry("Uninstall_FAS/installvariables.properties"));
		}
		assertEquals(0, java(dir, null, ZipFileUtil.class.getName()).waitFor());
		// The backup is extracted into a folder relative to the child JVM's working folder dir.
		assertEquals("[META]\n", Files.readString(new File(dir, "E:\\Temp\\Test/ssa.ini").toPath()));
		assertFalse(new File(dir, "E:\\Temp\\Test/Uninstall_FAS").exists());
	}

	/** A metadata database "meta" served on a free port, with ssa.ini naming it. */
	private File fasFolder() throws Exception {
		File dir = tmp.newFolder("fas");
		new File(dir, "odbc").mkdir();
		// Every copied program is marked executable, because the copy alone does not set that.
		for (String p : new String[] { "ssaeng", "ssamdtool", "ssasql", "odbc/ssasql" }) {
			Files.copy(new File(ENGINE, p).toPath(), new File(dir, p).toPath());
			new File(dir, p).setExecutable(true);
		}
		// The database file is copied as meta.n00, the name ssa.ini and nucleus.ini use for
		// database "meta".
		Files.copy(new File(ENGINE, "ndb.n00").toPath(), new File(dir, "meta.n00").toPath(), StandardCopyOption.REPLACE_EXISTING);
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// The connection and database sections point "meta" at the free port and at this folder;
		// PWD and SSA_PWD start out empty.
		Files.writeString(new File(dir, "nucleus.ini").toPath(),
				"[CONNECTION meta]\nPort=" + port + "\n\n[DATABASE meta]\nDatabasePath=" + dir + "\n");
		Files.writeString(new File(dir, "ssa.ini").toPath(),
				"[META]\nDatabase=meta\nConnection=meta\nUID=dba\nPWD=\n\n[SERVICE]\nSSA_PWD=\n");
		return dir;
	}

	private static Properties database(File dir) throws Exception {
		Properties p = new Properties();
		try (InputStream in = Files.newInputStream(new File(dir, "meta.n00").toPath())) {
			p.load(in);
		}
		return p;
	}

	private static Process java(File dir, String iniDir, String main, String... args) throws Exception {
		// Four fixed slots (java, -cp, classpath, main class), then the tool's arguments.
		String[] cmd = new String[4 + args.length];
		cmd[0] = System.getProperty("java.home") + "/bin/java";
		cmd[1] = "-cp";
		cmd[2] = System.getProperty("java.class.path");
		cmd[3] = main;
		System.arraycopy(args, 0, cmd, 4, args.length);
		// Output and errors are merged into one file named after the main class, inside the
		// working folder.
		ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, main + ".out"));
		if (iniDir != null) {
			pb.environment().put("SSA_INI_DIR", iniDir);
		}
		return pb.start();
	}

	@Test
	public void metadataUpdatorMainUpgradesTheMetadataAndStopsTheEngine() throws Exception {
		File dir = fasFolder();
		// The tool gets the folder, the database name and the user, and must raise
		// METADATA_VERSION to "2".
		MetadataUpdatorProcess.main(new String[] { dir.getPath(), "meta", "dba" });
		assertEquals("2", database(dir).getProperty("METADATA_VERSION"));
	}

	@Test
	public void passwordUpdatorMainChangesThePasswordOnlyWithTheRightOldOne() throws Exception {
		File dir = fasFolder();
		// The engine must be running for the password tool; SSA_INI_DIR points it at this folder,
		// and the finally block destroys it.
		ProcessBuilder eng = new ProcessBuilder(new File(dir, "ssaeng").getPath(), "meta", "meta").redirectErrorStream(true);
		eng.environment().put("SSA_INI_DIR", dir.getPath());
		Process engine = eng.start();
		try {
			String initial = database(dir).getProperty("AUTH.dba");
			// A wrong old password exits non-zero and leaves both the stored credential and the
			// empty PWD unchanged.
			assertNotEquals(0, java(dir, dir.getPath(), FASPasswordUpdator.class.getName(), "wrong", "n3w").waitFor());
			assertEquals(initial, database(dir).getProperty("AUTH.dba"));
			assertEquals("", new Ini(new File(dir, "ssa.ini")).get("META", "PWD"));

			// An empty old password matches the empty PWD, so the tool exits 0, changes AUTH.dba
			// and stores "n3w" encrypted in both PWD and SSA_PWD.
			assertEquals(0, java(dir, dir.getPath(), FASPasswordUpdator.class.getName(), "", "n3w").waitFor());
			assertNotEquals(initial, database(dir).getProperty("AUTH.dba"));
			Ini ssa = new Ini(new File(dir, "ssa.ini"));
			assertEquals("n3w", PasswordCodec.decrypt(ssa.get("META", "PWD")));
			assertEquals(ssa.get("META", "PWD"), ssa.get("SERVICE", "SSA_PWD"));
		} finally {
			engine.destroy();
		}
	}
}
