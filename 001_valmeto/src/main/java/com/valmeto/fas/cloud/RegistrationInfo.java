/*
 * Tells the host's metadata interface what this plugin is called, its description, short name and
 * UUID, and which connection, field, record and read or write operation attributes a user fills
 * in. Three variants share one chain of calls: the base offers username, password, JDBC URL,
 * repository and service port; ICS starts from that list, drops all five and adds storage type,
 * storage URL, storage parameters, schema, table and columns; Express starts from the ICS list,
 * drops the three storage entries and adds a file name. Each public getter first calls
 * initialize(), logs entry and exit, and builds its list in a counted switch loop.
 */
package com.valmeto.fas.cloud;

import com.valmeto.cloud.api.adapter.connection.ConnectionAttribute;
import com.valmeto.cloud.api.adapter.connection.StandardAttributes;
import com.valmeto.cloud.api.adapter.metadata.FieldAttribute;
import com.valmeto.cloud.api.adapter.metadata.IRegistrationInfo;
import com.valmeto.cloud.api.adapter.metadata.MetadataReadException;
import com.valmeto.cloud.api.adapter.metadata.RecordAttribute;
import com.valmeto.cloud.api.adapter.metadata.RecordAttributeScope;
import com.valmeto.cloud.api.adapter.metadata.TransformationInfo;
import com.valmeto.cloud.api.adapter.typesystem.ITypeSystem;
import com.valmeto.fas.jdbc.Driver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * This class implements the <code>IRegistrationInfo</code> interface used to register the plugin
 * in the Informatica Cloud DV IDE.
 * 
 */
class RegistrationInfo extends Logger.Loggable implements IRegistrationInfo {

	// Plugin information.
	private static final String M_szShortName = "FAS";
	/**
	 * These private constants are read only by getters written in this class. The nested classes
	 * declare fields with the same names, and a private static resolves to the class whose code
	 * names it, so each nested class must repeat its getters to report its own values.
	 */
	private static final String M_szName = "Informatica FAS";
	private static final String M_szDescription = "PowerExchange for Informatica FAS";
	/**
	 * Parsed by UUID.fromString on each getPluginUUID() call, so it must stay in the standard
	 * 8-4-4-4-12 hexadecimal form or that call throws IllegalArgumentException.
	 */
	private static final String M_szUUID = "35bf45b5-0135-4026-b90a-a91b1d2054b3";

	/**
	 * This class is used to register 
	 * the Informatica FAS Express plugin.
	 *
	 */
	final static class Express extends ICS {
		
		// Plugin information.
		private static final String M_szShortName = "FASExpress";
		/**
		 * These hide the ICS constants of the same names; only the final getters in Express read
		 * them.
		 */
		private static final String M_szName = "Informatica FAS Express";
		private static final String M_szDescription = "PowerExchange for Informatica FAS Express";
		/**
		 * Differs from the ICS and base UUIDs only in its last digit (b5 against b4 and b3), which
		 * keeps the three plugin UUIDs distinct.
		 */
		private static final String M_szUUID = "35bf45b5-0135-4026-b90a-a91b1d2054b5";

		/**
		 * This constructor creates a new instance.
		 * @param parent The parent <code>Plugin</code> object.
		 */
		Express(Plugin parent) {
			// Passes the parent up through ICS to RegistrationInfo, whose constructor does the
			// entry and exit logging.
			super(parent);
		}

		/* (non-Javadoc)
		 * @see com.valmeto.cloud.api.adapter.metadata.IRegistrationInfo#getConnectionAttributes()
		 */
		public final List<ConnectionAttribute> getConnectionAttributes() {
			// The ICS list itself starts from the base list, so after the removals below only
			// schema, table and columns remain, and the loop then appends the file entry.
			List<ConnectionAttribute> connectionAttributes = super.getConnectionAttributes();
			// Matches are gathered first and removed in a second pass; removing inside the index
			// loop would shift later entries down and skip the one right after each removal.
			List<ConnectionAttribute> connectionAttributesToBeRemoved = new ArrayList<ConnectionAttribute>();
			for (int i = 0; i < connectionAttributes.size(); i++) {
				ConnectionAttribute a = connectionAttributes.get(i);
				// Null entries are passed over rather than dereferenced; ids are distinct ints, so
				// == compares them exactly.
				if (a != null && a.getId() == CONNECTION_ATTRIBUTE_IDENTIFIER_DRIVER_TYPE) {
					connectionAttributesToBeRemoved.add(a);
				} else if (a != null && a.getId() == CONNECTION_ATTRIBUTE_IDENTIFIER_DRIVER_URL) {
					connectionAttributesToBeRemoved.add(a);
				} else if (a != null && a.getId() == CONNECTION_ATTRIBUTE_IDENTIFIER_DRIVER_PARAMETERS) {
					connectionAttributesToBeRemoved.add(a);
				}
			}
			for (ConnectionAttribute a : connectionAttributesToBeRemoved) {
				connectionAttributes.remove(a);
			}
			// Same counted-switch pattern as the base method, with one case. Worked: base gives 5
			// entries, ICS removes 5 and adds 6, Express removes 3 and adds 1, leaving 4.
			for (int i = 0;; i++) {
				int id = ATTRIBUTE_IDENTIFIER_INVALID;
				String name = null;
				String description = null;
				List<String> listValues = null;
				// The file entry keeps type code 2 and is optional with no default.
				int type = 2;
				boolean isMandatory = false;
				String defaultValue = null;
				switch (i) {
				case 0:
					id = CONNECTION_ATTRIBUTE_IDENTIFIER_FILE;
					name = CONNECTION_ATTRIBUTE_NAME_FILE;
					description = "SCT file name";
					break;
				default:
					// No size assert here, because the list already holds the inherited entries,
					// so i doesn't equal its size.
					return connectionAttributes;
				}
				ConnectionAttribute a = new ConnectionAttribute();
				a.setId(id);
				a.setName(name);
				a.setDescription(description);
				a.setMandatory(isMandatory);
				a.setDefaultValue(defaultValue);
				a.setListValues(listValues);
				a.setType(type);
				connectionAttributes.add(a);
			}
		}

