/*
 * Migrates a domain from 1.1.8 to 1.1.9 in a fixed order. It first runs a named ALTER statement
 * against the domain database, ignoring a column-already-exists SQL state. It then walks the
 * domain folder tree to collect OS user and service entries. Each OS user loses its
 * $PMWorkflowLogDir integration parameter. Each data integration service gets its missing
 * documented options, and when its UseOperatingSystemProfiles value passes
 * StringUtility.isValueYesNo, $PMRootDir references in each process's workflow log and storage
 * directories are replaced with that process's root directory.
 */
package com.valmeto.pcsf.metadata.upgrade;

import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.service.IntegrationServiceOptionListDef;
import com.valmeto.pcsf.common.sql.SQLScriptLoader;
import com.valmeto.pcsf.common.storage.DBConnectionPoolManager;
import com.valmeto.pcsf.common.storage.DBType;
import com.valmeto.pcsf.common.utilities.FolderUtility;
import com.valmeto.pcsf.common.utilities.OptionUtility;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.pcsf.metadata.DataIntegrationProcess;
import com.valmeto.pcsf.metadata.DataIntegrationService;
import com.valmeto.pcsf.metadata.Domain;
import com.valmeto.pcsf.metadata.FolderEntry;
import com.valmeto.pcsf.metadata.OSUser;
import com.valmeto.pcsf.metadata.Option;
import com.valmeto.pcsf.metadata.Service;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Upgrades a domain object from version 1.1.8 to 1.1.9.
 *
 */
class Upgrader118To119 extends Upgrader {

	/**
	 * Key of the ALTER statement in DomainTables.properties, not SQL text; alterDatabaseTable
	 * resolves it into SQL for the current database type.
	 */
	private static final String ADD_OSUSER_COLUMN_STMT = "ALTER_RUN_LOG_TABLE_OSUSER";

	/**
	 * Option whose value upgradeService expands; upgradeOSUsers removes an option of the same name
	 * using its own literal.
	 */
	private static final String WORKFLOWDIR_NAME = "$PMWorkflowLogDir";

	/**
	 * Constructor.
	 */
	protected Upgrader118To119() {
		super("1.1.8", "1.1.9");
	}

	@Override
	protected void upgradeDomainImpl(Domain domain) throws PCSFConfigException {

		//Alter the DOM_RUNLOG table in DB.
		List<String> errorsToIgnore =
			Arrays.asList(SQLScriptLoader.COLUMN_EXIST_SQLSTATE);
		// The schema change runs before any in-memory change, so a failure outside the ignored SQL
		// state throws before the domain object is touched.
		alterDatabaseTable(ADD_OSUSER_COLUMN_STMT, errorsToIgnore);

		// Only the service and OS user maps are filled; the null arguments skip the other
		// categories. Values are FolderEntry objects whose elements are cast below.
		Map osUserMap = new TreeMap();
		Map servicesMap = new TreeMap();

		// Update Maps
		FolderUtility.updateMaps(domain.getRootEntry(), null, null, null, null, null,
			servicesMap, osUserMap);

		// Remove workflowlogdir from OS/User options
		Iterator iter = osUserMap.values().iterator();
		while (iter.hasNext()) {
			OSUser osUser = (OSUser) ((FolderEntry) iter.next()).getElement();
			upgradeOSUsers(osUser);
		}

		// Upgrade service options...
		iter = servicesMap.values().iterator();
		while (iter.hasNext()) {
			Service service = (Service) ((FolderEntry) iter.next()).getElement();

			// Only do this for data integration services.
			if ((service instanceof DataIntegrationService) == false) {
				continue;
			}

			// Documented options the service lacks are added before UseOperatingSystemProfiles is
			// read from the same option list.
			IntegrationServiceOptionListDef.getInstance().addMissingOptions(
				service.getOptions(), OptionType.DOCUMENTED);

			String opValue = OptionUtility.getOption(service.getOptions(), "UseOperatingSystemProfiles").getValue();
			if (StringUtility.isValueYesNo(opValue)) {
				upgradeService((DataIntegrationService) service); 
			}
		}
	}

