/*
 * String constants for the alert service: its name, a URI path built from that name, a log-context
 * label looked up in PcsfMsg, and its operation names.
 */
package com.valmeto.pcsf.common.protocol.common;

import com.valmeto.pcsf.common.PcsfMsg;

public class AlertServiceOperations
{
	static final public String SERVICE_NAME 		= "AlertService";
	static final public String SERVICE_URI 			= "/coreservices/" + SERVICE_NAME;
	/**
	 * This is computed by a method call when the class initializes, so unlike the literal
	 * constants it is not inlined into callers.
	 */
	static final public String LOG_CONTEXT 			= PcsfMsg.ALERT_SERVICE_LOG_CONTEXT.getInfaMessage().getMessage();
	/*Operations*/
	static final public String LIST_USERS 			= "listUsers";
	/**
	 * These user strings are the same as LIST_USERS, ADD_USER and REMOVE_USER in AuthenOperations,
	 * so the operation string alone does not tell the two services apart.
	 */
	static final public String ADD_USER 			= "addUser";
	static final public String REMOVE_USER 			= "removeUser";	
	static final public String QUEUE_ALERT 			= "queueAlert";
	static final public String UPDATE_SMTP_OPTIONS 	= "updateSMTPOptions";
	static final public String LIST_SMTP_OPTIONS	= "listSMTPOptions";
	static final public String ENABLE_SERVICE 		= "enableAlertService";
	static final public String DISABLE_SERVICE 		= "disableAlertService";
}
