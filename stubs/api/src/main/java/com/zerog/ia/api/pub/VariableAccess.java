// Stand-in for the installer host's variable service (InstallAnywhere): the shared store behind the
// proxies. Variable names are kept without their $ delimiters, so "$NAME$" and "NAME" are one variable.
package com.zerog.ia.api.pub;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class VariableAccess {

	private static final Pattern TOKEN = Pattern.compile("\\$([A-Za-z_][A-Za-z0-9_.]*)\\$");

	final Map<String, Object> variables;
	final Map<String, String> texts;

	VariableAccess(Map<String, Object> variables, Map<String, String> texts) {
		this.variables = variables;
		this.texts = texts;
	}

	VariableAccess(VariableAccess shared) {
		this(shared.variables, shared.texts);
	}

	static String name(String var) {
		String n = var.trim();
		if (n.startsWith("$") && n.endsWith("$") && n.length() > 1) {
			n = n.substring(1, n.length() - 1);
		}
		return n;
	}

	/**
	 * Replaces every $NAME$ token with the variable's value, itself substituted (to a depth of ten);
	 * an unset variable gives "".
	 */
	public String substitute(String text) {
		return substitute(text, 10);
	}

	private String substitute(String text, int depth) {
		if (text == null) {
			return null;
		}
		Matcher m = TOKEN.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			Object value = variables.get(m.group(1));
			String s = value == null ? "" : depth > 0 ? substitute(value.toString(), depth - 1) : value.toString();
			m.appendReplacement(sb, Matcher.quoteReplacement(s));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	public void setVariable(String var, Object value) {
		if (value == null) {
			variables.remove(name(var));
		} else {
			variables.put(name(var), value);
		}
	}

	/** The variable's value, or null for a name no variable has. */
	public Object getVariable(String var) {
		return variables.get(name(var));
	}

	/** The installer's text for a key; the key itself where the installer gives none. */
	public String getValue(String key) {
		String text = texts == null ? null : texts.get(key);
		return text == null ? key : text;
	}
}
