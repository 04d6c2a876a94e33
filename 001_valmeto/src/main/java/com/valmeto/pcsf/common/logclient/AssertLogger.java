package com.valmeto.pcsf.common.logclient;

import com.valmeto.pcsf.logservice.LogCallContext;

/**
 * 
 * This class is a specialized logger that triggers Java assertions when it is
 * called.
 * 
 */

public class AssertLogger extends AbstractLogger {

	// This logger should always trigger an assertion


	public AssertLogger( LogCallContext aLogCallContext  ){
		super( aLogCallContext);

	}

	@Override
	public void log(int severity, String msgCode, String msg, String user, Throwable cause) {
		// Fails only when assertions are enabled; otherwise log and flush do nothing.
		assert (false);
	}

	@Override
	public void flush() {
		assert (false);
	}
}
