/*
 * Adds the run-instance-name column to the run log table and then creates the run log index. Each
 * step goes through Upgrader118To119.alterDatabaseTable with a statement key and its own list of
 * SQLSTATE codes to tolerate. The domain argument is not used; only database statements run.
 */
package com.valmeto.pcsf.metadata.upgrade;

import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.sql.SQLScriptLoader;
import com.valmeto.pcsf.metadata.Domain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Upgrades configuration for version 1.1.14 to version 1.1.15.
 */
public class Upgrader1114To1115 extends Upgrader {

	private static final String ADD_RUNINSTANCENAME_COLUMN_STMT = "ALTER_RUN_LOG_TABLE_RUNINSTANCENAME";
	private static final String CREATE_RUN_LOG_INDEX_STMT = "CREATE_RUN_LOG_INDEX";

	/**
	 * Constructs upgrader from 1.1.14 to 1.1.15.
	 */
	protected Upgrader1114To1115() {
		super("1.1.14", "1.1.15");
	}

	/*
	 * @see com.valmeto.pcsf.metadata.upgrade.Upgrader#upgradeDomainImpl
	 */
	@Override
	protected void upgradeDomainImpl(Domain domain) throws PCSFConfigException {
		List<String> errorsToIgnore = new ArrayList<String>();
		// The column step is given the codes held in SQLScriptLoader.COLUMN_EXIST_SQLSTATE.
		errorsToIgnore.addAll(Arrays.asList(SQLScriptLoader.COLUMN_EXIST_SQLSTATE));

		Upgrader118To119.alterDatabaseTable(ADD_RUNINSTANCENAME_COLUMN_STMT, errorsToIgnore);

		// A fresh list is built so the index step gets only these two codes, not the column-exists
		// codes as well.
		errorsToIgnore = new ArrayList<String>();
		errorsToIgnore.add("42s11");
		errorsToIgnore.add("42s01");
		
		Upgrader118To119.alterDatabaseTable(CREATE_RUN_LOG_INDEX_STMT, errorsToIgnore);
	}
}
