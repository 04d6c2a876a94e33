// Stand-in for InstallAnywhere's PreviousRequestException: the user asked a console step to go back.
package com.zerog.ia.api.pub;

public class PreviousRequestException extends Exception {
	private static final long serialVersionUID = 1L;
}
