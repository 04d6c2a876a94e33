/*
 * Drains an input stream on its own thread, started by the constructor, so a child process's
 * stdout and stderr are consumed while it runs. Because run appends only once the whole stream is
 * read, getOutput returns an empty string until then; callers join the thread to get the complete
 * text, with each line ending in "\n".
 */
package com.valmeto.ilm.fas.installer.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamReader extends Thread{

	private InputStream stream;
	private StringBuffer output;

	public StreamReader(InputStream stream) {
		this.stream = stream;
		this.output = new StringBuffer();
		start();
	}

	public String getOutput() { 
		return output.toString();
	}

	@Override
	public void run () {
		try {
			output.append(getOutput(stream));	         
		} catch (Exception ignore){		         
		}
	}

	private String getOutput(InputStream stream) throws Exception{
		StringBuffer result = new StringBuffer();
		BufferedReader inputReader = new BufferedReader(new InputStreamReader(stream));
		String line = null;
		while ((line = inputReader.readLine()) != null) {
			result.append(line);
			result.append("\n");
		}
		return result.toString();
	}

}
