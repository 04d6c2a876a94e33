/*
 * Changes the metadata database password and stores its encrypted form in ssa.ini. updatePassword
 * loads ssa.ini from the configured directory, reads the META connection settings and has the
 * ssasql tool run ALTER AUTHORIZATION while connected with the old password. Only after that
 * succeeds does it write the encrypted password into META/PWD and SERVICE/SSA_PWD. A failed
 * database change therefore leaves ssa.ini untouched apart from the Windows slash rewrite.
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

import com.valmeto.ilm.fas.installer.util.PasswordEncryptor;

public class FASPasswordUpdator {

	private String fasLocation;
	private final static String ALTER_USER_SQL = "ALTER AUTHORIZATION &username SET PASSWORD &my_new_password;"; 

	public FASPasswordUpdator( String fasLocation ){
		this.fasLocation = fasLocation;
	}

	public void updatePassword(String oldPass, String newPass) throws Exception {

		if(System.getProperty("os.name").toUpperCase().contains("WINDOWS")) {
			// Convert backslashes to forward slashes in ssa.ini
			File file = new File(this.fasLocation + File.separator + "ssa.ini");
			// Reads the file one character at a time with the default charset, turns every
			// backslash into a forward slash and rewrites the file in place before the Ini parser
			// loads it; println adds a line separator at the end.
			StringBuffer ssainiBuffer = new StringBuffer();
			FileReader fr = new FileReader(file);
			int i;
			while ((i=fr.read()) != -1) {
				if ((char)i == '\\') {
					ssainiBuffer.append("/");
				} else {
					ssainiBuffer.append((char)i);
				}
			}
			fr.close();
			PrintWriter pw = new PrintWriter(new FileWriter(file));
			pw.println(ssainiBuffer.toString());
			pw.flush();
			pw.close();
		}
		
		Ini ssaIni = new Ini(new File(this.fasLocation + File.separator + "ssa.ini"));

		// Encrypt the new password
		String encPassword = PasswordEncryptor.encrypt(newPass);
		System.out.println("Encrypted Password: " + encPassword);

		String database = null, connection = null, uid = null;

		Profile.Section metaSec = ssaIni.get("META");
		database = metaSec.get("Database");
		connection = metaSec.get("Connection");
		uid = metaSec.get("UID");

		updatePasswordInDB( database, connection, uid, oldPass, newPass );

		metaSec.put("PWD", encPassword);
		
		metaSec = ssaIni.get("SERVICE");
		metaSec.put("SSA_PWD", encPassword);
		ssaIni.store();
	}

	/**
	 * Drives the ssasql console by writing commands to its stdin: connect with the old password,
	 * switch to SQL mode with ".sql", run the ALTER statement with the user id and new password
	 * substituted, commit, and exit. PATH is replaced rather than extended, holding only the
	 * install directory and its odbc subdirectory.
	 */
	public void updatePasswordInDB(String database, String connection, String uid, String oldPass, String newPass) throws Exception {

		String [] args = { this.fasLocation + File.separator + "odbc" + File.separator + "ssasql" };
		
		if(System.getProperty("os.name").toUpperCase().contains("WINDOWS")) {
			args = new String[]{ this.fasLocation + File.separator + "odbc" + File.separator + "ssasql.exe" };
		}
		
		ProcessBuilder pb = new ProcessBuilder(args);

		Map<String, String> env = pb.environment();
		env.put("NUCLEUS", "SUPPORT:"+fasLocation);
		env.put("SSA_INI_DIR", fasLocation);
		env.put("PATH", fasLocation + File.pathSeparator + fasLocation + File.separator + "odbc");

		// Start the process
		Process p = pb.start();

		PrintStream ssasqlin = new PrintStream(p.getOutputStream());
		StreamReader output = new StreamReader(p.getInputStream());
		StreamReader error = new StreamReader(p.getErrorStream());

		ssasqlin.println("connect " + database + " " + connection + " " + uid + " " + oldPass + ";");
		ssasqlin.flush();

		ssasqlin.println(".sql");
		ssasqlin.flush();

		String alterCommand = ALTER_USER_SQL; 
		alterCommand = alterCommand.replace("&username", uid);
		alterCommand = alterCommand.replace("&my_new_password", newPass);

		ssasqlin.println(alterCommand);
		ssasqlin.flush();

		ssasqlin.println("commit work;");
		ssasqlin.flush();

		ssasqlin.println(".exit");
		ssasqlin.flush();

		p.waitFor();
		// Joining both reader threads ensures their text is complete before it is inspected below.
		output.join();
		error.join();

		ssasqlin.close();

		int exitCode = p.exitValue();
		StringBuffer outputVal = new StringBuffer(output.getOutput());
		
		// A rejected login is reported as bad credentials before the exit code is even checked.
		if(outputVal.toString().contains("Invalid user name or password")){
			throw new Exception("Invalid credentials supplied");
		}
		
		// Masks the new password if the output echoes the statement. Adding 13 skips "SET
		// PASSWORD" plus the following space, so for "... SET PASSWORD secret;" the text "secret",
		// up to the next ";", becomes "xxxxx".
		int startPos = outputVal.indexOf("SET PASSWORD");
		if(startPos != -1) {
			startPos += 13;
		}
		int endPos = outputVal.indexOf(";", startPos);
		
		StringBuffer maskBuffer = new StringBuffer("xxxxx");
		
		if(startPos != -1 && endPos != -1) {
			outputVal = outputVal.replace(startPos, endPos, maskBuffer.toString());
		}
		
		System.out.println("Process Output:\n" + outputVal);
		System.out.println("Process Exited with exit Code: " + exitCode);

		String errors=error.getOutput();
		if(exitCode !=0) {
			System.err.println("Process error:\n" + errors);
			throw new Exception("Error setting credentials");
		}
	}

	/**
	 * Expects the old and new password as the first two arguments; the ssa.ini directory comes
	 * from SSA_INI_DIR, or the working directory when that variable is unset or blank.
	 */
	public static void main(String[] args) throws Exception {

		if (args.length < 2) {
			System.out.println("Invalid Usage.");
			System.out.println("Usage: changepass <oldassword> <newpassword>");
			return;
		}

		String fasLocation = System.getenv("SSA_INI_DIR");
		if (fasLocation == null || fasLocation.trim().isEmpty()) {
			fasLocation = System.getProperty("user.dir");
		}

		String oldPass = args[0];
		String newPass = args[1];

		new FASPasswordUpdator(fasLocation).updatePassword(oldPass, newPass);

		System.out.println("New Password set into ssa.ini and metadata database successfully.");
	}
}
