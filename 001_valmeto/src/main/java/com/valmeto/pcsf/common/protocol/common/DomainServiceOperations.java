/*
 * String constants for the domain service: its name, the "/coreservices/DomainService" path, a
 * PcsfMsg log context, and operation names covering node registration and status, shutdown,
 * service and service-process lifecycle, change events and resource listing. Some values match
 * DomainConfigOperations exactly, so the operation string alone does not separate the two
 * services.
 */
package com.valmeto.pcsf.common.protocol.common;

import com.valmeto.pcsf.common.PcsfMsg;

public final class DomainServiceOperations {
	static final public String SERVICE_NAME 						= "DomainService";
	static final public String SERVICE_URI 							= "/coreservices/" + SERVICE_NAME;
	/**
	 * This is computed by the PcsfMsg lookup at class initialization, not inlined.
	 */
	static final public String LOG_CONTEXT 							= PcsfMsg.DOMAIN_SERVICE_LOG_CONTEXT.getInfaMessage().getMessage();
	/*Operations*/
	static final public String GET_DOMAIN_NAME 						= "getDomainName";
	static final public String NAME_SERVICE_LOOKUP 					= "nameServiceLookup";
	static final public String MASTER_ELECTION 						= "masterElection";
	static final public String REGISTER_NODE 						= "registerNode";
	static final public String GET_NODE_STATUS 						= "getNodeStatus";
	/**
	 * This is a separate string from LIST_NODE_RESOURCES below and from LIST_RESOURCES_BY_SERVICE
	 * at the end.
	 */
	static final public String LIST_RESOURCE_INFO					= "listResourceInfo";
	/**
	 * Same string as DomainConfigOperations.LIST_NODE_RESOURCES.
	 */
	static final public String LIST_NODE_RESOURCES					= "listNodeResources";
	static final public String SHUTDOWN_NODE 						= "shutdownNode";
	static final public String SHUTDOWN_NODE_FROM_MASTER 			= "shutdownNodeFromMaster";
	static final public String SHUTDOWN_DOMAIN 						= "shutdownDomain";
	static final public String LIST_SERVICE_DETAILS 				= "listServiceDetails";
	static final public String GET_SERVICE_DETAILS 					= "getServiceDetails";
	/**
	 * These hold the same strings as ENABLE_SERVICE and DISABLE_SERVICE in DomainConfigOperations.
	 */
	static final public String ENABLE_SERVICE 						= "enableService";
	static final public String DISABLE_SERVICE						= "disableService";
	static final public String NOTIFY_SERVICE_PRIMARY				= "notifyServicePrimary";
	static final public String UPDATE_SERVICE_RUNTIME_STATE			= "updateServiceRuntimeState";
	/**
	 * These use the singular "Process", unlike the plural enable and disable operations in
	 * DomainConfigOperations.
	 */
	static final public String ENABLE_SERVICE_PROCESS  				= "enableServiceProcess";
	static final public String DISABLE_SERVICE_PROCESS				= "disableServiceProcess";
	static final public String START_SERVICE_PROCESS 				= "startServiceProcess";
	static final public String GET_SERVICE_PROCESS_INFO				= "getServiceProcessInfo";
	static final public String STOP_SERVICE_PROCESS 				= "stopServiceProcess";
	static final public String PROCESS_CHANGE_EVENT 				= "processChangeEvent";
	static final public String BROADCAST_CHANGE_EVENT 				= "broadcastChangeEvent";	
	static final public String GET_PORT								= "getPort";
	static final public String UPDATE_STATUS 						= "updateStatus";
	static final public String DESTROY_PROCESSES 					= "destroyProcesses";
	static final public String LIST_SERVICE_DETAILS_ON_NODE			= "listServiceDetailsOnNode";
	static final public String LIST_RESOURCES_BY_SERVICE			= "listResourcesByService";
	/**
	 * The name says UPGRADE but the value reads "updateServicesVersionOption", identical to
	 * DomainConfigOperations.UPGRADE_SERVICES_VERSION.
	 */
	static final public String UPGRADE_SERVICES_VERSION				= "updateServicesVersionOption";
}