		/* (non-Javadoc)
		 * @see com.valmeto.cloud.api.adapter.metadata.IRegistrationInfo#getName()
		 */
		public final String getName() {
			// Reads Express's own M_szName; being final, no class below Express can change the
			// reported name.
			this.initialize();
			String t0 = "->", t1 = "getName()";
			this.log(t0, t1);
			String r = M_szName;
			this.log("<-", t1 + ": " + r);
			return r;
		}

		/* (non-Javadoc)
		 * @see com.valmeto.cloud.api.adapter.metadata.IRegistrationInfo#getPluginDescription()
		 */
		public final String getPluginDescription() {
			this.initialize();
			String t0 = "->", t1 = "getPluginDescription()";
			this.log(t0, t1);
			String r = M_szDescription;
			this.log("<-", t1 + ": " + r);
			return r;
		}

		/* (non-Javadoc)
		 * @see com.valmeto.cloud.api.adapter.metadata.IRegistrationInfo#getPluginShortName()
		 */
		public final String getPluginShortName() {
			this.initialize();
			String t0 = "->", t1 = "getPluginShortName()";
			this.log(t0, t1);
			String r = M_szShortName;
			this.log("<-", t1 + ": " + r);
			return r;
		}

		/* (non-Javadoc)
		 * @see com.valmeto.cloud.api.adapter.metadata.IRegistrationInfo#getPluginUUID()
		 */
		public final UUID getPluginUUID() {
			this.initialize();
			String t0 = "->", t1 = "getPluginUUID()";
			this.log(t0, t1);
			// A new UUID is parsed from the constant on each call, and the log shows the string
			// form.
			UUID r = UUID.fromString(M_szUUID);
			this.log("<-", t1 + ": " + M_szUUID);
			return r;
		}
	}

	/**
	 * This class is used to register 
	 * the Informatica FAS Cloud Storage plugin.
	 *
	 */
	static class ICS extends RegistrationInfo {
	
		// Plugin information.
		private static final String M_szShortName = "FASICS";
		/**
		 * Hide the base constants; the non-final getters in ICS read these, and Express overrides
		 * those getters again.
		 */
		private static final String M_szName = "Informatica FAS Cloud Storage";
		private static final String M_szDescription = "PowerExchange for Informatica FAS Cloud Storage";
		private static final String M_szUUID = "35bf45b5-0135-4026-b90a-a91b1d2054b4";

		/**
		 * This constructor creates a new instance.
		 * @param parent The parent <code>Plugin</code> object.
		 */
		ICS(Plugin parent) {
			// Passes the parent straight to RegistrationInfo, which logs the construction.
			super(parent);
		}

