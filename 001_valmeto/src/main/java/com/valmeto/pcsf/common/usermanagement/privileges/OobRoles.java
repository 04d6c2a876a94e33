/*
 * Builds the fixed set of built-in roles and writes them to the role table in one insert. Each
 * role holds one privilege group tagged with a service type: repository, metadata manager or
 * reporting. Three service base classes create and name that group. The concrete role classes set
 * a role name from a message and append privileges to the group. Some concrete roles extend
 * others, so the parent constructor runs first and the child inherits its privileges, then
 * replaces its name. addOobRoles builds every role once, gives each an id from the role table's id
 * source, and inserts them keyed by id.
 */
package com.valmeto.pcsf.common.usermanagement.privileges;

import com.valmeto.pcsf.common.PCSFQName;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.service.ServiceType;
import com.valmeto.pcsf.common.sql.DBAccessTables;
import com.valmeto.pcsf.common.storage.DBAccess;
import com.valmeto.pcsf.common.storage.DBConnectionPoolManager;
import com.valmeto.pcsf.metadata.Privilege;
import com.valmeto.pcsf.metadata.PrivilegeType;
import com.valmeto.pcsf.metadata.Role;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Manages all the out-of-box roles in PCSF to be added to the role table.
 * 
 * roles:
 * 
 * repository:
 * - PowerCenter Developer
 * - PowerCenter Operator
 * - PowerCenter Connection Administrator
 * - PowerCenter Repository Folder Administrator
 * 
 * metadata:
 * - Basic User
 * - Intermediate User
 * - Advanced User
 * 
 * reporting:
 * - Schema Designer
 * - Basic Provider
 * - Advanced Provider
 * - Read-only Consumer
 * - Basic Consumer
 * - Intermediate Consumer
 * - Advanced Consumer
 */
public class OobRoles
{
	/**
	 * Common base for the built-in roles; it adds nothing to Role except a way to put the
	 * just-built object into a collection.
	 */
	private static class OobRole extends Role
	{
		/**
		 * Puts this role into the caller's set, so addOobRoles can construct and collect a role in
		 * one expression; whether a role that equals one already present is kept depends on Role's
		 * equality, not on this method.
		 */
		void add( Set<Role> roles )
		{
			roles.add( this );
		}
	}
	
	/**
	 * Base for roles that grant repository privileges; its constructor runs before every subclass
	 * constructor, so the group it appends exists by the time the subclass body reads index 0.
	 */
	private static class RepositoryRole extends OobRole
	{
		RepositoryRole()
		{
			// The group is named with the repository service type string, which ties every
			// privilege added to it later to that service.
			PrivilegeType privType = new PrivilegeType();
			privType.setName( ServiceType.REPOSITORY.getType() );
			// This is the only group these classes append, which is why every concrete constructor
			// below can fetch it with get(0).
			getPrivilegeTypeses().add( privType );
		}
	}

	/**
	 * Role with the broadest repository set here: eleven privileges covering designer, workflow
	 * manager and monitor access, plus edit and version rights on design objects, tables and
	 * runtime objects, and monitoring and running runtime objects.
	 */
	private static class PowerCenterDeveloper extends RepositoryRole
	{
		PowerCenterDeveloper()
		{
			setRoleName( PcsfMsg.ROLE_PC_DEVELOPER.getInfaMessage().getMessage() );
			// The cast is needed because the value comes back from getPrivilegeTypeses() untyped.
			// Index 0 is the group the RepositoryRole constructor appended just before this body
			// ran.
			PrivilegeType privType = (PrivilegeType) getPrivilegeTypeses().get(0);
			List<Privilege> privileges = privType.getPrivileges();
			privileges.add( RepositoryPrivileges.ACCESS_DESIGNER.getPrivilege() );
			privileges.add( RepositoryPrivileges.ACCESS_WORKFLOW_MANAGER.getPrivilege() );
			privileges.add( RepositoryPrivileges.ACCESS_WORKFLOW_MONITOR.getPrivilege() );
			privileges.add( RepositoryPrivileges.CREATE_DELETE_EDIT_DESIGN_OBJECT.getPrivilege() );
			privileges.add( RepositoryPrivileges.MANAGE_VERSION_DESIGN_OBJECT.getPrivilege() );
			privileges.add( RepositoryPrivileges.CREATE_DELETE_EDIT_TABLE.getPrivilege() );
			privileges.add( RepositoryPrivileges.MANAGE_VERSION_TABLE.getPrivilege() );
			privileges.add( RepositoryPrivileges.CREATE_DELETE_EDIT_RUNTIME_OBJECT.getPrivilege() );
			privileges.add( RepositoryPrivileges.MANAGE_VERSION_RUNTIME_OBJECT.getPrivilege() );
			privileges.add( RepositoryPrivileges.MONITOR_RUNTIME_OBJECT.getPrivilege() );
			privileges.add( RepositoryPrivileges.EXECUTE_RUNTIME_OBJECT.getPrivilege() );
		}
	}

