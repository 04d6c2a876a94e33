package com.valmeto.pcsf.common.usermanagement.privileges;

import com.valmeto.pcsf.metadata.Privilege;

/**
 * The DAPrivileges enum enumerates the publicly visible 
 * privileges, each with its privilege id key. 
 * 
 */
public enum DAPrivileges {

	/**
	 * View reports and dashboards.
	 */
	REPORTS_VIEW("64"),

	/**
	 * Analyze Data in reports
	 */
	REPORTS_ANALYZE("24"),

	/**
	 * Interact with data in a report using interactive features.
	 */
	REPORTS_INTERACT_WITH_DATA("30"),

	/**
	 * View dashboards and drill anywhere on reports or dashboards.
	 */
	REPORTS_DRILL_ANYWHERE("5"),

	/**
	 * Create, edit, and delete filter sets.
	 */
	REPORTS_CREATE_FILTERSETS("32"),

	/**
	 * Create, edit, and delete personal metrics and attributes.
	 */
	REPORTS_PROMOTE_CUSTOM_METRIC("33"),

	/**
	 * View report SQL.
	 */
	REPORTS_VIEW_QUERY("39"),

	/**
	 * View life cycle metadata.
	 */
	REPORTS_VIEW_LIFE_CYCLE_METADATA("34"),

	/**
	 * Access to create and delete Reports.
	 */
	REPORTS_CREATE_AND_DELETE("47"),

	/**
	 * Access to access Basic Report Creation in OLAP and Canned
	 */
	REPORTS_ACCESS_BASIC_REPORT_CREATION("48"),

	/**
	 * Access to access Advanced Report Creation in OLAP and Canned
	 */
	REPORTS_ACCESS_ADVANCED_REPORT_CREATION("49"),

	/**
	 * Save a Copy of PDF Report
	 */
	REPORTS_SAVE_A_COPY("36"),

	/**
	 * Edit an existing template/report/dashboard
	 */
	REPORTS_EDIT("40"),
	
	
	/**
	 * View Dashboards.
	 */
	DASHBOARDS_VIEW("1"),

	/**
	 * Modify personal dashboards.
	 */
	DASHBOARDS_MANAGE_PERSONAL_DASHBOARD("10"),

	/**
	 * Create, edit, and delete dashboards.
	 */
	DASHBOARDS_CREATE_EDIT_DELETE_DASHBOARDS("15"),

	/**
	 * Access to Basic Dashboard Creation in OLAP and Canned
	 */
	DASHBOARDS_ACCESS_BASIC_DASHBOARD_CREATION("62"),

	/**
	 * Access to Advanced Dashboard Creation in OLAP and Canned
	 */
	DASHBOARDS_ACCESS_ADVANCED_DASHBOARD_CREATION("63"),
	
	
	/**
	 * View My Content and Shared Documents directories.
	 */
	CONTENT_DIRECTORY_ACCESS_CONTENT_DIRECTORY("19"),

	/**
	 * Execute searches against the content directory.
	 */
	CONTENT_DIRECTORY_ACCESS_ADVANCED_SEARCH("21"),

	/**
	 * Create, edit, and delete objects in the folder.
	 */
	CONTENT_DIRECTORY_MANAGE_CONTENT_DIRECTORY("20"),

	/**
	 * Modify the content of Shared Documents folder.
	 */
	CONTENT_DIRECTORY_MANAGE_SHARED_DOCUMENTS("22"),

	
	
	
	/**
	 * View indicators in reports and on dashboards.
	 */
	INDICATORS_USE_INDICATORS("13"),

	/**
	 * Create real-time indicators.
	 */
	INDICATORS_CREATE_REAL_TIME_INDICATORS("46"),

	/**
	 * Receive real-time indicators updates in a browser session.
	 */
	INDICATORS_RECEIVE_REAL_TIME_INDICATOR_UPDATES("44"),

	
	
	
	/**
	 * Have alerts appear in the Alerts Dashboard.
	 */
	ALERTS_RECEIVE_ALERTS("12"),

	/**
	 * Create real-time alerts.
	 */
	ALERTS_CREATE_REAL_TIME_ALERTS("45"),

	/**
	 * Send alerts to a variety of destinations, including an e-mail address,
	 * dashboard, file location, or iBot destination.
	 */
	ALERTS_CONFIGURE_DELIVERY_OPTIONS("31"),

