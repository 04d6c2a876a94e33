/*
 * Constants for the log service agent: its name, the "/coreservices/LogServiceAgent" path, a
 * PcsfMsg log context and three operation names.
 */
package com.valmeto.pcsf.common.protocol.common;

import com.valmeto.pcsf.common.PcsfMsg;

public class LogServiceAgentOperations {
	static final public String SERVICE_NAME 						= "LogServiceAgent";
	static final public String SERVICE_URI 							= "/coreservices/" + SERVICE_NAME;
	static final public String LOG_CONTEXT 						= PcsfMsg.LOG_SERVICE_AGENT_LOG_CONTEXT.getInfaMessage().getMessage();	
	/*Operations*/
	static final public String GET_REGISTERED_LOG_METADATA		= "GetRegisteredLogFileMetadata";
	static final public String VALIDATE_LOG_DIR								= "validateLogDir";	
	static final public String READ_LOG_FILE								= "readLogFile";
}