		/* (non-Javadoc)
		 * @see com.valmeto.cloud.api.adapter.metadata.IRegistrationInfo#getConnectionAttributes()
		 */
		public List<ConnectionAttribute> getConnectionAttributes() {
			// Starts from the base list of five, all of which are removed below, so the ICS result
			// holds only the six entries the loop appends.
			List<ConnectionAttribute> connectionAttributes = super.getConnectionAttributes();
			// Collected first and removed afterwards so the index loop never sees the list shrink
			// under it.
			List<ConnectionAttribute> connectionAttributesToBeRemoved = new ArrayList<ConnectionAttribute>();
			for (int i = 0; i < connectionAttributes.size(); i++) {
				ConnectionAttribute a = connectionAttributes.get(i);
				// Matches URL, username, password, repository and port by their distinct ids,
				// skipping null entries.
				if (a != null && a.getId() == CONNECTION_ATTRIBUTE_IDENTIFIER_URL) {
					connectionAttributesToBeRemoved.add(a);
				} else if (a != null && a.getId() == CONNECTION_ATTRIBUTE_IDENTIFIER_UID) {
					connectionAttributesToBeRemoved.add(a);
				} else if (a != null && a.getId() == CONNECTION_ATTRIBUTE_IDENTIFIER_PWD) {
					connectionAttributesToBeRemoved.add(a);
				} else if (a != null && a.getId() == CONNECTION_ATTRIBUTE_IDENTIFIER_REPOSITORY) {
					connectionAttributesToBeRemoved.add(a);
				} else if (a != null && a.getId() == CONNECTION_ATTRIBUTE_IDENTIFIER_PORT) {
					connectionAttributesToBeRemoved.add(a);
				}
			}
			for (ConnectionAttribute a : connectionAttributesToBeRemoved) {
				connectionAttributes.remove(a);
			}
			// Appends in case order: storage type, storage URL, storage parameters, schema, table,
			// columns. Adding an entry means adding a case with the next number before the
			// default.
			for (int i = 0;; i++) {
				int id = ATTRIBUTE_IDENTIFIER_INVALID;
				String name = null;
				String description = null;
				List<String> listValues = null;
				int type = 2;
				boolean isMandatory = false;
				String defaultValue = null;
				switch (i) {
				case 0:
					// The storage type id is 7, the one Express later removes together with the
					// storage URL (8) and parameters (9).
					id = CONNECTION_ATTRIBUTE_IDENTIFIER_DRIVER_TYPE;
					name = CONNECTION_ATTRIBUTE_NAME_DRIVER_TYPE;
					description = "Type of remote repository";
					// Arrays.asList gives a fixed-size list backed by the driver's array, so the
					// choices can't be added to or removed through it.
					listValues = Arrays.asList(Driver.PROPERTY_DRIVER_TYPE_VALUES);
					// The only mandatory ICS entry and the only one with a default, LOCAL; every
					// other entry stays optional with no default.
					isMandatory = true;
					defaultValue = "LOCAL";
					break;
				case 1:
					id = CONNECTION_ATTRIBUTE_IDENTIFIER_DRIVER_URL;
					name = CONNECTION_ATTRIBUTE_NAME_DRIVER_URL;
					description = "URL of remote repository";
					break;
				case 2:
					id = CONNECTION_ATTRIBUTE_IDENTIFIER_DRIVER_PARAMETERS;
					name = CONNECTION_ATTRIBUTE_NAME_DRIVER_PARAMETERS;
					description = "Parameters used for accessing remote repository (list of <key>=<values> seperated by semi-colons)";
					break;
				case 3:
					id = CONNECTION_ATTRIBUTE_IDENTIFIER_SCHEMA;
					name = CONNECTION_ATTRIBUTE_NAME_SCHEMA;
					description = "Schema name of the SCT file(s) to create";
					break;
				case 4:
					id = CONNECTION_ATTRIBUTE_IDENTIFIER_TABLE;
					name = CONNECTION_ATTRIBUTE_NAME_TABLE;
					description = "Table name of the SCT file(s) to create";
					break;
				case 5:
					id = CONNECTION_ATTRIBUTE_IDENTIFIER_COLUMNS;
					name = CONNECTION_ATTRIBUTE_NAME_COLUMNS;
					description = "List of the columns and their types of the SCT file(s) to create";
					break;
				default:
					// Ends the loop once i reaches 6, with all six appended after the inherited
					// entries that survived removal.
					return connectionAttributes;
				}
				ConnectionAttribute a = new ConnectionAttribute();
				a.setId(id);
				a.setName(name);
				a.setDescription(description);
				a.setMandatory(isMandatory);
				a.setDefaultValue(defaultValue);
				// Set on every ICS entry, null for all but the storage type.
				a.setListValues(listValues);
				a.setType(type);
				connectionAttributes.add(a);
			}
		}

		/* (non-Javadoc)
		 * @see com.valmeto.cloud.api.adapter.metadata.IRegistrationInfo#getName()
		 */
		public String getName() {
			this.initialize();
			String t0 = "->", t1 = "getName()";
			this.log(t0, t1);
			String r = M_szName;
			this.log("<-", t1 + ": " + r);
			return r;
		}

		/* (non-Javadoc)
		 * @see com.valmeto.cloud.api.adapter.metadata.IRegistrationInfo#getPluginDescription()
		 */
		public String getPluginDescription() {
			this.initialize();
			String t0 = "->", t1 = "getPluginDescription()";
			this.log(t0, t1);
			String r = M_szDescription;
			this.log("<-", t1 + ": " + r);
			return r;
		}

		/* (non-Javadoc)
		 * @see com.valmeto.cloud.api.adapter.metadata.IRegistrationInfo#getPluginShortName()
		 */
		public String getPluginShortName() {
			this.initialize();
			String t0 = "->", t1 = "getPluginShortName()";
			this.log(t0, t1);
			String r = M_szShortName;
			this.log("<-", t1 + ": " + r);
			return r;
		}