	/**
	 * Execution-focused repository role with four privileges. It is the only repository role here
	 * given MANAGE_EXECUTION_RUNTIME_OBJECT, and it has no rights to edit or version objects.
	 */
	private static class PowerCenterOperator extends RepositoryRole
	{
		PowerCenterOperator()
		{
			setRoleName( PcsfMsg.ROLE_PC_OPERATOR.getInfaMessage().getMessage() );
			PrivilegeType privType = (PrivilegeType) getPrivilegeTypeses().get(0);
			List<Privilege> privileges = privType.getPrivileges();
			privileges.add( RepositoryPrivileges.ACCESS_WORKFLOW_MONITOR.getPrivilege() );
			privileges.add( RepositoryPrivileges.MONITOR_RUNTIME_OBJECT.getPrivilege() );
			privileges.add( RepositoryPrivileges.EXECUTE_RUNTIME_OBJECT.getPrivilege() );
			privileges.add( RepositoryPrivileges.MANAGE_EXECUTION_RUNTIME_OBJECT.getPrivilege() );
		}
	}

	/**
	 * Two privileges: creating connections, and access to the workflow manager.
	 */
	private static class PowerCenterConnectionAdministrator extends RepositoryRole
	{
		PowerCenterConnectionAdministrator()
		{
			setRoleName( PcsfMsg.ROLE_PC_CONN_ADMIN.getInfaMessage().getMessage() );
			PrivilegeType privType = (PrivilegeType) getPrivilegeTypeses().get(0);
			List<Privilege> privileges = privType.getPrivileges();
			privileges.add( RepositoryPrivileges.CREATE_CONNECTION.getPrivilege() );
			privileges.add( RepositoryPrivileges.ACCESS_WORKFLOW_MANAGER.getPrivilege() );
		}
	}
	
	/**
	 * Seven repository privileges about folders and their organisation: repository manager access,
	 * creating and copying folders, folder versioning, and creating deployment groups, labels and
	 * queries.
	 */
	private static class PowerCenterRepositoryFolderAdministrator extends RepositoryRole
	{
		PowerCenterRepositoryFolderAdministrator()
		{
			setRoleName( PcsfMsg.ROLE_PC_REP_FOLDER_ADMIN.getInfaMessage().getMessage() );
			PrivilegeType privType = (PrivilegeType) getPrivilegeTypeses().get(0);
			List<Privilege> privileges = privType.getPrivileges();
			privileges.add( RepositoryPrivileges.ACCESS_REPOSITORY_MANAGER.getPrivilege() );
			privileges.add( RepositoryPrivileges.CREATE_FOLDER.getPrivilege() );
			privileges.add( RepositoryPrivileges.COPY_FOLDER.getPrivilege() );
			privileges.add( RepositoryPrivileges.MANAGE_VERSION_FOLDER.getPrivilege() );
			privileges.add( RepositoryPrivileges.CREATE_DEPLOYMENT_GROUP.getPrivilege() );
			privileges.add( RepositoryPrivileges.CREATE_LABEL.getPrivilege() );
			privileges.add( RepositoryPrivileges.CREATE_QUERY.getPrivilege() );
		}
	}
	
	/**
	 * Base for metadata manager roles; same pattern as RepositoryRole, but the single group
	 * carries the metadata manager service type.
	 */
	private static class MMRole extends OobRole
	{
		MMRole()
		{
			PrivilegeType privType = new PrivilegeType();
			privType.setName( ServiceType.METADATA_MANAGER.getType() );
			getPrivilegeTypeses().add( privType );
		}
	}
	
