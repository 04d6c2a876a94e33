/*
 * Constants for the authentication service: its name, URI path, log context, a name delimiter
 * character and its operation names.
 */
package com.valmeto.pcsf.common.protocol.common;

public class AuthenOperations
{
	static final public String SERVICE_NAME						= "AuthenticationService";
	/**
	 * Both operands are compile-time constants, so this folds to
	 * "/coreservices/AuthenticationService".
	 */
	static final public String SERVICE_URI 						= "/coreservices/" + SERVICE_NAME;
	/**
	 * This is a literal rather than a PcsfMsg lookup, so it is a compile-time constant and is
	 * inlined where it is read.
	 */
	static final public String LOG_CONTEXT 						= "Authentication";
	/**
	 * A single backslash character; the doubled backslash is only the Java escape.
	 */
	static final public char NAMES_DELIMITER 					= '\\';
	/*Operations*/
	static final public String RESET_CREDENTIALS 				= "resetCredentials";	
	static final public String LIST_USERS 						= "listUsers";	
	static final public String GET_USER 						= "getUser";
	static final public String ADD_USER 						= "addUser";
	static final public String REMOVE_USER 						= "removeUser";
	static final public String UPDATE_USER 						= "updateUser";
	static final public String UPDATE_USER_PASSWORD 			= "updateUserPassword";
	static final public String ENABLE_AUTHENTICATION_SERVICE 	= "enableAuthenticationService";
	static final public String DISABLE_AUTHENTICATION_SERVICE 	= "disableAuthenticationService";
}
