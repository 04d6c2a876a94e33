/*
 * Walks the user through server, agent and query settings in a text console, then shows a review
 * list and asks for a yes/no confirmation. Each prompt offers the current value of an installer
 * variable as its default and writes the answer back into that variable. A "no" answer reruns the
 * whole sequence, so the second pass offers the answers just given as defaults. The map of prompts
 * to tokens lives on the instance and is refilled on each pass.
 */
package com.valmeto.ilm.fas.installer.panels;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.PreviousRequestException;

import java.util.HashMap;
import java.util.Map;

public class AgentConfigurationConsole extends CustomCodeConsoleAction {

	/**
	 * Resolved once, when the field initializer runs, and reused for every prompt and printed
	 * line.
	 */
	ConsoleUtils consoleUtils = (ConsoleUtils) consoleProxy
			.getService(ConsoleUtils.class);

	/**
	 * Keys are the localized prompt texts and values are $NAME$ tokens, not the typed answers; on
	 * a rerun the same prompts overwrite their entries, so the map never grows past eight entries.
	 */
	Map<String, String> promptsAndValues = new HashMap<String, String>();

	@Override
	public void executeConsoleAction() throws PreviousRequestException {
		String prompt = null;
		String value = null;

		// server host configuration
		consoleUtils.wprintlnWithBreaks("");
		consoleUtils.wprintln(consoleProxy
				.getValue("AgentConfiguration.ServerConfigTitle"));
		consoleUtils.wprintln("------------------------------------");

		// substitute expands $DEFAULT_HOST$ to the variable's current value; for example, if an
		// earlier pass set it to "db01", that becomes the default offered here.
		String defaultHostname = consoleProxy.substitute("$DEFAULT_HOST$");
		prompt = consoleProxy.getValue("AgentConfiguration.ServerHostname");
		value = consoleUtils.promptAndGetValueWithDefaultValue(prompt,
				defaultHostname);
		// Stored under the bare name DEFAULT_HOST, so later substitution of $DEFAULT_HOST$ yields
		// the new answer.
		consoleProxy.setVariable("DEFAULT_HOST", value);
		// Stores the token text rather than value, so the review loop prints "$DEFAULT_HOST$"
		// exactly as written.
		promptsAndValues.put(prompt, "$DEFAULT_HOST$");

		String defaultServerExePort = consoleProxy
				.substitute("$SERVER_EXE_PORT$");
		prompt = consoleProxy.getValue("AgentConfiguration.ServerExePort");
		value = consoleUtils.promptAndGetValueWithDefaultValue(prompt,
				defaultServerExePort);
		consoleProxy.setVariable("SERVER_EXE_PORT", value);
		promptsAndValues.put(prompt, "$SERVER_EXE_PORT$");

		// agent configuration
		consoleUtils.wprintlnWithBreaks("");
		consoleUtils.wprintln(consoleProxy
				.getValue("AgentConfiguration.AgentConfigurationTitle"));
		consoleUtils.wprintln("------------------------------------");

		String defaultPriority = consoleProxy.substitute("$AGENT_PRIORITY$");
		prompt = consoleProxy.getValue("AgentConfiguration.AgentPriority");
		value = consoleUtils.promptAndGetValueWithDefaultValue(prompt,
				defaultPriority);
		consoleProxy.setVariable("AGENT_PRIORITY", value);
		promptsAndValues.put(prompt, "$AGENT_PRIORITY$");

		String defaultTempDir = consoleProxy.substitute("$COMMON_TEMP_DIR$");
		prompt = consoleProxy
				.getValue("AgentConfiguration.AgentTempDirectory");
		value = consoleUtils.promptAndGetValueWithDefaultValue(prompt,
				defaultTempDir);
		consoleProxy.setVariable("COMMON_TEMP_DIR", value);
		promptsAndValues.put(prompt, "$COMMON_TEMP_DIR$");

		String defaultLogDir = consoleProxy.substitute("$AGENT_LOG_DIR$");
		prompt = consoleProxy.getValue("AgentConfiguration.AgentLogDirectory");
		value = consoleUtils.promptAndGetValueWithDefaultValue(prompt,
				defaultLogDir);
		consoleProxy.setVariable("AGENT_LOG_DIR", value);
		promptsAndValues.put(prompt, "$AGENT_LOG_DIR$");

		String defaultShareDir = consoleProxy.substitute("$COMMON_SHARE_DIR$");
		prompt = consoleProxy
				.getValue("AgentConfiguration.AgentShareDirectory");
		value = consoleUtils.promptAndGetValueWithDefaultValue(prompt,
				defaultShareDir);
		consoleProxy.setVariable("COMMON_SHARE_DIR", value);
		promptsAndValues.put(prompt, "$COMMON_SHARE_DIR$");

		// query configuration
		consoleUtils.wprintlnWithBreaks("");
		consoleUtils
				.wprintln(consoleProxy
						.getValue("AgentConfiguration.QueryConfiguration"));
		consoleUtils.wprintln("------------------------------------");

		String defaultQueryThreads = consoleProxy.substitute("$QUERY_THREADS$");
		prompt = consoleProxy.getValue("AgentConfiguration.QueryThreads");
		value = consoleUtils.promptAndGetValueWithDefaultValue(prompt,
				defaultQueryThreads);
		consoleProxy.setVariable("QUERY_THREADS", value);
		promptsAndValues.put(prompt, "$QUERY_THREADS$");

		String defaultQueryMem = consoleProxy.substitute("$QUERY_MEMORY$");
		prompt = consoleProxy.getValue("AgentConfiguration.QueryMemory");
		value = consoleUtils.promptAndGetValueWithDefaultValue(prompt,
				defaultQueryMem);
		consoleProxy.setVariable("QUERY_MEMORY", value);
		promptsAndValues.put(prompt, "$QUERY_MEMORY$");

		consoleUtils.wprintlnWithBreaks("");
		consoleUtils
				.wprintln(consoleProxy
						.getValue("AgentConfiguration.ReviewConfig"));
		consoleUtils.wprintln("----------------------------------------------");
		// HashMap iteration order is unspecified, so the review lines need not follow the order in
		// which the prompts were asked.
		for (Map.Entry<String, String> entry : promptsAndValues.entrySet()) {
			consoleUtils.wprintln(entry.getKey() + " : " + entry.getValue());
		}
		boolean reviewOk = consoleUtils
				.promptAndYesNoChoice(consoleProxy
						.getValue("AgentConfiguration.ReviewOk"));
		// Each refusal recurses instead of looping, adding one stack frame per retry; a
		// PreviousRequestException from any prompt leaves every level at once.
		if (!reviewOk) {
			executeConsoleAction();
		}

	}
}
