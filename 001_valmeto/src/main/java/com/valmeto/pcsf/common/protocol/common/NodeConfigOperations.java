/*
 * Constants for the node configuration service: its name, the
 * "/coreservices/NodeConfigurationService" path, a PcsfMsg log context, and operation names for
 * node host, runtime directory and HTTPS details, gateway updates, role switching, upgrade files,
 * CPU profiling and enabling or disabling the service.
 */
package com.valmeto.pcsf.common.protocol.common;

import com.valmeto.pcsf.common.PcsfMsg;

public final class NodeConfigOperations {
	static final public String SERVICE_NAME							= "NodeConfigurationService";
	static final public String SERVICE_URI 							= "/coreservices/" + SERVICE_NAME;
	static final public String LOG_CONTEXT 							= PcsfMsg.NODE_CONFIG_LOG_CONTEXT.getInfaMessage().getMessage();
	/*Operations*/
	static final public String CLEAR_OPTIONS_AND_RESOURCES 			= "clearOptionsAndResources";
	static final public String GET_NODE_HOST_NAME 					= "getNodeHostName";
	static final public String GET_NODE_RUNTIME_DIR 				= "getNodeRuntimeDir";
	static final public String GET_NODE_HTTPS_INFO 					= "getNodeHttpsInfo";
	/**
	 * Same strings as SWITCH_TO_WORKER_NODE and SWITCH_TO_GATEWAY_NODE in DomainConfigOperations.
	 */
	static final public String SWITCH_TO_WORKER_NODE 				= "switchToWorkerNode";
	static final public String UPDATE_GATEWAYS	 					= "updateGateways";
	static final public String SWITCH_TO_GATEWAY_NODE				= "switchToGatewayNode";
	static final public String FETCH_UPGRADE_CONFIG_FILES			= "fetchUpgradeConfigFiles";
	static final public String RUN_CPU_PROFILING					= "runCpuProfiling";
	/**
	 * These are the same two strings as the configuration-service toggles in
	 * DomainConfigOperations, so the values do not identify the service on their own.
	 */
	static final public String ENABLE_CONFIGURATION_SERVICE			= "enableConfigurationService";
	static final public String DISABLE_CONFIGURATION_SERVICE		= "disableConfigurationService";
}