	/**
	 * Lowest metadata tier: seven view-only privileges. The intermediate and advanced roles extend
	 * this class and inherit these seven.
	 */
	private static class MetadataServiceBasicUser extends MMRole
	{
		MetadataServiceBasicUser()
		{
			setRoleName( PcsfMsg.ROLE_MM_BASIC.getInfaMessage().getMessage() );
			PrivilegeType privType = (PrivilegeType) getPrivilegeTypeses().get(0);
			List<Privilege> privileges = privType.getPrivileges();
			privileges.add( MMPrivileges.VIEW_LINEAGE.getPrivilege() );
			privileges.add( MMPrivileges.VIEW_WHERE_USED.getPrivilege() );
			privileges.add( MMPrivileges.VIEW_RELATIONSHIPS.getPrivilege() );
			privileges.add( MMPrivileges.VIEW_ANNOTATIONS.getPrivilege() );
			privileges.add( MMPrivileges.VIEW_LINKS.getPrivilege() );
			privileges.add( MMPrivileges.VIEW_MODEL.getPrivilege() );
			privileges.add( MMPrivileges.VIEW_CATALOG.getPrivilege() );
		}
	}
	
	/**
	 * The parent constructors run first, so the group already holds the basic user's seven
	 * privileges; this body adds eight more, for 7 + 8 = 15 in total.
	 */
	private static class MetadataServiceIntermediateUser extends MetadataServiceBasicUser
	{
		MetadataServiceIntermediateUser()
		{
			// Replaces the name the basic user constructor set a moment earlier; without this call
			// the role would be stored under the basic user's name.
			setRoleName( PcsfMsg.ROLE_MM_INTERMEDIATE.getInfaMessage().getMessage() );
			PrivilegeType privType = (PrivilegeType) getPrivilegeTypeses().get(0);
			List<Privilege> privileges = privType.getPrivileges();
			privileges.add( MMPrivileges.VIEW_REPORTS.getPrivilege() );
			privileges.add( MMPrivileges.VIEW_PROFILE_RESULTS.getPrivilege() );
			privileges.add( MMPrivileges.CREATE_ANNOTATIONS.getPrivilege() );
			privileges.add( MMPrivileges.DELETE_ANNOTATIONS.getPrivilege() );
			privileges.add( MMPrivileges.MANAGE_LINKS.getPrivilege() );
			privileges.add( MMPrivileges.VIEW_RESOURCE.getPrivilege() );
			privileges.add( MMPrivileges.LOAD_RESOURCE.getPrivilege() );
			privileges.add( MMPrivileges.VIEW_GLOSSARY.getPrivilege() );
		}
	}
	

	/**
	 * Top metadata tier. It inherits the 15 privileges from the two constructors above and adds
	 * ten management privileges, giving 25, and its name replaces the intermediate one.
	 */
	private static class MetadataServiceAdvancedUser extends MetadataServiceIntermediateUser
	{
		MetadataServiceAdvancedUser()
		{
			setRoleName( PcsfMsg.ROLE_MM_ADVANCED.getInfaMessage().getMessage() );
			PrivilegeType privType = (PrivilegeType) getPrivilegeTypeses().get(0);
			List<Privilege> privileges = privType.getPrivileges();
			privileges.add( MMPrivileges.SHARE_FAVORITES.getPrivilege() );
			privileges.add( MMPrivileges.MANAGE_RELATIONSHIPS.getPrivilege() );
			privileges.add( MMPrivileges.MANAGE_OBJECTS.getPrivilege() );
			privileges.add( MMPrivileges.MANAGE_MODEL.getPrivilege() );
			privileges.add( MMPrivileges.EXPORT_IMPORT_MODELS.getPrivilege() );
			privileges.add( MMPrivileges.MANAGE_SCHEDULES.getPrivilege() );
			privileges.add( MMPrivileges.PURGE_METADATA.getPrivilege() );
			privileges.add( MMPrivileges.MANAGE_RESOURCE.getPrivilege() );
			privileges.add( MMPrivileges.MANAGE_CATALOG_PERMISSIONS.getPrivilege() );
			privileges.add( MMPrivileges.MANAGE_GLOSSARY.getPrivilege() );		
		}
	}
	