		/* (non-Javadoc)
		 * @see com.valmeto.cloud.api.adapter.metadata.IRegistrationInfo#getPluginUUID()
		 */
		public UUID getPluginUUID() {
			this.initialize();
			String t0 = "->", t1 = "getPluginUUID()";
			this.log(t0, t1);
			UUID r = UUID.fromString(M_szUUID);
			this.log("<-", t1 + ": " + M_szUUID);
			return r;
		}
	}

	/*
	 * These are the marker id values for attributes.
	 */
	static final int ATTRIBUTE_IDENTIFIER_INVALID = -1;
	/**
	 * Ids count up from this start value so every connection, record, field and operation
	 * attribute gets a distinct number; -1 marks a switch case that produced no attribute.
	 */
	static final int ATTRIBUTE_IDENTIFIER_START = 1;

	/*
	 * These are the connection attributes id values used to create SCT file
	 * objects.
	 */
	static final int CONNECTION_ATTRIBUTE_IDENTIFIER_UID = ATTRIBUTE_IDENTIFIER_START;
	/**
	 * Each id is the previous plus one: UID 1, PWD 2, URL 3, REPOSITORY 4, PORT 5, TEMP 6,
	 * DRIVER_TYPE 7, DRIVER_URL 8, DRIVER_PARAMETERS 9, SCHEMA 10, TABLE 11, COLUMNS 12, FILE 13.
	 * Inserting a constant mid-chain renumbers all that follow it.
	 */
	static final int CONNECTION_ATTRIBUTE_IDENTIFIER_PWD = CONNECTION_ATTRIBUTE_IDENTIFIER_UID + 1;
	static final int CONNECTION_ATTRIBUTE_IDENTIFIER_URL = CONNECTION_ATTRIBUTE_IDENTIFIER_PWD + 1;
	static final int CONNECTION_ATTRIBUTE_IDENTIFIER_REPOSITORY = CONNECTION_ATTRIBUTE_IDENTIFIER_URL + 1;
	static final int CONNECTION_ATTRIBUTE_IDENTIFIER_PORT = CONNECTION_ATTRIBUTE_IDENTIFIER_REPOSITORY + 1;
	static final int CONNECTION_ATTRIBUTE_IDENTIFIER_TEMP = CONNECTION_ATTRIBUTE_IDENTIFIER_PORT + 1;
	static final int CONNECTION_ATTRIBUTE_IDENTIFIER_DRIVER_TYPE = CONNECTION_ATTRIBUTE_IDENTIFIER_TEMP + 1;
	static final int CONNECTION_ATTRIBUTE_IDENTIFIER_DRIVER_URL = CONNECTION_ATTRIBUTE_IDENTIFIER_DRIVER_TYPE + 1;
	static final int CONNECTION_ATTRIBUTE_IDENTIFIER_DRIVER_PARAMETERS = CONNECTION_ATTRIBUTE_IDENTIFIER_DRIVER_URL + 1;
	static final int CONNECTION_ATTRIBUTE_IDENTIFIER_SCHEMA = CONNECTION_ATTRIBUTE_IDENTIFIER_DRIVER_PARAMETERS + 1;
	static final int CONNECTION_ATTRIBUTE_IDENTIFIER_TABLE = CONNECTION_ATTRIBUTE_IDENTIFIER_SCHEMA + 1;
	static final int CONNECTION_ATTRIBUTE_IDENTIFIER_COLUMNS = CONNECTION_ATTRIBUTE_IDENTIFIER_TABLE + 1;
	static final int CONNECTION_ATTRIBUTE_IDENTIFIER_FILE = CONNECTION_ATTRIBUTE_IDENTIFIER_COLUMNS + 1;

	/**
	 * The chain continues past FILE: record access is 14 and field nullable 15.
	 */
	static final int RECORD_ATTRIBUTE_IDENTIFIER_ACCESSABLE = CONNECTION_ATTRIBUTE_IDENTIFIER_FILE + 1;
	static final int FIELD_ATTRIBUTE_IDENTIFIER_NULLABLE = RECORD_ATTRIBUTE_IDENTIFIER_ACCESSABLE + 1;

