/*
 * Constants for the log service: its name, the "/coreservices/LogService" path, a PcsfMsg log
 * context and the operation names.
 */
package com.valmeto.pcsf.common.protocol.common;

import com.valmeto.pcsf.common.PcsfMsg;

public class LogServiceOperations {
	static final public String SERVICE_NAME 						= "LogService";
	static final public String SERVICE_URI 							= "/coreservices/" + SERVICE_NAME;
	static final public String LOG_CONTEXT 						= PcsfMsg.LOG_SERVICE_LOG_CONTEXT.getInfaMessage().getMessage();
	
	/*Operations*/	
	static final public String LOG_EVENT 							= "logevent";
	static final public String PURGE_LOG 							= "purgelog";
	static final public String FETCH_LOG  							= "fetchlog";
	/**
	 * This one is camelCase, unlike the lowercase fetch and purge values around it.
	 */
	static final public String GET_LAST_ERRORS 					= "getLastErrors";
	static final public String FETCH_MORE_LOG						= "fetchmorelog";
	static final public String ENABLE_LOG_SERVICE 					= "enableLogService";
	static final public String DISABLE_LOG_SERVICE 				= "disableLogService";
	static final public String IS_ALIVE 							= "isAlive";
	static final public String REGISTER_LOG 						= "registerLog";	
	static final public String LIST_REGISTERED_LOGS 				= "listRegisteredLogs";
	

}
