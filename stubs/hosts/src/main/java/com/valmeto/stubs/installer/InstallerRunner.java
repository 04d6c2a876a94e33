// Stand-in for the installer host's run of the FAS installer custom code (the host is not to be had).
// It does the host's part and no more: it seeds the variables an install begins with, creates the
// project's action classes by name and runs them in the order the variables they set and read imply,
// shows the panels (window) or console steps (standard input) between them, lays the program files
// (the payload) into the folder, stops at an abort, a *_FAILED flag or a failed validation, and keeps
// what an uninstall needs in <folder>/Uninstall. Uninstall runs the recorded actions' uninstall in
// reverse order and removes the payload files it laid.
//
//   java ... com.valmeto.stubs.installer.InstallerRunner install|upgrade|uninstall <folder>
//        [-i silent|console|swing] [-f <variables.properties>] [-DNAME=VALUE ...]
//        [--license <key file>] [--launch <folder>] [--payload <folder>]
//
// The licence read (ReadLicenseFileCustomCodeAction) is the second step of every install and
// upgrade (the window and the console ask for the key file where --license gives none); without a
// key that lists the FAS products the run stops there.
package com.valmeto.stubs.installer;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.CustomCodeConsoleProxy;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public final class InstallerRunner {

	private static final String ACTIONS = "com.valmeto.ilm.fas.installer.actions.";
	private static final String PANELS = "com.valmeto.ilm.fas.installer.panels.";
	private static final String PAYLOAD = "#payload";

	/** One step: an action (by class name), a console step and/or a panel (by class name), or the payload. */
	private static final class Step {
		final String action, console, panel;
		final Predicate<InstallerProxy> when;

		Step(String action, String console, String panel, Predicate<InstallerProxy> when) {
			this.action = action;
			this.console = console;
			this.panel = panel;
			this.when = when;
		}
	}

	private final String mode, ui;
	private final File folder, launch, payload;
	final InstallerProxy ip;
	private final List<String> done = new ArrayList<String>();
	private final List<String> laid = new ArrayList<String>();
	private ConsoleUtils consoleUtils;

	InstallerRunner(String mode, String ui, File folder, File launch, File payload, Map<String, String> vars) throws IOException {
		this.mode = mode;
		this.ui = ui;
		this.folder = folder;
		this.launch = launch;
		this.payload = payload;
		this.ip = new InstallerProxy(texts());
		boolean upgrade = mode.equals("upgrade");
		ip.setVariable("$USER_INSTALL_DIR$", folder.getPath());
		ip.setVariable("$INSTALLER_LAUNCH_DIR$", launch.getPath());
		ip.setVariable("$INSTALL_TYPE_NEW$", upgrade ? "0" : "1");
		ip.setVariable("$INSTALL_TYPE_UPGRADE$", upgrade ? "1" : "0");
		ip.setVariable("$INSTALL_TYPE_EBF$", "0");
		ip.setVariable("$SILENT_INSTALL$", String.valueOf(ui.equals("silent")));
		for (Map.Entry<String, String> e : vars.entrySet()) {
			ip.setVariable(e.getKey(), e.getValue());
		}
		CustomCodeAction.installerProxy = ip;
		CustomCodeAction.uninstallerProxy = new UninstallerProxy(ip);
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2 || !List.of("install", "upgrade", "uninstall").contains(args[0])) {
			System.err.println("usage: InstallerRunner install|upgrade|uninstall <folder> [-i silent|console|swing]"
					+ " [-f <variables.properties>] [-DNAME=VALUE ...] [--license <key file>] [--launch <folder>] [--payload <folder>]");
			System.exit(2);
		}
		String ui = "console";
		File launch = new File(".");
		File payload = new File(System.getProperty("fas.payload", "stubs/engine/bin"));
		Map<String, String> vars = new HashMap<String, String>();
		for (int i = 2; i < args.length; i++) {
			String a = args[i];
			if (a.equals("-i")) {
				ui = args[++i];
			} else if (a.equals("-f")) {
				Properties p = new Properties();
				try (InputStream in = new FileInputStream(args[++i])) {
					p.load(in);
				}
				for (String k : p.stringPropertyNames()) {
					vars.put(k, p.getProperty(k));
				}
			} else if (a.startsWith("-D") && a.contains("=")) {
				vars.put(a.substring(2, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
			} else if (a.equals("--license")) {
				vars.put("SELECTED_LICENSE_FILE", new File(args[++i]).getAbsolutePath());
			} else if (a.equals("--launch")) {
				launch = new File(args[++i]);
			} else if (a.equals("--payload")) {
				payload = new File(args[++i]);
			} else {
				System.err.println("unknown argument " + a);
				System.exit(2);
			}
		}
		InstallerRunner runner = new InstallerRunner(args[0], ui, new File(args[1]).getAbsoluteFile(),
				launch.getAbsoluteFile(), payload.getAbsoluteFile(), vars);
		System.exit(args[0].equals("uninstall") ? runner.uninstall() : runner.install());
	}

	private static Map<String, String> texts() throws IOException {
		Properties p = new Properties();
		try (InputStream in = InstallerRunner.class.getResourceAsStream("texts.properties")) {
			p.load(in);
		}
		Map<String, String> m = new HashMap<String, String>();
		for (String k : p.stringPropertyNames()) {
			m.put(k, p.getProperty(k));
		}
		return m;
	}

	private static Predicate<InstallerProxy> is(String var, String value) {
		return p -> value.equalsIgnoreCase(p.substitute(var));
	}

	private static final Predicate<InstallerProxy> ALWAYS = p -> true;
	private static final Predicate<InstallerProxy> NEW = is("$INSTALL_TYPE_NEW$", "1");
	private static final Predicate<InstallerProxy> UPGRADE = is("$INSTALL_TYPE_UPGRADE$", "1");
	private static final Predicate<InstallerProxy> SERVER = is("$INSTALL_FAS$", "true");
	private static final Predicate<InstallerProxy> WINDOWS = p -> System.getProperty("os.name").toLowerCase().contains("windows");

	private static Step action(String name, Predicate<InstallerProxy> when) {
		return new Step(name, null, null, when);
	}

	private static Step ask(String console, String panel, Predicate<InstallerProxy> when) {
		return new Step(null, console, panel, when);
	}

	/** The steps after the licence read, in the order their variables imply. */
	private static List<Step> steps() {
		return List.of(
				ask("ProductsChooserConsole", "ProductsChooserCustomCodePanel", NEW),
				action("InstallDirectoryValidatorAction", NEW),
				action("UpgradeComponentFetcherAction", UPGRADE),
				action("ConfigurationFetcherAction", UPGRADE),
				action("FASStatusValidatorAction", UPGRADE),
				action("SetDefaultConfiguration", ALWAYS),
				ask("ConnectionConfigurationConsole", null, NEW.and(SERVER)),
				ask("ConfigurationConsole", "ConfigurationCustomCodePanel", NEW.and(SERVER)),
				ask("AgentConfigurationConsole", "AgentConfigurationPanel", NEW.and(is("$INSTALL_FAS_AGENT$", "true"))),
				ask("CredentialsConsole", "CredentialsPanel", NEW.and(SERVER)),
				ask(null, "StarterServiceConfigurationPanel", NEW.and(SERVER).and(WINDOWS)),
				action("BackupFilesCustomCodeAction", UPGRADE),
				action(PAYLOAD, ALWAYS),
				action("CreateConfigFolders", ALWAYS),
				action("SSAINIFileCreatorAction", ALWAYS),
				action("NucleusINIFileCreatorAction", ALWAYS),
				action("EnvironmentScriptCreator", ALWAYS),
				action("MetadataDatabaseCreatorAction", ALWAYS),
				// the upgrade connects as dba with the password of the existing install (none on a
				// new one), so it runs before the credentials step gives dba the chosen password
				action("MetadataUpgradeAction", SERVER),
				action("CredentialSetterAction", NEW.and(SERVER)),
				action("RestoreSettingsFromBackupCustomCodeAction", UPGRADE),
				action("StarterServiceInstaller", is("$INSTALL_AS_SERVICE$", "true")));
	}

	private int install() throws Exception {
		media();
		if (!run(action("LoadIAVariablesCustomCodeAction", ALWAYS))) {
			return exitCode();
		}
		// only the licence read may say which products the key allows, not a setting given at the start
		ip.setVariable("$ILM_FAS_SERVER$", "false");
		ip.setVariable("$ILM_FAS_ODBC_DRIVER$", "false");
		if (ip.substitute("$SELECTED_LICENSE_FILE$").isEmpty() && !ui.equals("silent")) {
			ip.setVariable("$SELECTED_LICENSE_FILE$", licenseFile());
		}
		boolean read = run(action("ReadLicenseFileCustomCodeAction", ALWAYS));
		if (!"true".equals(ip.substitute("$ILM_FAS_SERVER$")) && !"true".equals(ip.substitute("$ILM_FAS_ODBC_DRIVER$"))) {
			System.err.println(ip.substitute("$ERR_INVALID_LICENSE$"));
			if (ui.equals("swing")) {
				SwingUtilities.invokeAndWait(() -> JOptionPane.showMessageDialog(null, ip.substitute("$ERR_INVALID_LICENSE$"),
						"FAS Installer", JOptionPane.ERROR_MESSAGE));
			}
			return exitCode();
		}
		if (!read) {
			return exitCode();
		}
		List<Step> steps = steps();
		for (int i = 0; i < steps.size(); i++) {
			Step s = steps.get(i);
			if (!s.when.test(ip)) {
				continue;
			}
			if (s.action == null) {
				// consecutive questions form one group that Back moves through
				int j = i;
				while (j + 1 < steps.size() && steps.get(j + 1).action == null) {
					j++;
				}
				if (!ask(steps.subList(i, j + 1))) {
					System.err.println("Installation cancelled.");
					return 1;
				}
				i = j;
			} else if (!run(s)) {
				return exitCode();
			}
		}
		record();
		System.out.println("Installation complete: " + folder);
		return 0;
	}

	/** The host's own step before the licence read: asks for the key file where none was given. */
	private String licenseFile() throws Exception {
		String prompt = ip.substitute("$PROMPT_LICENSE_FILE$");
		if (ui.equals("swing")) {
			String[] chosen = { "" };
			SwingUtilities.invokeAndWait(() -> {
				JFileChooser chooser = new JFileChooser(launch);
				chooser.setDialogTitle(prompt);
				if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
					chosen[0] = chooser.getSelectedFile().getPath();
				}
			});
			return chosen[0];
		}
		while (true) {
			try {
				return console().promptAndGetValueWithDefaultValue(prompt, "");
			} catch (PreviousRequestException first) {
				// no step before this one
			}
		}
	}

	private ConsoleUtils console() {
		if (consoleUtils == null) {
			consoleUtils = new ConsoleUtils(new BufferedReader(new InputStreamReader(System.in)), System.out, ip);
		}
		return consoleUtils;
	}

	private int exitCode() {
		return ip.getAbortCode() != null ? ip.getAbortCode() : 1;
	}

	/** Runs one action's install; false when the run must stop. */
	private boolean run(Step s) throws Exception {
		if (s.action.equals(PAYLOAD)) {
			layPayload();
			done.add(PAYLOAD);
			return true;
		}
		CustomCodeAction a = (CustomCodeAction) Class.forName(ACTIONS + s.action).getDeclaredConstructor().newInstance();
		String status = a.getInstallStatusMessage();
		System.out.println("[" + s.action + "] " + (status == null ? "" : status));
		try {
			a.install(ip);
		} catch (Exception e) {
			System.err.println(s.action + " failed: " + e);
			return false;
		}
		done.add(s.action);
		return !stopped();
	}

	/** An abort, a *_FAILED flag or a failed validation stops the run; its message is shown. */
	private boolean stopped() {
		List<String> messages = new ArrayList<String>();
		for (String name : variableNames()) {
			String value = ip.substitute("$" + name + "$");
			if (name.endsWith("_FAILED") && "true".equals(value)) {
				String base = name.substring(0, name.length() - "_FAILED".length());
				messages.add(name + ": " + ip.substitute("$" + base + "_ERR_MSG$") + ip.substitute("$" + name + "_ERR_MSG$"));
			}
		}
		if ("true".equals(ip.substitute("$INSTALL_DIR_INVALID$"))) {
			messages.add(ip.substitute("$INSTALL_DIR_VALIDATION_MSG$"));
		}
		if ("false".equals(ip.substitute("$INSTALL_DIR_VALID$"))) {
			messages.add(ip.substitute("$ERR_INVALID_LOCATION$"));
		}
		if ("true".equals(ip.substitute("$CONFIG_FETCH_ERROR$"))) {
			messages.add(ip.substitute("$CONFIG_FETCH_ERR_MSG$"));
		}
		String mkdir = ip.substitute("$MKDIR_ERROR$");
		if (!mkdir.isEmpty() && !"false".equals(mkdir)) {
			messages.add(mkdir);
		}
		if (ip.getAbortCode() != null) {
			messages.add("Installation aborted with code " + ip.getAbortCode());
		}
		messages.forEach(System.err::println);
		return !messages.isEmpty();
	}

	private List<String> variableNames() {
		List<String> names = new ArrayList<String>(ip.getVariableNames());
		Collections.sort(names);
		return names;
	}

	/** Shows one group of questions: consoles on standard input, or panels in a window. */
	private boolean ask(List<Step> group) throws Exception {
		List<Step> shown = group.stream().filter(s -> s.when.test(ip)).collect(Collectors.toList());
		if (ui.equals("silent")) {
			return true;
		}
		if (ui.equals("swing")) {
			return window(shown.stream().filter(s -> s.panel != null).collect(Collectors.toList()));
		}
		CustomCodeConsoleAction.consoleProxy = new CustomCodeConsoleProxy(ip, console());
		List<CustomCodeConsoleAction> consoles = new ArrayList<CustomCodeConsoleAction>();
		for (Step s : shown) {
			if (s.console != null) {
				consoles.add((CustomCodeConsoleAction) Class.forName(PANELS + s.console).getDeclaredConstructor().newInstance());
			}
		}
		for (int i = 0; i < consoles.size(); i++) {
			CustomCodeConsoleAction c = consoles.get(i);
			if (!c.setup()) {
				continue;
			}
			System.out.println();
			System.out.println("===== " + c.getTitle() + " =====  (type \"back\" to go back)");
			try {
				c.executeConsoleAction();
			} catch (PreviousRequestException back) {
				i = Math.max(-1, i - 2);
				continue;
			}
			if ("true".equals(ip.substitute("$INVALID_CHOICE$"))) {
				System.out.println(ip.substitute("$ERROR_INVALID_PRODUCT_CHOICE$"));
				ip.setVariable("$INVALID_CHOICE$", "false");
				i--;
			}
		}
		return true;
	}

	/** The panels one after another in a window with Back and Next; false when the window is closed. */
	private boolean window(List<Step> panels) throws Exception {
		if (panels.isEmpty()) {
			return true;
		}
		AtomicInteger result = new AtomicInteger(0);
		SwingUtilities.invokeAndWait(() -> {
			try {
				JDialog dialog = new JDialog((java.awt.Frame) null, "FAS Installer", true);
				CardLayout cards = new CardLayout();
				JPanel deck = new JPanel(cards);
				List<CustomCodePanel> list = new ArrayList<CustomCodePanel>();
				for (Step s : panels) {
					CustomCodePanel p = (CustomCodePanel) Class.forName(PANELS + s.panel).getDeclaredConstructor().newInstance();
					p.customCodePanelProxy = new CustomCodePanelProxy(ip);
					list.add(p);
					deck.add(p, String.valueOf(list.size() - 1));
				}
				JLabel title = new JLabel();
				JButton back = new JButton("Back"), next = new JButton("Next");
				int[] at = { 0 };
				Runnable show = () -> {
					CustomCodePanel p = list.get(at[0]);
					p.setupUI(p.customCodePanelProxy);
					title.setText(p.getTitle());
					back.setEnabled(at[0] > 0);
					cards.show(deck, String.valueOf(at[0]));
					deck.revalidate();
				};
				back.addActionListener(e -> {
					if (list.get(at[0]).okToGoPrevious()) {
						at[0]--;
						show.run();
					}
				});
				next.addActionListener(e -> {
					if (list.get(at[0]).okToContinue()) {
						if (at[0] == list.size() - 1) {
							result.set(1);
							dialog.dispose();
						} else {
							at[0]++;
							show.run();
						}
					}
				});
				JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
				buttons.add(back);
				buttons.add(next);
				dialog.getContentPane().add(title, BorderLayout.NORTH);
				dialog.getContentPane().add(deck, BorderLayout.CENTER);
				dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
				dialog.setPreferredSize(new Dimension(640, 480));
				show.run();
				dialog.pack();
				dialog.setLocationRelativeTo(null);
				dialog.setVisible(true);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		return result.get() == 1;
	}

	/**
	 * The installer media's agent package, whose ssau tells the version being installed: the engine's
	 * ssau (its query program, which also answers --version), the one the payload lays.
	 */
	void media() throws Exception {
		File agentZip = new File(launch, "payload" + File.separator + "ILM_FAS_AGENT.zip");
		agentZip.getParentFile().mkdirs();
		File programs = com.valmeto.fas.engine.Setup.write(Files.createTempDirectory("fas-media").toFile());
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(agentZip))) {
			zip.putNextEntry(new ZipEntry("ssau"));
			Files.copy(new File(programs, "ssau").toPath(), zip);
			zip.closeEntry();
		}
		for (File f : programs.listFiles()) {
			f.delete();
		}
		programs.delete();
	}

	/** Lays the program files into the folder: the FAS engine stand-ins, then this payload over them. */
	void layPayload() throws Exception {
		System.out.println("[payload] " + payload + " -> " + folder);
		File[] before = folder.listFiles();
		com.valmeto.fas.engine.Setup.write(folder);
		for (File f : folder.listFiles()) {
			if (before == null || !List.of(before).contains(f)) {
				laid.add(f.getName());
			}
		}
		try (Stream<Path> files = Files.walk(payload.toPath())) {
			for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				Path rel = payload.toPath().relativize(p);
				Path to = folder.toPath().resolve(rel);
				Files.createDirectories(to.getParent());
				Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
				to.toFile().setExecutable(p.toFile().canExecute());
				if (!laid.contains(rel.toString())) {
					laid.add(rel.toString());
				}
			}
		}
	}

	/** Keeps the variables (passwords left out), the steps run and the files laid in <folder>/Uninstall. */
	private void record() throws IOException {
		File dir = new File(folder, "Uninstall");
		dir.mkdirs();
		Properties p = new Properties();
		for (String name : variableNames()) {
			if (!name.toUpperCase().contains("PASSWORD") && !name.toUpperCase().contains("PWD")) {
				p.setProperty(name, ip.substitute("$" + name + "$"));
			}
		}
		try (OutputStream out = new FileOutputStream(new File(dir, "installvariables.properties"))) {
			p.store(out, "installer variables");
		}
		Files.write(new File(dir, "steps.txt").toPath(), done);
		Files.write(new File(dir, "files.txt").toPath(), laid);
	}

	private int uninstall() throws Exception {
		File dir = new File(folder, "Uninstall");
		if (!new File(dir, "installvariables.properties").isFile()) {
			System.err.println("No installation recorded in " + dir);
			return 1;
		}
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(new File(dir, "installvariables.properties"))) {
			p.load(in);
		}
		for (String k : p.stringPropertyNames()) {
			ip.setVariable(k, p.getProperty(k));
		}
		ip.setVariable("$USER_INSTALL_DIR$", folder.getPath());
		UninstallerProxy up = CustomCodeAction.uninstallerProxy;
		List<String> order = new ArrayList<String>(Files.readAllLines(new File(dir, "steps.txt").toPath()));
		Collections.reverse(order);
		order.remove("LoadIAVariablesCustomCodeAction");
		order.add(0, "LoadIAVariablesCustomCodeAction");
		order.add("RemoveFASFiles");
		for (String name : order) {
			if (name.equals(PAYLOAD)) {
				for (String f : Files.readAllLines(new File(dir, "files.txt").toPath())) {
					new File(folder, f).delete();
				}
				new File(folder, "odbc").delete();
				continue;
			}
			CustomCodeAction a = (CustomCodeAction) Class.forName(ACTIONS + name).getDeclaredConstructor().newInstance();
			System.out.println("[" + name + "] uninstall");
			try {
				a.uninstall(up);
			} catch (Exception e) {
				System.err.println(name + " failed: " + e);
				return 1;
			}
			if (stopped()) {
				return exitCode();
			}
		}
		for (File f : dir.listFiles()) {
			f.delete();
		}
		dir.delete();
		folder.delete();
		System.out.println("Uninstall complete: " + folder);
		return 0;
	}
}