	/*
	 * These are the operations id values used to add associated attributes.
	 */
	static final int OPERATION_ATTRIBUTE_IDENTIFIER_SCHEMA = FIELD_ATTRIBUTE_IDENTIFIER_NULLABLE + 1;
	/**
	 * Operation ids run on from 16 (schema) to 20 (maximum rows per partition), so they never
	 * collide with the connection, record or field ids.
	 */
	static final int OPERATION_ATTRIBUTE_IDENTIFIER_TABLE = OPERATION_ATTRIBUTE_IDENTIFIER_SCHEMA + 1;
	static final int OPERATION_ATTRIBUTE_IDENTIFIER_MAXROWS = OPERATION_ATTRIBUTE_IDENTIFIER_TABLE + 1;
	static final int OPERATION_ATTRIBUTE_IDENTIFIER_LOAD_MAXIMUM_CONCURRENCY = OPERATION_ATTRIBUTE_IDENTIFIER_MAXROWS + 1;
	static final int OPERATION_ATTRIBUTE_IDENTIFIER_LOAD_MAXIMUM_ROWS = OPERATION_ATTRIBUTE_IDENTIFIER_LOAD_MAXIMUM_CONCURRENCY + 1;

	/*
	 * These are the connection attributes names used to create SCT file
	 * objects.
	 */
	static final String CONNECTION_ATTRIBUTE_NAME_UID = StandardAttributes.username.getName();
	/**
	 * Username, password and connection URL use the names defined by StandardAttributes; the rest
	 * are labels of this plugin.
	 */
	static final String CONNECTION_ATTRIBUTE_NAME_PWD = StandardAttributes.password.getName();
	static final String CONNECTION_ATTRIBUTE_NAME_URL = StandardAttributes.connectionUrl.getName();
	static final String CONNECTION_ATTRIBUTE_NAME_REPOSITORY = "Repository";
	static final String CONNECTION_ATTRIBUTE_NAME_PORT = "Service port";
	static final String CONNECTION_ATTRIBUTE_NAME_TEMP = "Temporary directory";
	static final String CONNECTION_ATTRIBUTE_NAME_DRIVER_TYPE = "Storage connection type";
	static final String CONNECTION_ATTRIBUTE_NAME_DRIVER_URL = "Storage URL";
	static final String CONNECTION_ATTRIBUTE_NAME_DRIVER_PARAMETERS = "Storage parameters";
	static final String CONNECTION_ATTRIBUTE_NAME_SCHEMA = "Schema";
	static final String CONNECTION_ATTRIBUTE_NAME_TABLE = "Table";
	static final String CONNECTION_ATTRIBUTE_NAME_COLUMNS = "Columns";
	static final String CONNECTION_ATTRIBUTE_NAME_FILE = "File";

	/*
	 * These are the record attribute name and value strings.
	 */
	static final String RECORD_ATTRIBUTE_NAME_ACCESSABLE = "Access";
	/**
	 * The two choices offered for the Access record attribute, in this order.
	 */
	static final String RECORD_ATTRIBUTE_VALUE_READONLY = "READ-ONLY";
	static final String RECORD_ATTRIBUTE_VALUE_READWRITE = "UPDATABLE";

	/*
	 * These are the field attribute name and value strings.
	 */
	static final String FIELD_ATTRIBUTE_NAME_NULLABLE = "Nullable";
	static final String FIELD_ATTRIBUTE_VALUE_NULLABLE = "Y";
	static final String FIELD_ATTRIBUTE_VALUE_NONULLS = "N";

	/*
	 * These are the operations name strings.
	 */
	static final String OPERATION_ATTRIBUTE_NAME_SCHEMA = "Schema";
	/**
	 * Same text as the connection Schema and Table names, but paired with operation ids 16 and 17.
	 */
	static final String OPERATION_ATTRIBUTE_NAME_TABLE = "Table";
	static final String OPERATION_ATTRIBUTE_NAME_MAXROWS = "Maximum rows"; 
	static final String OPERATION_ATTRIBUTE_NAME_MAXCONCURRENCY = "Maximum concurrent loaders"; 
	static final String OPERATION_ATTRIBUTE_NAME_MAXPARTITIONROWS = "Maximum rows per partition"; 

	/**
	 * This constructor creates a new instance.
	 * @param parent The parent <code>Plugin</code> object.
	 */
	RegistrationInfo(Plugin parent) {
		// The parent goes to Logger.Loggable before any logging; a null parent is logged as the
		// text null rather than dereferenced.
		super(parent);
		String t0 = "->", t1 = "RegistrationInfo(" + (parent == null ? "null" : parent.getID()) + ")";
		this.log(t0, t1);
		this.log("<-", "RegistrationInfo()");
	}

