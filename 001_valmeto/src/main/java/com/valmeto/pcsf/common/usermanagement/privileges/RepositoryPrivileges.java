package com.valmeto.pcsf.common.usermanagement.privileges;

import com.valmeto.pcsf.metadata.Privilege;

/**
 * The RepositoryPrivileges class enumerates the publicly visible 
 * privileges associated with the UMBE 0 (Repository Manager) module. 
 * 
 * 
 * 
 */
public enum RepositoryPrivileges {
	
	/**
	 *  Folder Options: Create a Folder
	 */
	CREATE_FOLDER("2"),
	
	/**
	 *  Folder Options: Edit Folder
	 */
	EDIT_FOLDER("3"),
	
	/**
	 *  Folder Options: Copy Folder
	 */
	COPY_FOLDER("4"),
	
	/**
	 *  Folder Options: Manage Versioning
	 */
	MANAGE_VERSION_FOLDER("5"),
	
	/**
	 *  Design Objects Options: Create Edit Delete
	 */
	CREATE_DELETE_EDIT_DESIGN_OBJECT("7"),
	
	/**
	 *  Design Objects Options: Manage Versioning
	 */
	MANAGE_VERSION_DESIGN_OBJECT("8"),
	
	/**
	 *  Target Tables Options: Create Edit Delete
	 */
	CREATE_DELETE_EDIT_TABLE("10"),
	
	/**
	 *  Target Tables Options: Manage Versioning
	 */
	MANAGE_VERSION_TABLE("11"),
	
	/**
	 *  Run Time Objects Options: Create Edit Delete
	 */
	CREATE_DELETE_EDIT_RUNTIME_OBJECT("13"),
	
	/**
	 *  Run Time Objects Options: Manage Versioning
	 */
	MANAGE_VERSION_RUNTIME_OBJECT("14"),
	
	/**
	 *  Run Time Objects Options: Monitor Runtime
	 */
	MONITOR_RUNTIME_OBJECT("15"),
	
	/**
	 *  Run Time Objects Options: Execute Runtime
	 */
	EXECUTE_RUNTIME_OBJECT("16"),
	
	/**
	 *  Run Time Objects Options: Manage Execution
	 */
	MANAGE_EXECUTION_RUNTIME_OBJECT("17"),
	
	/**
	 *  Connections Options: Create
	 */
	CREATE_CONNECTION("19"),
	
	/**
	 *  Deployment Groups Options: Create
	 */
	CREATE_DEPLOYMENT_GROUP("23"),
	
	/**
	 *  Labels Options: Create
	 */
	CREATE_LABEL("24"),
	
	/**
	 *  Queries Options: Create
	 */
	CREATE_QUERY("26"),
	
	/**
	 *  Plug-Ins Options: Manage
	 */
	MANAGE_PLUG_IN("27"),
	
	/**
	 * Modules: Access to Designer
	 */
	ACCESS_DESIGNER("29"),
	
	/**
	 * Modules: Access to Repository Manager
	 */
	ACCESS_REPOSITORY_MANAGER("30"),
	
	/**
	 * Modules: Access to Workflow Manager
	 */
	ACCESS_WORKFLOW_MANAGER("31"),
	
	/**
	 * Modules: Access to Workflow Monitor
	 */
	ACCESS_WORKFLOW_MONITOR("32")
	
	;
	
	
	
	
	
	/**
	 * Numeric keys stored as text. They ascend in declaration order but with gaps; for example, no
	 * constant uses "6" or "9". They overlap with DAPrivileges keys: "15" is
	 * MONITOR_RUNTIME_OBJECT here and DASHBOARDS_CREATE_EDIT_DELETE_DASHBOARDS there.
	 */
	private final String id;
	

	private RepositoryPrivileges (final String id) {
		this.id = id;
	}
	
	
	
	/**
	 * Return an instance of the Privilege class matching this enumeration.
	 * @return the corresponding {@link com.valmeto.pcsf.metadata.Privilege} object instance
	 */
	public Privilege getPrivilege() {
		
		// Each call returns a new Privilege with only this key and enable=true set. The key alone
		// does not show that it came from this enum.
		Privilege priv = new Privilege();
		priv.setIdKey(this.id);
		priv.setEnable(true);
		
		return priv;
	}
	
	
	
	
	
	
}
