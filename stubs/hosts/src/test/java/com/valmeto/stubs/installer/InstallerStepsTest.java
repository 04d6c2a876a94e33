package com.valmeto.stubs.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valmeto.ilm.installer.utils.PasswordCodec;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.CustomCodeConsoleProxy;
import com.zerog.ia.api.pub.InstallerProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.ini4j.Ini;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The install steps after the licence read (which no test can pass), created directly in the runner's
 * order on the runner's proxy, media and payload (the FAS program stand-ins of stubs/engine/bin).
 */
public class InstallerStepsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final File PAYLOAD = new File("../engine/bin");

	private InstallerRunner installer(File folder, boolean upgrade) throws Exception {
		return new InstallerRunner(upgrade ? "upgrade" : "install", "console", folder, tmp.getRoot(),
				PAYLOAD.getAbsoluteFile(), Map.of("WAIT_TIME", "1500"));
	}

	private static void run(InstallerProxy ip, String... actions) throws Exception {
		for (String name : actions) {
			CustomCodeAction a = (CustomCodeAction) Class.forName("com.valmeto.ilm.fas.installer.actions." + name)
					.getDeclaredConstructor().newInstance();
			a.install(ip);
			assertEquals(name + " aborted", null, ip.getAbortCode());
		}
	}

	/** A new server install as the runner does it after the licence read; the password is "s3cret", query memory 1024 MB. */
	private File newInstall() throws Exception {
		File folder = new File(tmp.getRoot(), "fas");
		InstallerRunner runner = installer(folder, false);
		InstallerProxy ip = runner.ip;
		ip.setVariable("$INSTALL_FAS$", "true");
		run(ip, "LoadIAVariablesCustomCodeAction", "InstallDirectoryValidatorAction", "SetDefaultConfiguration");
		try (ServerSocket free = new ServerSocket(0)) {
			ip.setVariable("$NUCLEUS_META_PORT$", String.valueOf(free.getLocalPort()));
		}
		ip.setVariable("$DEFAULT_PASSWORD$", "s3cret");
		ip.setVariable("$QUERY_MEMORY$", "1024");
		runner.layPayload();
		run(ip, "CreateConfigFolders", "SSAINIFileCreatorAction", "NucleusINIFileCreatorAction", "EnvironmentScriptCreator",
				"MetadataDatabaseCreatorAction", "MetadataUpgradeAction", "CredentialSetterAction");
		assertEquals("false", ip.substitute("$SETTING_CREDENTIALS_FAILED$"));
		return folder;
	}

	@Test
	public void newInstallWritesTheConfigurationAndTheMetadataDatabase() throws Exception {
		File folder = newInstall();

		Ini ssa = new Ini(new File(folder, "ssa.ini"));
		assertEquals("8500", ssa.get("SERVER", "PORT"));
		assertEquals("ssaeng meta meta", ssa.get("META", "STARTUPCOMMAND"));
		assertEquals("s3cret", PasswordCodec.decrypt(ssa.get("META", "PWD")));
		assertEquals("1024", ssa.get("QUERY", "MEMORY"));
		Ini nucleus = new Ini(new File(folder, "nucleus.ini"));
		assertEquals(folder.getPath(), nucleus.get("DATABASE meta", "DatabasePath"));
		assertTrue(Files.readString(new File(folder, "ssaenv.sh").toPath()).contains("SSA_INI_DIR=\"" + folder.getPath() + "\""));
		assertTrue(new File(folder, "fas_logs").isDirectory());
		Properties meta = new Properties();
		try (InputStream in = Files.newInputStream(new File(folder, "meta.n00").toPath())) {
			meta.load(in);
		}
		assertEquals("2", meta.getProperty("METADATA_VERSION"));
		assertFalse(meta.getProperty("AUTH.dba").equals(
				"e3b0c44298fc1c149afbf4c8996fb92427ae41e4649b934ca495991b7852b855")); // no longer the empty password
	}

	@Test
	public void upgradeBacksUpAndUninstallRestoresTheBackup() throws Exception {
		File folder = newInstall();
		String ssaBefore = Files.readString(new File(folder, "ssa.ini").toPath());
		InstallerRunner runner = installer(folder, true);
		InstallerProxy ip = runner.ip;
		runner.media();
		run(ip, "LoadIAVariablesCustomCodeAction", "UpgradeComponentFetcherAction", "ConfigurationFetcherAction",
				"FASStatusValidatorAction", "SetDefaultConfiguration", "BackupFilesCustomCodeAction");
		assertEquals("Data Vault", ip.substitute("$UPGRADE_COMPONENT$"));
		assertEquals("false", ip.substitute("$FAS_STATUS_VALIDATION_FAILED$"));
		assertEquals("s3cret", ip.substitute("$DEFAULT_PASSWORD$"));
		assertTrue(new File(ip.substitute("$BACKUP_ZIP_FILE$")).isFile());
		runner.layPayload();
		Files.writeString(new File(folder, "ssa.ini").toPath(), ssaBefore.replace("PORT=8500", "PORT=9500"));
		run(ip, "CreateConfigFolders", "SSAINIFileCreatorAction", "EnvironmentScriptCreator", "MetadataUpgradeAction",
				"RestoreSettingsFromBackupCustomCodeAction");
		assertEquals("false", ip.substitute("$METADATA_UPGRADE_FAILED$"));
		assertEquals("9500", new Ini(new File(folder, "ssa.ini")).get("SERVER", "PORT"));

		CustomCodeAction backup = new com.valmeto.ilm.fas.installer.actions.BackupFilesCustomCodeAction();
		backup.uninstall(CustomCodeAction.uninstallerProxy);
		assertEquals("false", ip.substitute("$BACKUP_FAILED$"));
		assertEquals(ssaBefore, Files.readString(new File(folder, "ssa.ini").toPath()));
	}

	@Test
	public void ebfManifestsWithACommentStillListTheirComponentsAndBuilds() throws Exception {
		InstallerProxy ip = installer(new File(tmp.getRoot(), "fas"), true).ip;
		ip.setVariable("$UPGRADE_COMPONENT$", "Data Vault ODBC Driver");
		ip.setVariable("$EBF_COMPONENTS$", "<!-- driver fixes -->\n<COMPONENT>Data Vault ODBC Driver</COMPONENT>\n");
		ip.setVariable("$REQUIRED$", "<!-- builds this update applies to -->\n<BUILDNUM>9.0.1</BUILDNUM>\n");
		run(ip, "EBFComponentsValidatorAction");
		assertEquals("false", ip.substitute("$EBF_COMPONENT_VALIDATION_FAILED$"));
	}

	@Test
	public void upgradeOverANewerInstallationIsRefusedAndStopsASilentRun() throws Exception {
		File folder = new File(tmp.getRoot(), "fas");
		installer(folder, false).layPayload();
		Files.writeString(new File(folder, "ssau").toPath(), "#!/bin/sh\necho 'ssau version [6,10,0]'\n");
		InstallerRunner runner = installer(folder, true);
		InstallerProxy ip = runner.ip;
		ip.setVariable("$SILENT_INSTALL$", "true");
		runner.media();
		run(ip, "UpgradeComponentFetcherAction");
		new com.valmeto.ilm.fas.installer.actions.FASStatusValidatorAction().install(ip);
		assertEquals("The existing installation is newer than this version.", ip.substitute("$FAS_STATUS_VALIDATION_ERR_MSG$"));
		assertEquals(Integer.valueOf(1), ip.getAbortCode());
	}

	@Test
	public void upgradeOfAnAdminConsoleFolderMarksTheAdminConsoleForInstall() throws Exception {
		File folder = tmp.newFolder("fas");
		Files.writeString(new File(folder, "SSAAdminG.exe").toPath(), "");
		InstallerProxy ip = installer(folder, true).ip;
		run(ip, "UpgradeComponentFetcherAction");
		assertEquals("Data Vault Admin Console", ip.substitute("$UPGRADE_COMPONENT$"));
		assertEquals("true", ip.substitute("$INSTALL_ADMIN_CONSOLE$"));
		assertEquals("", ip.substitute("$INSTALL_ODBC$"));
	}

	@Test
	public void consoleProductChosenAgainReplacesTheEarlierChoice() throws Exception {
		InstallerProxy ip = installer(new File(tmp.getRoot(), "fas"), false).ip;
		CustomCodeConsoleAction.consoleProxy = new CustomCodeConsoleProxy(ip, new ConsoleUtils(
				new BufferedReader(new StringReader("1\n3\n")), new PrintStream(OutputStream.nullOutputStream()), ip));
		CustomCodeConsoleAction chooser = new com.valmeto.ilm.fas.installer.panels.ProductsChooserConsole();
		for (int i = 0; i < 2; i++) {
			chooser.setup();
			chooser.executeConsoleAction();
		}
		assertEquals("false", ip.substitute("$INSTALL_FAS$"));
		assertEquals("true", ip.substitute("$INSTALL_ODBC$"));
	}

	private Process runner(String... args) throws Exception {
		List<String> cmd = new ArrayList<String>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), InstallerRunner.class.getName()));
		cmd.addAll(List.of(args));
		return new ProcessBuilder(cmd).redirectErrorStream(true).start();
	}

	@Test
	public void installWithoutAValidKeyStopsAtTheLicenceRead() throws Exception {
		File key = tmp.newFile("fas.key");
		Files.writeString(key.toPath(), "0123456789ABCDEF\n");
		File folder = new File(tmp.getRoot(), "fas");
		String[] common = { folder.getPath(), "--license", key.getPath(), "--launch", tmp.getRoot().getPath(), "--payload", PAYLOAD.getPath() };
		for (String[] run : new String[][] { { "install", "-i", "silent" }, { "upgrade", "-i", "console", "-DILM_FAS_SERVER=true" } }) {
			List<String> args = new ArrayList<String>(List.of(run));
			args.addAll(1, List.of(common));
			Process p = runner(args.toArray(new String[0]));
			String out = new String(p.getInputStream().readAllBytes());
			assertEquals(out, 1, p.waitFor());
			assertTrue(out, out.contains("The license key is not valid"));
			assertFalse(folder.exists());
		}
		assertTrue(new File(tmp.getRoot(), "silentinstaller.failed").exists());
	}
}