	/**
	 * This method returns a <code>List</code> of <code>ConnectionAttribute</code>
	 * objects used to create SCT file objects.
	 * @return A list of <code>ConnectionAttribute</code> objects.
	 * @see com.valmeto.cloud.api.adapter.metadata.IRegistrationInfo#getConnectionAttributes()
	 */
	public List<ConnectionAttribute> getConnectionAttributes() {
		// Each public getter calls initialize() first, so getPlugin() is set before anything else
		// runs.
		this.initialize();
		String t0 = "->", t1 = "getConnectionAttributes()";
		this.log(t0, t1);
		List<ConnectionAttribute> r = null;
		try {
			r = new ArrayList<ConnectionAttribute>();
			// Each pass fills the locals from one switch case and appends one attribute; the first
			// i without a case ends the loop.
			for (int i = 0;; i++) {
				int id = ATTRIBUTE_IDENTIFIER_INVALID;
				String name = null;
				String description = null;
				// Every entry starts as type code 2 and optional; case 1 switches to 32 and case 4
				// to 1.
				int type = 2;
				boolean isMandatory = false;
				String defaultValue = null;
				switch (i) {
				case 0:
					id = CONNECTION_ATTRIBUTE_IDENTIFIER_UID;
					name = CONNECTION_ATTRIBUTE_NAME_UID;
					description = "Database username";
					isMandatory = true;
					break;
				case 1:
					id = CONNECTION_ATTRIBUTE_IDENTIFIER_PWD;
					name = CONNECTION_ATTRIBUTE_NAME_PWD;
					description = "Database user password";
					type = 32;
					break;
				case 2:
					id = CONNECTION_ATTRIBUTE_IDENTIFIER_URL;
					name = CONNECTION_ATTRIBUTE_NAME_URL;
					description = "JDBC URL";
					isMandatory = true;
					break;
				case 3:
					id = CONNECTION_ATTRIBUTE_IDENTIFIER_REPOSITORY;
					name = CONNECTION_ATTRIBUTE_NAME_REPOSITORY;
					description = "Directory or folder for the querying or creation of SCT files (often known as repository)";
					isMandatory = true;
					break;
				case 4:
					id = CONNECTION_ATTRIBUTE_IDENTIFIER_PORT;
					name = CONNECTION_ATTRIBUTE_NAME_PORT;
					description = "Service port of the FAS server used for registering SCT files";
					type = 1;
					isMandatory = true;
					break;
				default:
					// Checked only when assertions are enabled: each case before the default added
					// exactly one entry, so the count equals i, here 5.
					assert (i == r.size());
					return r;
				}
				ConnectionAttribute a = new ConnectionAttribute();
				a.setId(id);
				a.setName(name);
				a.setDescription(description);
				a.setMandatory(isMandatory);
				a.setType(type);
				a.setDefaultValue(defaultValue);
				r.add(a);
			}
		} catch (Exception e) {
			// On any failure the partly built list is dropped and null is returned instead of an
			// exception, unlike the other list getters.
			r = null;
			this.log(t1, e);
		} finally {
			// Runs also for the return inside the loop, so the exit log shows the finished list,
			// or only the method name after a failure.
			this.log("<-", t1 + (r == null ? "" : ": " + this.buildConnectionAttributesString(r)));
		}
		return r;
	}

	/* (non-Javadoc)
	 * @see com.valmeto.cloud.api.adapter.metadata.IRegistrationInfo#getFieldAttributes()
	 */
	public final List<FieldAttribute> getFieldAttributes() throws MetadataReadException {
		this.initialize();
		String t0 = "->", t1 = "getFieldAttributes()";
		this.log(t0, t1);
		List<FieldAttribute> r = null;
		try {
			// Holds a single Nullable field attribute; its description names the Y/N values.
			r = new ArrayList<FieldAttribute>();
			for (int i = 0;; i++) {
				int id = ATTRIBUTE_IDENTIFIER_INVALID;
				String name = null;
				String description = null;
				switch (i) {
				case 0:
					id = FIELD_ATTRIBUTE_IDENTIFIER_NULLABLE;
					name = FIELD_ATTRIBUTE_NAME_NULLABLE;
					description = "Column is nullable or not (Y/N)";
					break;
				default:
					// Only reached at i equal to 1, after the single entry was added.
					assert (i == r.size());
					return r;
				}
				FieldAttribute a = new FieldAttribute();
				a.setId(id);
				a.setName(name);
				a.setDescription(description);
				r.add(a);
			}
		} catch (Exception e) {
			r = null;
			this.log(t1, e);
			// Wraps the cause in MetadataReadException; the finally block logs the exit before the
			// exception leaves the method.
			throw new MetadataReadException(e);
		} finally {
			this.log("<-", t1 + (r == null ? "" : ": " + this.buildFieldAttributesString(r)));
		}
	}

	/* (non-Javadoc)
	 * @see com.valmeto.cloud.api.adapter.metadata.IRegistrationInfo#getName()
	 */
	public String getName() {
		this.initialize();
		String t0 = "->", t1 = "getName()";
		this.log(t0, t1);
		// Base values; ICS and Express each override this getter to return their own constants.
		String r = M_szName;
		this.log("<-", t1 + ": " + r);
		return r;
	}

	/* (non-Javadoc)
	 * @see com.valmeto.cloud.api.adapter.metadata.IRegistrationInfo#getPluginDescription()
	 */
	public String getPluginDescription() {
		this.initialize();
		String t0 = "->", t1 = "getPluginDescription()";
		this.log(t0, t1);
		String r = M_szDescription;
		this.log("<-", t1 + ": " + r);
		return r;
	}

