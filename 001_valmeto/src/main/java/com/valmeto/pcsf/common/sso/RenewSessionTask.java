package com.valmeto.pcsf.common.sso;

import java.util.TimerTask;

/**
 * 
 * Timer task that renews the credential of a PCSF session.
 * 
 */
class RenewSessionTask extends TimerTask {

	private final PCSFSession session;

	/**
	 * 
	 * @param aSession PCSFSession
	 */
	public RenewSessionTask(PCSFSession aSession) {
		this.session = aSession;
	}
 
	@Override
	public void run() {
		// Any throwable is caught, since one escaping would end the shared timer thread for every
		// session.
		try {
			session.renewSession();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

}