	/**
	 * Base for reporting roles; same single-group pattern, tagged with the reporting service type.
	 */
	private static class ReportingRole extends OobRole
	{
		ReportingRole()
		{
			PrivilegeType privType = new PrivilegeType();
			privType.setName( ServiceType.REPORTING_SERVICE.getType() );
			getPrivilegeTypeses().add( privType );
		}
	}
	
	/**
	 * Stand-alone reporting role of 40 privileges, extending ReportingRole directly rather than a
	 * provider class. Unlike the basic provider it includes advanced report creation and the two
	 * admin privileges for schedules/tasks and real-time message streams, and it lacks basic
	 * dashboard creation.
	 */
	private static class ReportingServiceSchemaDesigner extends ReportingRole
	{
		ReportingServiceSchemaDesigner()
		{
			setRoleName( PcsfMsg.ROLE_DA_SCHEMA_DESIGNER.getInfaMessage().getMessage() );
			PrivilegeType privType = (PrivilegeType) getPrivilegeTypeses().get(0);
			List<Privilege> privileges = privType.getPrivileges();
			privileges.add( DAPrivileges.REPORTS_VIEW.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_ANALYZE.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_INTERACT_WITH_DATA.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_DRILL_ANYWHERE.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_CREATE_FILTERSETS.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_PROMOTE_CUSTOM_METRIC.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_VIEW_QUERY.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_VIEW_LIFE_CYCLE_METADATA.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_CREATE_AND_DELETE.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_ACCESS_BASIC_REPORT_CREATION.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_ACCESS_ADVANCED_REPORT_CREATION.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_SAVE_A_COPY.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_EDIT.getPrivilege() );
			privileges.add( DAPrivileges.DASHBOARDS_VIEW.getPrivilege() );
			privileges.add( DAPrivileges.DASHBOARDS_MANAGE_PERSONAL_DASHBOARD.getPrivilege() );
			privileges.add( DAPrivileges.DASHBOARDS_CREATE_EDIT_DELETE_DASHBOARDS.getPrivilege() );
			privileges.add( DAPrivileges.CONTENT_DIRECTORY_ACCESS_CONTENT_DIRECTORY.getPrivilege() );
			privileges.add( DAPrivileges.CONTENT_DIRECTORY_ACCESS_ADVANCED_SEARCH.getPrivilege() );
			privileges.add( DAPrivileges.CONTENT_DIRECTORY_MANAGE_CONTENT_DIRECTORY.getPrivilege() );
			privileges.add( DAPrivileges.CONTENT_DIRECTORY_MANAGE_SHARED_DOCUMENTS.getPrivilege() );
			privileges.add( DAPrivileges.INDICATORS_USE_INDICATORS.getPrivilege() );
			privileges.add( DAPrivileges.INDICATORS_CREATE_REAL_TIME_INDICATORS.getPrivilege() );
			privileges.add( DAPrivileges.INDICATORS_RECEIVE_REAL_TIME_INDICATOR_UPDATES.getPrivilege() );
			privileges.add( DAPrivileges.ALERTS_RECEIVE_ALERTS.getPrivilege() );
			privileges.add( DAPrivileges.ALERTS_CREATE_REAL_TIME_ALERTS.getPrivilege() );
			privileges.add( DAPrivileges.ALERTS_CONFIGURE_DELIVERY_OPTIONS.getPrivilege() );
			privileges.add( DAPrivileges.MANAGE_PERSONAL_SETTINGS.getPrivilege() );
			privileges.add( DAPrivileges.ADMIN_CREATE_EDIT_DELETE_SCHEMA.getPrivilege() );
			privileges.add( DAPrivileges.ADMIN_CONFIGURE_SCHEDULES_AND_TASKS.getPrivilege() );
			privileges.add( DAPrivileges.ADMIN_CONFIGURE_REAL_TIME_MESSAGE_STREAMS.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_PRINT.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_EMAIL_OBJECT_LINKS.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_EMAIL_OBJECT_CONTENT.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_EXPORT.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_EXPORT_EXCEL_CSV.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_EXPORT_PIVOT_TABLE.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_DISCUSSIONS_VIEW.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_DISCUSSIONS_ADD.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_DISCUSSIONS_MANAGE.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_DISCUSSIONS_GIVE_FEEDBACK.getPrivilege() );
		}
	}
	