	private void upgradeOSUsers(OSUser osUser) {
		//remove workflowlogdir from the integration service parameters
		List options = OptionUtility.getOptionGroup(
			osUser.getOptionGroups(), "IntegrationServiceParameters").getOptions();
		// Only the IntegrationServiceParameters group is searched, so a $PMWorkflowLogDir entry in
		// any other option group of the OS user stays.
		options.remove(OptionUtility.findOption(options, "$PMWorkflowLogDir"));
	}

	private void upgradeService(DataIntegrationService is) {

		// Nothing to do when the service has no processes.
		if ((is.getProcesses() != null) == false) {
			return;
		}

		// Each process is handled on its own and reads its own $PMRootDir, so processes with
		// different roots get different expansions.
		for (int i = 0; i < is.getProcesses().size(); i++) {
			DataIntegrationProcess serviceProcess = (DataIntegrationProcess) is.getProcesses().get(i);
			List options = serviceProcess.getOptions();

			Option curOption, rootDirOption;
			String optionValue;

			// Replace $PMRootDir references with the actual root directory value.
			curOption = OptionUtility.getOption(options, WORKFLOWDIR_NAME);
			optionValue = curOption.getValue();
			if (optionValue.contains("$PMRootDir")) {
				rootDirOption = (Option) OptionUtility.getOption(options, "$PMRootDir");
				// String.replace swaps every occurrence. With $PMRootDir set to /opt/app,
				// "$PMRootDir/WorkflowLogs" becomes "/opt/app/WorkflowLogs". Values without the
				// token are left unchanged.
				optionValue = optionValue.replace("$PMRootDir", rootDirOption.getValue());
				curOption.setValue(optionValue);
			}

			// $PMStorageDir gets the same expansion as the workflow log directory and uses the
			// same process root value.
			curOption = OptionUtility.getOption(options, "$PMStorageDir");
			optionValue = curOption.getValue();
			if (optionValue.contains("$PMRootDir")) {
				rootDirOption = (Option) OptionUtility.getOption(options, "$PMRootDir");
				optionValue = optionValue.replace("$PMRootDir", rootDirOption.getValue());
				curOption.setValue(optionValue);
			}
		}
	}

	/**
	 * This method executes the input alter table DDL statement against the
	 * database.
	 * 
	 * @param alterTableStatement ALTER TABLE DDL statement key
	 * @param errorsToIgnoreLower lower-case SQL states to ignore
	 * @throws PCSFConfigException
	 */

	public static void alterDatabaseTable(String alterTableStatement,
			List<String> errorsToIgnoreLower) throws PCSFConfigException {

		DBType dbType = DBConnectionPoolManager.getInstance().getDBType();
		// With no database type from the pool manager there is nothing to alter, so the method
		// returns without loading the script.
		if (dbType == null) {
			return;
		}

		String cmd = null;
		try {

			SQLScriptLoader scriptLoader = new SQLScriptLoader(
					"DomainTables.properties", dbType);
			scriptLoader.init();

			// The key becomes database-specific SQL from DomainTables.properties. An IOException
			// while reading it is rethrown as PCSFConfigException before any connection is taken.
			cmd = scriptLoader.getSQLStatement(alterTableStatement);
		} catch (IOException ioe) {

			throw new PCSFConfigException(ioe);
		}

		Statement stmt = null;
		Connection dbConnection = null;
		boolean isConnectionValid = true;

		try { 
			dbConnection = DBConnectionPoolManager.getInstance().getConnection();
			stmt = dbConnection.createStatement();

			stmt.execute(cmd);
			stmt.close();

		} catch (SQLException sqle) {
			// getSQLState can return null, so it is checked first. The state is lower-cased before
			// lookup, so entries in the ignore list match only when written in lower case. An
			// ignored error returns normally, and the finally block still releases the connection
			// as valid.
			if (sqle.getSQLState() != null &&
					errorsToIgnoreLower.contains(sqle.getSQLState().toLowerCase())) {

				//ignore the SQL exception since the column already exists
				return;
			}

			// Any other SQL failure passes false to releaseConnection for this connection and is
			// rethrown wrapped in PCSFConfigException.
			isConnectionValid = false;
			throw new PCSFConfigException(sqle);

		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException closeEx) {
					// nothing more to do with the statement
				}
			}
			// Release the connection.
			DBConnectionPoolManager.getInstance().releaseConnection(
					dbConnection, isConnectionValid);

		}
	}
}