	/* (non-Javadoc)
	 * @see com.valmeto.cloud.api.adapter.metadata.IRegistrationInfo#getPluginShortName()
	 */
	public String getPluginShortName() {
		this.initialize();
		String t0 = "->", t1 = "getPluginShortName()";
		this.log(t0, t1);
		String r = M_szShortName;
		this.log("<-", t1 + ": " + r);
		return r;
	}

	/* (non-Javadoc)
	 * @see com.valmeto.cloud.api.adapter.metadata.IRegistrationInfo#getPluginUUID()
	 */
	public UUID getPluginUUID() {
		this.initialize();
		String t0 = "->", t1 = "getPluginUUID()";
		this.log(t0, t1);
		UUID r = UUID.fromString(M_szUUID);
		this.log("<-", t1 + ": " + M_szUUID);
		return r;
	}

	/* (non-Javadoc)
	 * @see com.valmeto.cloud.api.adapter.metadata.IRegistrationInfo#getReadOperationAttributes()
	 */
	public final List<RecordAttribute> getReadOperationAttributes() throws MetadataReadException {
		this.initialize();
		String t0 = "->", t1 = "getReadOperationAttributes()";
		this.log(t0, t1);
		List<RecordAttribute> r = null;
		try {
			// Read operations get just the two shared design-time entries, schema and table; a
			// null from the helper becomes an empty list.
			r = this.getOperationAttributes();
			if (r == null)
				r = new ArrayList<RecordAttribute>();
		} catch (Exception e) {
			r = null;
			this.log(t1, e);
			throw new MetadataReadException(e);
		} finally {
			this.log("<-", t1 + (r == null ? "" : ": " + this.buildRecordAttributesString(r)));
		}
		return r;
	}

	/* (non-Javadoc)
	 * @see com.valmeto.cloud.api.adapter.metadata.IRegistrationInfo#getRecordAttributes()
	 */
	public final List<RecordAttribute> getRecordAttributes() throws MetadataReadException {
		this.initialize();
		String t0 = "->", t1 = "getRecordAttributes()";
		this.log(t0, t1);
		List<RecordAttribute> r = null;
		try {
			r = new ArrayList<RecordAttribute>();
			for (int i = 0;; i++) {
				int id = ATTRIBUTE_IDENTIFIER_INVALID;
				String name = null;
				String description = null;
				// Every record attribute is a STRING with no default.
				String datatype = "STRING";
				String defaultValue = null;
				List<String> listValues = null;
				switch (i) {
				case 0:
					id = RECORD_ATTRIBUTE_IDENTIFIER_ACCESSABLE;
					name = RECORD_ATTRIBUTE_NAME_ACCESSABLE;
					description = "Table is read-only or updatable";
					// A fresh list per call, holding READ-ONLY then UPDATABLE as the allowed
					// values.
					listValues = new ArrayList<String>();
					listValues.add(RECORD_ATTRIBUTE_VALUE_READONLY);
					listValues.add(RECORD_ATTRIBUTE_VALUE_READWRITE);
					break;
				default:
					assert (i == r.size());
					return r;
				}
				// DESIGNTIME scope, unlike the RUNTIME entries that only write operations add.
				RecordAttribute a = new RecordAttribute(RecordAttributeScope.DESIGNTIME);
				a.setId(id);
				a.setName(name);
				a.setDescription(description);
				a.setDatatype(datatype);
				a.setDefaultValue(defaultValue);
				a.setListOfValues(listValues);
				r.add(a);
			}
		} catch (Exception e) {
			r = null;
			this.log(t1, e);
			throw new MetadataReadException(e);
		} finally {
			this.log("<-", t1 + (r == null ? "" : ": " + this.buildRecordAttributesString(r)));
		}
	}

	/* (non-Javadoc)
	 * @see com.valmeto.cloud.api.adapter.metadata.IRegistrationInfo#getTransformationAttributes(com.valmeto.cloud.api.adapter.metadata.TransformationInfo)
	 */
	public final List<RecordAttribute> getTransformationAttributes(TransformationInfo info) throws MetadataReadException {
		this.initialize();
		String t0 = "->", t1 = "getTransformationAttributes()";
		this.log(t0, t1);
		// Returns null and never reads info: no transformation attributes are declared.
		List<RecordAttribute> r = null;
		this.log("<-", t1 + ": " + r);
		return r;
	}

	/* (non-Javadoc)
	 * @see com.valmeto.cloud.api.adapter.metadata.IRegistrationInfo#getTransformationOperations()
	 */
	public final List<TransformationInfo> getTransformationOperations() {
		this.initialize();
		String t0 = "->", t1 = "getTransformationOperations()";
		this.log(t0, t1);
		// Returns null: no transformation operations are declared.
		List<TransformationInfo> r = null;
		this.log("<-", t1 + ": " + r);
		return r;
	}