	/**
	 * Reporting provider with 38 privileges listed directly. It has basic report and basic
	 * dashboard creation and the schema admin privilege, but neither advanced creation privilege.
	 */
	private static class ReportingServiceBasicProvider extends ReportingRole
	{
		ReportingServiceBasicProvider()
		{
			setRoleName( PcsfMsg.ROLE_DA_BASIC_PROVIDER.getInfaMessage().getMessage() );
			PrivilegeType privType = (PrivilegeType) getPrivilegeTypeses().get(0);
			List<Privilege> privileges = privType.getPrivileges();
			privileges.add( DAPrivileges.REPORTS_VIEW.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_ANALYZE.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_INTERACT_WITH_DATA.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_DRILL_ANYWHERE.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_CREATE_FILTERSETS.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_PROMOTE_CUSTOM_METRIC.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_VIEW_QUERY.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_VIEW_LIFE_CYCLE_METADATA.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_CREATE_AND_DELETE.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_ACCESS_BASIC_REPORT_CREATION.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_SAVE_A_COPY.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_EDIT.getPrivilege() );
			privileges.add( DAPrivileges.DASHBOARDS_VIEW.getPrivilege() );
			privileges.add( DAPrivileges.DASHBOARDS_MANAGE_PERSONAL_DASHBOARD.getPrivilege() );
			privileges.add( DAPrivileges.DASHBOARDS_CREATE_EDIT_DELETE_DASHBOARDS.getPrivilege() );
			privileges.add( DAPrivileges.DASHBOARDS_ACCESS_BASIC_DASHBOARD_CREATION.getPrivilege() );
			privileges.add( DAPrivileges.CONTENT_DIRECTORY_ACCESS_CONTENT_DIRECTORY.getPrivilege() );
			privileges.add( DAPrivileges.CONTENT_DIRECTORY_ACCESS_ADVANCED_SEARCH.getPrivilege() );
			privileges.add( DAPrivileges.CONTENT_DIRECTORY_MANAGE_CONTENT_DIRECTORY.getPrivilege() );
			privileges.add( DAPrivileges.CONTENT_DIRECTORY_MANAGE_SHARED_DOCUMENTS.getPrivilege() );
			privileges.add( DAPrivileges.INDICATORS_USE_INDICATORS.getPrivilege() );
			privileges.add( DAPrivileges.INDICATORS_CREATE_REAL_TIME_INDICATORS.getPrivilege() );
			privileges.add( DAPrivileges.INDICATORS_RECEIVE_REAL_TIME_INDICATOR_UPDATES.getPrivilege() );
			privileges.add( DAPrivileges.ALERTS_RECEIVE_ALERTS.getPrivilege() );
			privileges.add( DAPrivileges.ALERTS_CREATE_REAL_TIME_ALERTS.getPrivilege() );
			privileges.add( DAPrivileges.ALERTS_CONFIGURE_DELIVERY_OPTIONS.getPrivilege() );
			privileges.add( DAPrivileges.MANAGE_PERSONAL_SETTINGS.getPrivilege() );
			privileges.add( DAPrivileges.ADMIN_CREATE_EDIT_DELETE_SCHEMA.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_PRINT.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_EMAIL_OBJECT_LINKS.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_EMAIL_OBJECT_CONTENT.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_EXPORT.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_EXPORT_EXCEL_CSV.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_EXPORT_PIVOT_TABLE.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_DISCUSSIONS_VIEW.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_DISCUSSIONS_ADD.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_DISCUSSIONS_MANAGE.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_DISCUSSIONS_GIVE_FEEDBACK.getPrivilege() );
		}
	}
	
