package com.valmeto.pcsf.common.sso;

/**
 * PCSFSession calls handlePCSFSessionExpired from the timer thread, holding the session lock, when
 * renewal fails.
 */
public interface SSOEventHandler {
	/**
	 * This method is called if the credential of 
	 * the session becomes invalid.
	 * @param session PCSFSession 
	 */
	public void handlePCSFSessionInvalid(PCSFSession session);

	/**
	 * This method is called if the credential has expired.
	 * @param session PCSFSession 
	 */
	public void handlePCSFSessionExpired(PCSFSession session);

}
