/*
 * Changes the password of the metadata database user and saves its encrypted form in the ssa.ini
 * file in the given directory. On Windows, updatePassword first rewrites ssa.ini with forward
 * slashes. It then reads the database, connection and user from the META section and calls
 * updatePasswordInDB. If that call returns normally, it stores the encrypted password under META
 * PWD and SERVICE SSA_PWD. updatePasswordInDB drives the ssasql tool through its standard input
 * while two StreamReader threads drain its output and error streams.
 */
package com.valmeto.ilm.installer.utils;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Map;

import org.ini4j.Ini;
import org.ini4j.Profile;

public class FASPasswordUpdator {
	private String fasLocation;
	private static final String ALTER_USER_SQL = "ALTER AUTHORIZATION &username SET PASSWORD &my_new_password;";


	public FASPasswordUpdator(String fasLocation) {
		this.fasLocation = fasLocation;
	}

	public void updatePassword(String oldPassword, String newPassword)
			throws Exception {
		// On Windows the whole file is read one character at a time and written back with each
		// backslash turned into a forward slash, before ini4j loads it; this rewrite stays in
		// place even if a later step throws.
		if (System.getProperty("os.name").toUpperCase().contains("WINDOWS")) {
			File file = new File(fasLocation + File.separator + "ssa.ini");
			StringBuffer ssainiBuffer = new StringBuffer();
			FileReader reader = new FileReader(file);
			while (true) {
				int i = reader.read();
				if (i == -1) {
					break;
				}
				char c = (char) i;
				if (c == '\\') {
					ssainiBuffer.append("/");
				} else {
					ssainiBuffer.append(c);
				}
			}
			reader.close();

			PrintWriter writer = new PrintWriter(new FileWriter(file));
			writer.println(ssainiBuffer.toString());
			writer.flush();
			writer.close();
		}
		Ini ini = new Ini(new File(fasLocation + File.separator + "ssa.ini"));

		// Encrypting before the database call means a failing encryption aborts before the
		// database password changes.
		String encPassword = PasswordEncryptor.encrypt(newPassword);
		System.out.println("Encrypted Password: " + encPassword);
		// If the META section is absent, section is null and the next get throws a
		// NullPointerException.
		Profile.Section section = ini.get("META");
		String databaseName = section.get("Database");
		String connection = section.get("Connection");
		String userId = section.get("UID");
		// The database is changed before the file, so if this throws, store is never reached and
		// ssa.ini keeps its old PWD values.
		updatePasswordInDB(databaseName, connection, userId, oldPassword, newPassword);
		section.put("PWD", encPassword);
		section = ini.get("SERVICE");
		section.put("SSA_PWD", encPassword);

		// Writes the edited sections back to the same ssa.ini file it was loaded from.
		ini.store();
	}

	public void updatePasswordInDB(String database, String connection, String username, String oldPassword, String newPassword) throws Exception {
		// The tool sits in the odbc subfolder, and on Windows the name gets an .exe suffix.
		String[] command = { fasLocation + File.separator +"odbc"+ File.separator + "ssasql" };
		if (System.getProperty("os.name").toUpperCase().contains("WINDOWS")) {
			command = new String[] {fasLocation + File.separator +"odbc"+ File.separator + "ssasql.exe" };
		}
		ProcessBuilder builder = new ProcessBuilder(command);
		Map<String, String> env = builder.environment();
		env.put("NUCLEUS", "SUPPORT:" + fasLocation);
		env.put("SSA_INI_DIR", fasLocation);
		// PATH is replaced rather than extended, so the child searches only the directory and its
		// odbc subfolder.
		env.put("PATH", fasLocation + File.pathSeparator + fasLocation + File.separator + "odbc");
		Process process = builder.start();
		PrintStream out = new PrintStream(process.getOutputStream());
		// Both readers start their threads in the constructor, so stdout and stderr are drained
		// while the script is written.
		StreamReader outputReader = new StreamReader(process.getInputStream());
		StreamReader errorReader = new StreamReader(process.getErrorStream());
		// The script connects with the old password, switches to SQL mode, then runs the ALTER,
		// the commit and the exit; for user meta and new password abc the statement is ALTER
		// AUTHORIZATION meta SET PASSWORD abc;.
		out.println("connect " + database + " " + connection + " " + username + " " + oldPassword + ";");
		out.flush();
		out.println(".sql");
		out.flush();
		String sql = ALTER_USER_SQL.replace("&username", username);
		sql = sql.replace("&my_new_password", newPassword);
		out.println(sql);
		out.flush();
		out.println("commit work;");
		out.flush();
		out.println(".exit");
		out.flush();
		process.waitFor();
		out.close();
		int exitCode = process.exitValue();
		StringBuffer output = new StringBuffer(outputReader.getOutput());
		// This text is checked before the exit code, so a wrong old password raises this specific
		// message.
		if (output.toString().contains("Invalid user name or password")) {
			throw new Exception("Invalid credentials supplied");
		}
		// Mask the new password echoed back in the process output
		int passwordIndex = output.indexOf("SET PASSWORD");
		// 13 skips "SET PASSWORD" (12 characters) and the following space; "SET PASSWORD abc;"
		// becomes "SET PASSWORD xxxxx;", and only the first occurrence is masked.
		int startIndex = passwordIndex + 13;
		int endIndex = output.indexOf(";", startIndex);
		StringBuffer replaceString = new StringBuffer("xxxxx");
		// Checking passwordIndex avoids masking from index 12 when the phrase is absent.
		if(passwordIndex != -1 && endIndex != -1) {
			output.replace(startIndex , endIndex , replaceString.toString());
		}
		System.out.println("Process Output:\n" + output);
		System.out.println("Process Exited with exit Code: "+ exitCode);
		String error = errorReader.getOutput();
		// The output is printed before this check, so a failed run still shows stdout, then
		// stderr, then throws.
		if (exitCode != 0) {
			System.err.println("Process error:\n" + error);
			throw new Exception("Error setting credentials");
		}
	}

	public static void main(String[] args) throws Exception {
		if(args.length < 2){
			System.out.println("Invalid Usage.");
			System.out.println("Usage: changepass <oldassword> <newpassword>");
			return;
		}
		// An unset or blank SSA_INI_DIR falls back to the current working directory.
		String fasLocation = System.getenv("SSA_INI_DIR");
		if (fasLocation == null || fasLocation.trim().isEmpty()) {
			fasLocation = System.getProperty("user.dir");
		}
		String oldPassword = args[0];
		String newPassword = args[1];
		FASPasswordUpdator fasPasswordUpdator = new FASPasswordUpdator(fasLocation);
		fasPasswordUpdator.updatePassword(oldPassword, newPassword);
		System.out.println("New Password set into ssa.ini and metadata database successfully.");	
	}
}
