/*
 * Declares string constants for the domain configuration service: its name, a URI path built from
 * that name, a log-context label from PcsfMsg, the name of a separate admin console service, a
 * root folder value, and a long list of operation names. The operations come in blocks for each
 * kind of domain object (nodes, node option groups, node resources, folders, grids, OS users,
 * licenses, linked domains, option groups, permissions, services and processes), mostly as list,
 * get, add, update, remove and move variants. Several values are identical to ones in
 * DomainServiceOperations and NodeConfigOperations, so an operation string alone does not tell
 * those services apart.
 */
package com.valmeto.pcsf.common.protocol.common;

import com.valmeto.pcsf.common.PcsfMsg;

public final class DomainConfigOperations
{
	static final public String SERVICE_NAME 						= "DomainConfigurationService";
	/**
	 * Both operands are compile-time constants, so this folds to
	 * "/coreservices/DomainConfigurationService" and is inlined into any class that reads it;
	 * changing it means recompiling those classes.
	 */
	static final public String SERVICE_URI 							= "/coreservices/" + SERVICE_NAME;
	/**
	 * This is not a constant expression: the PcsfMsg lookup computes it once when this class is
	 * initialized, and callers read it at run time rather than inlining it.
	 */
	static final public String LOG_CONTEXT							= PcsfMsg.DOMAIN_CONFIG_LOG_CONTEXT.getInfaMessage().getMessage();
	/**
	 * A service name kept beside this class's own name, above the operations block; it is not
	 * itself an operation name.
	 */
	static final public String ADMIN_CONSOLE_SERVICE				= "AdminConsoleService";	
	static final public String ROOT_FOLDER 							= "";
	/*Operations*/
	static final public String GET_DOMAIN_NAME 						= "getDomainName";
	static final public String GET_DOMAIN_DATABASE_INFO 			= "getDomainDatabaseInfo";
	static final public String LIST_GATEWAYS 						= "listGateways";
	static final public String LIST_DOMAIN_NODES  					= "listDomainNodes";
	static final public String GET_DOMAIN_NODE_LOCATE 				= "getDomainNodeLocate";
	static final public String ADD_DOMAIN_NODE 						= "addDomainNode";
	static final public String UPDATE_DOMAIN_NODE 					= "updateDomainNode";
	static final public String REMOVE_DOMAIN_NODE 					= "removeDomainNode";
	static final public String MOVE_DOMAIN_NODE						= "moveDomainNode";
	static final public String UPDATE_GATEWAY_NODE 					= "updateGatewayNode";
	/**
	 * This value and SWITCH_TO_WORKER_NODE below repeat the strings in NodeConfigOperations.
	 */
	static final public String SWITCH_TO_GATEWAY_NODE 				= "switchToGatewayNode";
	static final public String SWITCH_TO_WORKER_NODE 				= "switchToWorkerNode";
	static final public String REGISTER_DOMAIN_NODE 				= "registerDomainNode";
	static final public String UNASSOCIATE_DOMAIN_NODE 				= "unassociateDomainNode";
	static final public String LIST_NODE_OPTION_GROUPS 				= "listNodeOptionGroups";
	static final public String GET_NODE_OPTION_GROUP  				= "getNodeOptionGroup";
	static final public String ADD_NODE_OPTION_GROUP 				= "addNodeOptionGroup";
	static final public String UPDATE_NODE_OPTION_GROUP 			= "updateNodeOptionGroup";
	static final public String REMOVE_NODE_OPTION_GROUP 			= "removeNodeOptionGroup";
	/**
	 * Unlike its neighbours, this value is not the lowerCamel form of an operation name: it starts
	 * with a capital and ends in "Executor", so code comparing against it must use this exact
	 * string.
	 */
	static final public String UPDATE_NODE_OPTION_GROUP_VALUES		= "UpdateNodeOptionGroupValuesExecutor";	
	/**
	 * Same string as DomainServiceOperations.LIST_NODE_RESOURCES.
	 */
	static final public String LIST_NODE_RESOURCES					= "listNodeResources";
	static final public String ADD_NODE_RESOURCE					= "addNodeResource";
	static final public String UPDATE_NODE_RESOURCE					= "updateNodeResource";
	static final public String REMOVE_NODE_RESOURCE					= "removeNodeResource";	
	static final public String LIST_FOLDERS 						= "listFolders";
	static final public String GET_FOLDER 							= "getFolder";
	static final public String ADD_FOLDER 							= "addFolder";
	static final public String UPDATE_FOLDER 						= "updateFolder";
	static final public String REMOVE_FOLDER 						= "removeFolder";
	static final public String MOVE_FOLDER 							= "moveFolder";
	static final public String LIST_GRIDS 							= "listGrids";
	static final public String GET_GRID_LOCATE 						= "getGridLocate";
	static final public String ADD_GRID 							= "addGrid";
	static final public String UPDATE_GRID 							= "updateGrid";
	static final public String REMOVE_GRID 							= "removeGrid";
	static final public String MOVE_GRID 							= "moveGrid";
	/**
	 * The value is the singular "listOSUser" although the constant's name is plural, so any string
	 * comparison must use the value, not a form derived from the name.
	 */
	static final public String LIST_OSUSERS 						= "listOSUser";
	static final public String GET_OSUSER_LOCATE 					= "getOSUserLocate";
	static final public String GET_OSUSER 							= "getOSUser";
	static final public String ADD_OSUSER 							= "addOSUser";
	static final public String UPDATE_OSUSER 						= "updateOSUser";
	static final public String REMOVE_OSUSER 						= "removeOSUser";
	static final public String MOVE_OSUSER 							= "moveOSUser";
	static final public String GET_OSUSER_OPTION_GROUP 				= "getOSUserOptionGroup";
	/**
	 * These license operations are different strings from those in LicensingOperations, for
	 * example "addLicense" here against "addLicenseKeyFile" there.
	 */
	static final public String LIST_LICENSES 						= "listLicenses";
	static final public String GET_LICENSE_LOCATE 					= "getLicenseLocate";	
	static final public String ADD_LICENSE 							= "addLicense";
	static final public String REMOVE_LICENSE 						= "removeLicense";
	static final public String MOVE_LICENSE		 					= "moveLicense";
	static final public String LIST_LINKED_DOMAINS 					= "listLinkedDomains";
	static final public String GET_LINKED_DOMAIN 					= "getLinkedDomain";
	static final public String ADD_LINKED_DOMAIN 					= "addLinkedDomain";
	static final public String UPDATE_LINKED_DOMAIN 				= "updateLinkedDomain";
	static final public String REMOVE_LINKED_DOMAIN 				= "removeLinkedDomain";
	static final public String LIST_OPTION_GROUPS 					= "listOptionGroups";
	static final public String GET_OPTION_GROUP 					= "getOptionGroup";
	static final public String ADD_OPTION_GROUP 					= "addOptionGroup";
	static final public String UPDATE_OPTION_GROUP 					= "updateOptionGroup";
	static final public String REMOVE_OPTION_GROUP 					= "removeOptionGroup";
	static final public String LIST_USER_PERMISSIONS 				= "listUserPermissions";
	static final public String LIST_INHERITED_USER_PERMISSIONS 		= "listInheritedUserPermissions";
	static final public String UPDATE_OBJECT_PERMISSION_FOR_USERS 	= "updateObjectPermissionForUsers";
	static final public String UPDATE_USER_PERMISSION_ON_OBJECTS 	= "updateUserPermissionOnObjects";
	static final public String LIST_GROUP_PERMISSIONS 				= "listGroupPermissions";
	static final public String LIST_INHERITED_GROUP_PERMISSIONS 	= "listInheritedGroupPermissions";
	static final public String UPDATE_OBJECT_PERMISSION_FOR_GROUPS 	= "updateObjectPermissionForGroups";
	static final public String UPDATE_GROUP_PERMISSION_ON_OBJECTS 	= "updateGroupPermissionOnObjects";
	static final public String LIST_SERVICES 						= "listServices";
	static final public String LIST_DEPENDENT_SERVICES 				= "listDependendentServices";
	static final public String LIST_SUPPORTED_SERVICE_VERSIONS 		= "listSupportedServiceVersions";
	static final public String GET_SERVICE 							= "getService";
	static final public String GET_SERVICE_LOCATE 					= "getServiceLocate";
	static final public String ADD_SERVICE 							= "addService";
	static final public String UPDATE_SERVICE 						= "updateService";
	static final public String REMOVE_SERVICE 						= "removeService";
	static final public String MOVE_SERVICE 						= "moveService";
	static final public String VERIFY_SERVICES 						= "verifyServices";
	static final public String LIST_SERVICES_REFERENCING 			= "listServicesReferencing";
	static final public String LIST_SERVICE_NODES					= "listServiceNodes";
	static final public String LIST_ENABLED_SERVICES  				= "listEnabledServices";	
	/**
	 * ENABLE_SERVICE and DISABLE_SERVICE hold the same strings as their namesakes in
	 * DomainServiceOperations.
	 */
	static final public String ENABLE_SERVICE 						= "enableService";
	static final public String DISABLE_SERVICE						= "disableService";
	static final public String LIST_PROCESSES 						= "listProcesses";
	/**
	 * These use the plural "Processes", while DomainServiceOperations uses the singular
	 * "enableServiceProcess" and "disableServiceProcess", so the strings differ by one letter.
	 */
	static final public String ENABLE_SERVICE_PROCESSES  			= "enableServiceProcesses";
	static final public String DISABLE_SERVICE_PROCESSES 			= "disableServiceProcesses";
	static final public String UPDATE_SERVICE_OPERATING_MODE 		= "updateServiceOperatingMode";
	/**
	 * Same two strings as the configuration-service toggles in NodeConfigOperations.
	 */
	static final public String ENABLE_CONFIGURATION_SERVICE			= "enableConfigurationService";
	static final public String DISABLE_CONFIGURATION_SERVICE		= "disableConfigurationService";
	static final public String LIST_NAME_OF_ASSOCIATED_SERVICE		= "listNameOfAssociatedService";
	static final public String LIST_SERVICE_REFS					= "listServiceRefs";
	/**
	 * The value reads "update…" although the constant says UPGRADE; it equals
	 * DomainServiceOperations.UPGRADE_SERVICES_VERSION.
	 */
	static final public String UPGRADE_SERVICES_VERSION				= "updateServicesVersionOption";
	static final public String GET_NODE_INFA_HOME_FOR_SERVICE_VERSION= "getNodeInfaHomeForServiceVersion";
}