	/**
	 * Inherits the basic provider's 38 privileges through the superclass constructor and adds the
	 * two advanced creation privileges, giving 40. The name set here replaces the basic provider's
	 * name.
	 */
	private static class ReportingServiceAdvancedProvider extends ReportingServiceBasicProvider
	{
		ReportingServiceAdvancedProvider()
		{
			setRoleName( PcsfMsg.ROLE_DA_ADVANCED_PROVIDER.getInfaMessage().getMessage() );
			PrivilegeType privType = (PrivilegeType) getPrivilegeTypeses().get(0);
			List<Privilege> privileges = privType.getPrivileges();
			privileges.add( DAPrivileges.DASHBOARDS_ACCESS_ADVANCED_DASHBOARD_CREATION.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_ACCESS_ADVANCED_REPORT_CREATION.getPrivilege() );
		}
	}
	
	/**
	 * Root of the consumer chain: just two view privileges, one for reports and one for
	 * dashboards. Each higher consumer tier extends the one below, so these two end up in every
	 * consumer role.
	 */
	private static class ReportingServiceReadOnlyConsumer extends ReportingRole
	{
		ReportingServiceReadOnlyConsumer()
		{
			setRoleName( PcsfMsg.ROLE_DA_READ_ONLY_CONSUMER.getInfaMessage().getMessage() );
			PrivilegeType privType = (PrivilegeType) getPrivilegeTypeses().get(0);
			List<Privilege> privileges = privType.getPrivileges();
			privileges.add( DAPrivileges.REPORTS_VIEW.getPrivilege() );
			privileges.add( DAPrivileges.DASHBOARDS_VIEW.getPrivilege() );
		}
	}
	
	/**
	 * Adds eleven privileges on top of the read-only pair, so this role holds 2 + 11 = 13. Its
	 * name replaces the read-only consumer's name set by the superclass constructor.
	 */
	private static class ReportingServiceBasicConsumer extends ReportingServiceReadOnlyConsumer
	{
		ReportingServiceBasicConsumer()
		{
			setRoleName( PcsfMsg.ROLE_DA_BASIC_CONSUMER.getInfaMessage().getMessage() );
			PrivilegeType privType = (PrivilegeType) getPrivilegeTypeses().get(0);
			List<Privilege> privileges = privType.getPrivileges();
			privileges.add( DAPrivileges.REPORTS_ANALYZE.getPrivilege() );
			privileges.add( DAPrivileges.CONTENT_DIRECTORY_ACCESS_CONTENT_DIRECTORY.getPrivilege() );
			privileges.add( DAPrivileges.ALERTS_RECEIVE_ALERTS.getPrivilege() );
			privileges.add( DAPrivileges.ALERTS_CONFIGURE_DELIVERY_OPTIONS.getPrivilege() );
			privileges.add( DAPrivileges.MANAGE_PERSONAL_SETTINGS.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_PRINT.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_EMAIL_OBJECT_LINKS.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_EXPORT.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_DISCUSSIONS_VIEW.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_DISCUSSIONS_ADD.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_DISCUSSIONS_GIVE_FEEDBACK.getPrivilege() );
		}
	}
	
	/**
	 * Adds eight privileges to the inherited 13, giving 21. They include interacting with data,
	 * saving copies, personal dashboards, indicators and the spreadsheet and pivot exports.
	 */
	private static class ReportingServiceIntermediateConsumer extends ReportingServiceBasicConsumer
	{
		ReportingServiceIntermediateConsumer()
		{
			setRoleName( PcsfMsg.ROLE_DA_INTERMEDIATE_CONSUMER.getInfaMessage().getMessage() );
			PrivilegeType privType = (PrivilegeType) getPrivilegeTypeses().get(0);
			List<Privilege> privileges = privType.getPrivileges();
			privileges.add( DAPrivileges.REPORTS_INTERACT_WITH_DATA.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_VIEW_LIFE_CYCLE_METADATA.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_SAVE_A_COPY.getPrivilege() );		
			privileges.add( DAPrivileges.DASHBOARDS_MANAGE_PERSONAL_DASHBOARD.getPrivilege() );
			privileges.add( DAPrivileges.INDICATORS_USE_INDICATORS.getPrivilege() );
			privileges.add( DAPrivileges.INDICATORS_RECEIVE_REAL_TIME_INDICATOR_UPDATES.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_EXPORT_EXCEL_CSV.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_EXPORT_PIVOT_TABLE.getPrivilege() );		
		}
	}
	