	/**
	 * Modify personal preferences, security level, password, or settings.
	 */
	MANAGE_PERSONAL_SETTINGS("50"),
	
	/**
	 * Create, edit, and delete schema, business model, and mapping objects.
	 */
	ADMIN_CREATE_EDIT_DELETE_SCHEMA("9"),

	/**
	 * Export and import XML Files.
	 */
	ADMIN_EXPORT_IMPORT_XML_FILES("54"),

	/**
	 * Explore, manage, and administer system and user objects.
	 */
	ADMIN_MANAGE_USER_ACCESS("55"),

	/**
	 * Define system wide schedules, schedule iBots, define System Owned
	 * delivery devices.
	 */
	ADMIN_CONFIGURE_SCHEDULES_AND_TASKS("56"),

	/**
	 * Access the full set of Administrator tasks, including viewing and
	 * managing all limits, cache and session management, server diagnostics,
	 * and job management.
	 */
	ADMIN_MANAGE_SYSTEM_PROPERTIES("41"),

	/**
	 * Adjust user or system level query limits.
	 */
	ADMIN_CONFIGURE_QUERY_LIMITS("42"),

	/**
	 * Configure real-time message streams.
	 */
	ADMIN_CONFIGURE_REAL_TIME_MESSAGE_STREAMS("43"),

	
	
	
	/**
	 * Print a view of a report or dashboard and interactively configure the
	 * print options.
	 */
	COMMUNICATION_PRINT("25"),

	/**
	 * Email a link to a view.
	 */
	COMMUNICATION_EMAIL_OBJECT_LINKS("37"),

	/**
	 * Email the contents of a report or dashboard pane.
	 */
	COMMUNICATION_EMAIL_OBJECT_CONTENT("38"),

	/**
	 * Export a report or dashboard to Excel 2000, HTML, or PDF.
	 */
	COMMUNICATION_EXPORT("26"),
	
	/**
	 * Export a report or dashboard to Excel 2007, CSV.
	 */
	COMMUNICATION_EXPORT_EXCEL_CSV("57"),


	/**
	 * Export a report or dashboard to Pivot Table.
	 */
	COMMUNICATION_EXPORT_PIVOT_TABLE("27"),

	
	/**
	 * Interact with discussions.
	 */
	COMMUNICATION_DISCUSSIONS_VIEW("60"),

	/**
	 * Add a discussion in the discussion panel.
	 */
	COMMUNICATION_DISCUSSIONS_ADD("28"),

	/**
	 * Edit, delete, and respond to discussions.
	 */
	COMMUNICATION_DISCUSSIONS_MANAGE("61"),

	/**
	 * Like/dislike reports and dashbaords.
	 */
	COMMUNICATION_DISCUSSIONS_GIVE_FEEDBACK("29"),
	
	
	
	/**
	 * Ends the constant list. The comma after the last constant is legal Java, so a new privilege
	 * can be added above this line without editing its neighbour. Constants are grouped by area,
	 * not by id, and the ids run out of order. So ordinal() has no relation to the id key, and
	 * reordering the constants changes only ordinal(), never the key.
	 */
	;
	
	
	/**
	 * Id key handed to Privilege.setIdKey. It is stored as a String although every value here is
	 * numeric, so keys compare as text: "5" and "05" would be different keys. The same digit
	 * strings also occur in RepositoryPrivileges. For example, "5" is REPORTS_DRILL_ANYWHERE here
	 * and MANAGE_VERSION_FOLDER there.
	 */
	private final String id;
	

	/**
	 * Runs once per constant when the enum class initialises; enum constructors cannot be called
	 * from anywhere else.
	 */
	private DAPrivileges (final String id) {
		this.id = id;
	}
	
	
	
	/**
	 * Return an instance of the Privilege class matching this enumeration.
	 * @return the corresponding {@link com.valmeto.pcsf.metadata.Privilege} object instance
	 */
	public Privilege getPrivilege() {
		
		// A new Privilege is built on every call. A caller that changes the returned object
		// therefore does not affect later calls or other callers.
		Privilege priv = new Privilege();
		// Only the id key is copied. Nothing on the Privilege records which enum it came from, so
		// a key shared with another enum yields an indistinguishable object.
		priv.setIdKey(this.id);
		// Always enabled. A caller that needs a disabled privilege must call setEnable(false) on
		// the result.
		priv.setEnable(true);
		
		return priv;
	}
	
}
