/*
 * Constants for the authorization service: its name, a "/coreservices/"-prefixed URI, a log
 * context read from PcsfMsg, and the operation names grouped under it.
 */
package com.valmeto.pcsf.common.protocol.common;

import com.valmeto.pcsf.common.PcsfMsg;

public class AuthorizationOperations
{
	static final public String SERVICE_NAME 						= "AuthorizationService";
	/**
	 * Resolves to "/coreservices/AuthorizationService" at compile time.
	 */
	static final public String SERVICE_URI 							= "/coreservices/" + SERVICE_NAME;
	/**
	 * This is read when the class is first initialized, so an exception in this lookup surfaces as
	 * an initialization error for the whole class.
	 */
	static final public String LOG_CONTEXT 							= PcsfMsg.AUTHORIZATION_LOG_CONTEXT.getInfaMessage().getMessage();
	/*Operations*/
	static final public String AUTHORIZE 							= "authorize";
	static final public String LIST_USER_AUTHORIZED_ELEMENTS 		= "listUserAuthorizedElements";
	static final public String LIST_GROUP_AUTHORIZED_ELEMENTS 		= "listGroupAuthorizedElements";
	static final public String ENABLE_AUTHORIZATION_SERVICE 		= "enableAuthorizationService";
	static final public String DISABLE_AUTHORIZATION_SERVICE 		= "disableAuthorizationService";
	static final public String CHECK_PERMISSION_ON_SERVICE 			= "checkPermissionOnService";
}
