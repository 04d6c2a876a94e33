/*
 * A thread that starts itself in its constructor and reads the stream line by line to its end,
 * with each line ending turned into "\n". run appends all the text at once, so getOutput is empty
 * until the stream is fully read. Any read error is ignored, which leaves the output empty.
 */
package com.valmeto.ilm.installer.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamReader extends Thread {

	private InputStream stream;
	private StringBuffer output;

	public StreamReader(InputStream stream) {
		this.stream = stream;
		output = new StringBuffer();
		start();
	}

	public String getOutput() {
		return output.toString();
	}

	public void run() {
		try {
			output.append(getOutput(stream));
		} catch (Exception exception) {
		}
	}

	private String getOutput(InputStream stream) throws Exception {
		StringBuffer output = new StringBuffer();
		BufferedReader outputReader = new BufferedReader(
				new InputStreamReader(stream));
		while (true) {
			String line = outputReader.readLine();
			if (line == null) {
				return output.toString();
			}
			output.append(line);
			output.append("\n");
		}
	}
}
