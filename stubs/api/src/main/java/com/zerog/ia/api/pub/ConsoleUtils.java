// Stand-in for InstallAnywhere's ConsoleUtils: prompts of a console install on standard input and output.
// Typing "back" at a prompt asks the host to go to the previous step. Printed text has its $NAME$
// variables resolved, as the host does.
package com.zerog.ia.api.pub;

import java.io.BufferedReader;
import java.io.Console;
import java.io.IOException;
import java.io.PrintStream;

public class ConsoleUtils {

	private static final String BACK = "back";

	private final BufferedReader in;
	private final PrintStream out;
	private final VariableAccess variables;

	public ConsoleUtils(BufferedReader in, PrintStream out, VariableAccess variables) {
		this.in = in;
		this.out = out;
		this.variables = variables;
	}

	public void wprintln(String text) {
		out.println(variables.substitute(text));
	}

	/** The text with a blank line before and after it. */
	public void wprintlnWithBreaks(String text) {
		out.println();
		out.println(text);
		out.println();
	}

	/** Empty input keeps the default. */
	public String promptAndGetValueWithDefaultValue(String prompt, String defaultValue) throws PreviousRequestException {
		out.print(prompt + " (DEFAULT: " + defaultValue + "): ");
		String answer = readLine();
		return answer.isEmpty() ? defaultValue : answer;
	}

	public boolean promptAndYesNoChoice(String prompt) throws PreviousRequestException {
		while (true) {
			out.print(prompt + " (Y/N): ");
			String answer = readLine().toUpperCase();
			if (answer.equals("Y") || answer.equals("YES")) {
				return true;
			}
			if (answer.equals("N") || answer.equals("NO")) {
				return false;
			}
		}
	}

	/** Reads without echo where a terminal is attached. */
	public String promptAndGetSensitiveInformation(String prompt) throws PreviousRequestException {
		Console console = System.console();
		if (console != null) {
			char[] chars = console.readPassword("%s: ", prompt);
			return back(chars == null ? "" : new String(chars));
		}
		out.print(prompt + ": ");
		return readLine();
	}

	/** Numbered list starting at 1; returns the 0-based index, or -1 for an answer that is no choice. */
	public int createChoiceListAndGetValue(String prompt, String[] choices) throws PreviousRequestException {
		out.println(prompt);
		for (int i = 0; i < choices.length; i++) {
			out.println("  " + (i + 1) + "- " + choices[i]);
		}
		out.print("ENTER THE NUMBER OF YOUR CHOICE (DEFAULT: 1): ");
		String answer = readLine();
		if (answer.isEmpty()) {
			return 0;
		}
		try {
			int n = Integer.parseInt(answer);
			return n >= 1 && n <= choices.length ? n - 1 : -1;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private String readLine() throws PreviousRequestException {
		try {
			String line = in == null ? null : in.readLine();
			if (line == null) {
				throw new IllegalStateException("standard input ended");
			}
			return back(line.trim());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String back(String answer) throws PreviousRequestException {
		if (BACK.equalsIgnoreCase(answer.trim())) {
			throw new PreviousRequestException();
		}
		return answer;
	}
}