	/**
	 * Top consumer tier: the inherited 21 plus these twelve gives 33 privileges. This set covers
	 * editing, creating and deleting reports, and managing the content directory and shared
	 * documents.
	 */
	private static class ReportingServiceAdvancedConsumer extends ReportingServiceIntermediateConsumer
	{
		ReportingServiceAdvancedConsumer()
		{
			setRoleName( PcsfMsg.ROLE_DA_ADVANCED_CONSUMER.getInfaMessage().getMessage() );
			PrivilegeType privType = (PrivilegeType) getPrivilegeTypeses().get(0);
			List<Privilege> privileges = privType.getPrivileges();
			privileges.add( DAPrivileges.REPORTS_DRILL_ANYWHERE.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_CREATE_FILTERSETS.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_PROMOTE_CUSTOM_METRIC.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_VIEW_QUERY.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_CREATE_AND_DELETE.getPrivilege() );
			privileges.add( DAPrivileges.REPORTS_EDIT.getPrivilege() );		
			privileges.add( DAPrivileges.CONTENT_DIRECTORY_ACCESS_ADVANCED_SEARCH.getPrivilege() );		
			privileges.add( DAPrivileges.CONTENT_DIRECTORY_MANAGE_CONTENT_DIRECTORY.getPrivilege() );
			privileges.add( DAPrivileges.CONTENT_DIRECTORY_MANAGE_SHARED_DOCUMENTS.getPrivilege() );
			privileges.add( DAPrivileges.INDICATORS_CREATE_REAL_TIME_INDICATORS.getPrivilege() );
			privileges.add( DAPrivileges.ALERTS_CREATE_REAL_TIME_ALERTS.getPrivilege() );
			privileges.add( DAPrivileges.COMMUNICATION_EMAIL_OBJECT_CONTENT.getPrivilege() );	
		}
	}
	
	/**
	 * Adds the out-of-box roles to the role table.
	 * @throws PCSFException
	 */
	public static void addOobRoles() throws PCSFException
	{
		// Each of the fourteen constructor calls below builds a new object with its own privilege
		// group, so roles share no mutable state. Nothing here checks whether these roles already
		// exist in the table; every call builds fresh objects and draws fresh ids.
		Set<Role> oobRoles = new HashSet<Role>();
		// repository:
		new PowerCenterDeveloper().add(oobRoles);
		new PowerCenterOperator().add(oobRoles);				
		new PowerCenterConnectionAdministrator().add(oobRoles);
		new PowerCenterRepositoryFolderAdministrator().add(oobRoles);			
		// metadata:
		new MetadataServiceBasicUser().add(oobRoles);
		new MetadataServiceIntermediateUser().add(oobRoles);
		new MetadataServiceAdvancedUser().add(oobRoles);
		// reporting:
		new ReportingServiceSchemaDesigner().add(oobRoles);
		new ReportingServiceBasicProvider().add(oobRoles);
		new ReportingServiceAdvancedProvider().add(oobRoles);
		new ReportingServiceReadOnlyConsumer().add(oobRoles);
		new ReportingServiceBasicConsumer().add(oobRoles);
		new ReportingServiceIntermediateConsumer().add(oobRoles);
		new ReportingServiceAdvancedConsumer().add(oobRoles);

		// The accessor is bound to the pool singleton, the role qualified name and the role table.
		// It is created only after every role is built, so a failure in a role constructor happens
		// before any database access.
		DBAccess<Role> roleDBAccess = new DBAccess<Role>( DBConnectionPoolManager.getInstance(), PCSFQName.ROLE, DBAccessTables.PCSF_ROLE );
		Map<Integer, Role> roleMap = new HashMap<Integer, Role>();
		// Ids are handed out in the HashSet's iteration order, which is unspecified, so which role
		// gets which id is not tied to the order the roles were built above.
		for ( Role oobRole : oobRoles )
		{
			// Each role takes the value of one getNextId call, and that same value becomes its map
			// key. The map therefore has one entry per role unless two calls return the same id,
			// in which case put keeps only the later role.
			oobRole.setId( roleDBAccess.getNextId() );
			roleMap.put( new Integer( oobRole.getId() ), oobRole );
		}
		// All roles go to the table through a single insert of the id-keyed map; a PCSFException
		// thrown here or by getNextId propagates to the caller unchanged.
		roleDBAccess.insert( roleMap );
	}
}