	/* (non-Javadoc)
	 * @see com.valmeto.cloud.api.adapter.metadata.IRegistrationInfo#getTypeSystem()
	 */
	public final ITypeSystem getTypeSystem() {
		this.initialize();
		String t0 = "->", t1 = "getTypeSystem()";
		this.log(t0, t1);
		// A new TypeSystem is built on each call from the plugin that initialize() ensured.
		TypeSystem r = new TypeSystem(this.getPlugin());
		this.log("<-", t1 + ": " + r.getID());
		return r;
	}

	/* (non-Javadoc)
	 * @see com.valmeto.cloud.api.adapter.metadata.IRegistrationInfo#getWriteOperationAttributes()
	 */
	public final List<RecordAttribute> getWriteOperationAttributes() throws MetadataReadException {
		this.initialize();
		String t0 = "->", t1 = "getWriteOperationAttributes()";
		this.log(t0, t1);
		List<RecordAttribute> r = null;
		try {
			// Starts from the schema and table entries, then appends the runtime-only entries
			// below.
			r = this.getOperationAttributes();
			if (r == null)
				r = new ArrayList<RecordAttribute>();
			for (int i = 0;; i++) {
				int id = ATTRIBUTE_IDENTIFIER_INVALID;
				String name = null;
				String description = null;
				String datatype = "STRING";
				String defaultValue = null;
				switch (i) {
				case 0:
					// When isExpress() is true both cases leave id at -1 and add nothing, so
					// Express gets 2 entries and the other variants 4.
					if (!this.isExpress()) {
						id = OPERATION_ATTRIBUTE_IDENTIFIER_LOAD_MAXIMUM_CONCURRENCY;
						name = OPERATION_ATTRIBUTE_NAME_MAXCONCURRENCY;
						description = "Maximum number of rows per SCT file created";
						datatype = "NUMBER";
					}
					break;
				case 1:
					if (!this.isExpress()) {
						id = OPERATION_ATTRIBUTE_IDENTIFIER_LOAD_MAXIMUM_ROWS;
						name = OPERATION_ATTRIBUTE_NAME_MAXPARTITIONROWS;
						description = "Maximum number of rows per SCT file created";
						datatype = "NUMBER";
					}
					break;
				// No size assert here, since the list starts with two entries and a case may add
				// nothing.
				default:
					return r;
				}
				// Skips any case that left the id at the -1 marker.
				if (id != ATTRIBUTE_IDENTIFIER_INVALID) {
					// RUNTIME scope and explicitly optional, unlike the design-time schema and
					// table entries.
					RecordAttribute a = new RecordAttribute(RecordAttributeScope.RUNTIME);
					a.setId(id);
					a.setName(name);
					a.setDescription(description);
					a.setDatatype(datatype);
					a.setDefaultValue(defaultValue);
					a.setMandatory(false);
					r.add(a);
				}
			}
		} catch (Exception e) {
			r = null;
			this.log(t1, e);
			throw new MetadataReadException(e);
		} finally {
			this.log("<-", t1 + (r == null ? "" : ": " + this.buildRecordAttributesString(r)));
		}
	}

	/**
	 * This method returns a <code>List</code> of <code>RecordAttribute</code>
	 * objects used to create both read and write operations.
	 * @return A list of <code>RecordAttribute</code> objects.
	 * @throws Exception Generated while building the attributes.
	 */
	private final List<RecordAttribute> getOperationAttributes() throws Exception {
		// Builds a new list on each call, so read and write callers can add to their own copies
		// without touching each other's.
		List<RecordAttribute> r = new ArrayList<RecordAttribute>();
		for (int i = 0;; i++) {
			int id = ATTRIBUTE_IDENTIFIER_INVALID;
			String name = null;
			String description = null;
			switch (i) {
			case 0:
				id = OPERATION_ATTRIBUTE_IDENTIFIER_SCHEMA;
				name = OPERATION_ATTRIBUTE_NAME_SCHEMA;
				description = "Name of the schema";
				break;
			case 1:
				id = OPERATION_ATTRIBUTE_IDENTIFIER_TABLE;
				name = OPERATION_ATTRIBUTE_NAME_TABLE;
				description = "Name of the table";
				break;
			default:
				// With two cases, the list holds exactly 2 entries when i reaches 2.
				assert (i == r.size());
				return r;
			}
			// Design-time STRING entries with no default and no value list.
			RecordAttribute a = new RecordAttribute(RecordAttributeScope.DESIGNTIME);
			a.setId(id);
			a.setName(name);
			a.setDescription(description);
			a.setDatatype("STRING");
			a.setDefaultValue(null);
			a.setListOfValues(null);
			r.add(a);
		}
	}

	/**
	 * Lazily attaches a new Plugin when none is set, so every getter can work even on an object
	 * built without one.
	 */
	final void initialize() {
		if (this.getPlugin() == null)
			this.setPlugin(new Plugin());
	}
}
