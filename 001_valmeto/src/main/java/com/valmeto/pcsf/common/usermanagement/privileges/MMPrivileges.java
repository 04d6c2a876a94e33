package com.valmeto.pcsf.common.usermanagement.privileges;

import com.valmeto.pcsf.metadata.Privilege;

/**
 * Declares the Metadata Manager module's privileges.
 * 
 */
public enum MMPrivileges {

	/**
	 * Permit users to make private Favorites Folders public.
	 */
	SHARE_FAVORITES("SHARE_FAVORITES"),

	/** View Lineage */
	VIEW_LINEAGE("VIEW_LINEAGE"),

	/**
	 * View Final Targets, Source Systems, and Contained Objects lists and
	 * details.
	 */
	VIEW_WHERE_USED("VIEW_WHERE_USED"),

	/**
	 * View reports.
	 */
	VIEW_REPORTS("VIEW_REPORTS"),

	/**
	 * View and manage profiling results.
	 */
	VIEW_PROFILE_RESULTS("VIEW_PROFILE_RESULTS"),

	/**
	 * Delete metadata for to-be-deleted objects.
	 */
	PURGE_METADATA("PURGE_METADATA"),

	/**
	 * View relationships.
	 */
	VIEW_RELATIONSHIPS("VIEW_RELATIONSHIPS"),

	/**
	 * Create, edit, and delete relationships.
	 */
	MANAGE_RELATIONSHIPS("MANAGE_RELATIONSHIPS"),

	/**
	 * View annotations.
	 */
	VIEW_ANNOTATIONS("VIEW_ANNOTATIONS"),

	/**
	 * Create or edit new annotations.
	 */
	CREATE_ANNOTATIONS("CREATE_ANNOTATIONS"),

	/**
	 * Delete annotations.
	 */
	DELETE_ANNOTATIONS("DELETE_ANNOTATIONS"),

	/**
	 * View links.
	 */
	VIEW_LINKS("VIEW_LINKS"),

	/**
	 * Create View links.
	 */
	MANAGE_LINKS("MANAGE_LINKS"),

	/**
	 * Delete View links.
	 */
	DELETE_LINKS("DELETE_LINKS"),

	/**
	 * Manage objects in the data model.
	 */
	MANAGE_OBJECTS("MANAGE_OBJECTS"),

	/**
	 * View a data model.
	 */
	VIEW_MODEL("VIEW_MODEL"),

	/**
	 * Manage a data model.
	 */
	MANAGE_MODEL("MANAGE_MODEL"),

	/**
	 * Manage Data Model Import and Export.
	 */
	EXPORT_IMPORT_MODELS("EXPORT_IMPORT_MODELS"),

	/**
	 * View a Metadata Resource.
	 */
	VIEW_RESOURCE("VIEW_RESOURCE"),

	/**
	 * Manage Metadata Resources
	 */
	MANAGE_RESOURCE("MANAGE_RESOURCE"),

	/**
	 * Loads a Metadata resource.
	 */
	LOAD_RESOURCE("LOAD_RESOURCE"),

	/**
	 * Manage metadata load schedules
	 */
	MANAGE_SCHEDULES("MANAGE_SCHEDULES"),

	/**
	 * Manage Data Catalog permissions.
	 */
	MANAGE_CATALOG_PERMISSIONS("MANAGE_CATALOG_PERMISSIONS"),

	/**
	 * View business glossary screen.
	 */
	VIEW_GLOSSARY("VIEW_GLOSSARY"),
	
	/**
	 * Manage business glossary.
	 */
	MANAGE_GLOSSARY("MANAGE_GLOSSARY"),
	
	/**
	 * View Data Catalog
	 */
	VIEW_CATALOG("VIEW_CATALOG"),
	
	
	/**
	 * Access Metadata Manager Application.
	 */
	ACCESS_METADATA_MANAGER("ACCESS_METADATA_MANAGER")
	;
	
	
	/**
	 * Here the key equals the constant's name for every entry, but it is stored separately.
	 * Renaming a constant therefore changes name() without changing the key handed to setIdKey.
	 */
	private final String id;
	

	private MMPrivileges (final String id) {
		this.id = id;
	}
	
	
	
	/**
	 * Return an instance of the Privilege class matching this enumeration.
	 * @return the corresponding {@link com.valmeto.pcsf.metadata.Privilege} object instance
	 */
	public Privilege getPrivilege() {
		
		// A fresh Privilege is built per call, carrying only this key and the enabled flag. All
		// other Privilege fields keep whatever the Privilege constructor gives them.
		Privilege priv = new Privilege();
		// Every key in RTMPrivileges also appears here. A Privilege built by this method therefore
		// cannot be told apart by key from one built by RTMPrivileges.getPrivilege.
		priv.setIdKey(this.id);
		priv.setEnable(true);
		
		return priv;
	}
	
	

}
