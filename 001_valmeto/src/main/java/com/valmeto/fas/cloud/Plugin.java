package com.valmeto.fas.cloud;

import com.valmeto.cloud.api.adapter.common.ELogMsgLevel;
import com.valmeto.cloud.api.adapter.common.ILogger;
import com.valmeto.cloud.api.adapter.common.OperationContext;
import com.valmeto.cloud.api.adapter.connection.IConnection;
import com.valmeto.cloud.api.adapter.metadata.Capability;
import com.valmeto.cloud.api.adapter.metadata.IMetadata;
import com.valmeto.cloud.api.adapter.metadata.IRegistrationInfo;
import com.valmeto.cloud.api.adapter.plugin.IPlugin;
import com.valmeto.cloud.api.adapter.plugin.PluginVersion;
import com.valmeto.cloud.api.adapter.runtime.IRead;
import com.valmeto.cloud.api.adapter.runtime.IWrite;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry point for the platform. Each component is created once on first request and then returned
 * again.
 */
public class Plugin extends Logger.Loggable implements IPlugin
{
	//
	// debug flag
	//
	
	private static final boolean M_bDebug = false;
	
	//
	// test logger for testing/debugging purposes 
	//

	static ILogger M_TestLogger = null;

	/**
	 * Copied from the static field when the plugin is constructed. Later changes to M_TestLogger
	 * do not reach existing plugins.
	 */
	private ILogger m_TestLogger = null;
	
	//
	// logging interface given by platform
	//
	
	private ILogger m_Logger = null;

	//
	// given interface implementations
	//

	private Connection         m_Connection         = null;
	private Metadata           m_Metadata           = null;
	private RegistrationInfo   m_RegistrationInfo   = null;
	private OperationContext   m_Context            = null;
	private PluginVersion      m_Version            = null;
	private Read   			   m_Reader             = null;
	private Write  			   m_Writer             = null;

	//
	// directory containing the plugin .jar
	//
	
	private String m_szRoot = null;
	
	//
	// plugin display name for logging purposes
	//
	
	private String m_szName = "Stem Plugin";
	
	//
	// get the operation context (READ or WRITE)
	//
	
	final OperationContext getContext()
	{
		// A context that was never set, or set to null, is treated as READ.
		return (m_Context == null) ? OperationContext.READ : m_Context;
	}
	
	//
	// get the directory containing the plugin .jar
	//
	
	final String getRoot()
	{
		return m_szRoot;
	}

	//
	// log specified message at specified level to product logger (if set) and test logger (if set and different) with message prefix
	//
	
	final void log(final String szPrefix, final String szID, final ELogMsgLevel level, final String szText)
	{
		synchronized ( this )
		{
			// Messages are dropped until a logger is set. The test logger gets a copy only when it
			// differs from the product logger, so lines are not written twice. Its copy uses the
			// plugin name as the prefix and folds the original prefix into the text.
			if ( m_Logger != null )
			{
				m_Logger.logMessage((szPrefix == null) ? "" : szPrefix, (szID == null) ? "  " : szID, level, szText);

				if ( m_TestLogger != null && m_TestLogger != m_Logger )
					m_TestLogger.logMessage(m_szName, (szID == null) ? "  " : szID, level, ((szPrefix == null) ? "" : (szPrefix + ":")) + szText);
			}
		}
	}

	//
	// log specified message to test logger (if set) and product logger (if set) with message prefix at trace level
	//
	
	final void log(final Logger.Loggable obj, final String szPrefix, final String szText)
	{
		log(szPrefix, (obj == null) ? "" : obj.getID(), ELogMsgLevel.TRACE, szText);
	}

	//
	// log exception message to test logger (if set) and product logger (if set) with message prefix
	//

	final String log(final Logger.Loggable obj, final String szPrefix, final Exception ex)
	{
		// Returns the raw message, which can be null. The logged text instead gets a fallback and,
		// for SQLExceptions, a "[state]" prefix.
		String szException = ex.getMessage();

		final String szRetVal = szException;

		if ( szException == null )
	        szException = new String("no message returned (" + ex.toString() + ")");
		
		if ( ex instanceof SQLException )
		{
	        final String szSqlState = ((SQLException)ex).getSQLState();
	        
	        if ( szSqlState != null )
				szException = new String("[" + szSqlState + "]" + szException);
		}

		log("**", (obj == null) ? "" : obj.getID(), ELogMsgLevel.ERROR, szPrefix + ": " + ((szException == null) ? "no message returned" : szException));

		return szRetVal;
	}
	
	//
	// default constructor
	//
	
	public Plugin()
	{
		super(null);
		
		try
		{
			m_TestLogger = M_TestLogger;
			// Starting with the test logger lets constructor messages be logged. setLogger
			// replaces it only while the two are still the same.
			m_Logger     = m_TestLogger;
		}
		catch ( Exception e )
		{
		}
		
		setPlugin(this);
		
		log(this, "->", "Plugin()");
		
		try
		{
			// The code source's parent directory, that is, the folder holding the jar. It is null
			// if that path is not a readable directory or any lookup step throws.
			m_szRoot = new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile().getAbsolutePath();
			
			if ( !new File(m_szRoot).isDirectory() || !new File(m_szRoot).canRead() )
				m_szRoot = null;
		}
		catch ( Exception ex )
		{
			m_szRoot = null;
		}
		
		log(this, "<-", "Plugin()" + ": " + m_szRoot);
	}

	//
	// get an array of capabilities supported
	//	
	
	public final List<Capability> getCapabilities()
	{
		log(this, "->", "getCapabilities()");

		final List<Capability> capabilities = new ArrayList<Capability>();

		// ICSPlugin instances advertise writing only.
		if ( !(this instanceof ICSPlugin) )
		{
			capabilities.add(Capability.MULTI_OBJECT_READ );
			capabilities.add(Capability.SINGLE_OBJECT_READ);
		}
		
		capabilities.add(Capability.SINGLE_OBJECT_WRITE);
		
		log(this, "<-", "getCapabilities()");

		return capabilities;
	}

	//
	// get the (singleton) connection implementation that this "plugin" supports
	//
	
	public final IConnection getConnection()
	{
		log(this, "->", "getConnection()");
		
		if ( m_Connection == null )
			m_Connection = new Connection(this);

		log(this, "<-", "getConnection(): " + m_Connection.getID());

		return m_Connection;
	}

	//
	// get the (singleton) metadata implementation that this "plugin" supports
	//

	public final IMetadata getMetadata(final IConnection connection)
	{
		log(this, "->", "getMetadata(" + ((connection == null) ? "null" : ((Connection)connection).getID()) + ")");

		// The first connection passed wins, and later calls ignore their argument. The cast throws
		// for a connection of any other class. Reader and writer follow the same rule.
		if ( m_Metadata == null )
			m_Metadata = new Metadata(this, (Connection)connection);

		log(this, "<-", "getMetadata(): " + m_Metadata.getID());

		return m_Metadata;
	}

	//
	// get the (singleton) registration-info implementation that this "plugin" supports
	//

	public final IRegistrationInfo getRegistrationInfo()
	{
		log(this, "->", "getRegistrationInfo()");

		if ( m_RegistrationInfo == null )
		{
			// Express is tested before ICS, so a class that is both gets the Express info. The
			// short name set below is used in test-logger output from then on.
			if ( this instanceof ExpressPlugin )
				m_RegistrationInfo = new RegistrationInfo.Express(this);
			else if ( this instanceof ICSPlugin )
				m_RegistrationInfo = new RegistrationInfo.ICS(this);
			else
				m_RegistrationInfo = new RegistrationInfo(this);
			
			m_szName = m_RegistrationInfo.getPluginShortName();
		}

		log(this, "<-", "getRegistrationInfo(): " + m_RegistrationInfo.getID());

		return m_RegistrationInfo;
	}

	//
	// get the (singleton) reader implementation that this "plugin" supports
	//

	public final IRead getReader(final IConnection connection)
	{
		log(this, "->", "getReader(" + ((connection == null) ? "null" : ((Connection)connection).getID()) + ")");

		if ( m_Reader == null )
			m_Reader = new Read(this, (Connection)connection);

		log(this, "<-", "getReader(): " + m_Reader.getID());

		return m_Reader;
	}

	//
	// create (singleton) instance of plugin-version object describing plugin version
	//
	
	public final PluginVersion getVersion()
	{
		log(this, "->", "PluginVersion()");

		if ( m_Version == null )
			m_Version = new PluginVersion(1, 0, 1);

		log(this, "<-", "PluginVersion(): " + m_Version);
		
		return m_Version;
	}

	//
	// get the (singleton) writer implementation that this "plugin" supports
	//

	public final IWrite getWriter(final IConnection connection)
	{
		log(this, "->", "getWriter(" + ((connection == null) ? "null" : ((Connection)connection).getID()) + ")");
		
		if ( m_Writer == null )
			m_Writer = new Write(this, (Connection)connection);

		log(this, "<-", "getWriter(): " + m_Writer);

		return m_Writer;
	}

	//
	// the platform sets the "context" (READ or WRITE) when needed
	//
	
	public final void setContext(final OperationContext context)
	{
		log(this, "->", "setContext(" + ((context == null) ? "null" : context) + ")");

		m_Context = context;
		
		log(this, "<-", "setContext()");
	}

	//
	// the platform sets its logging interface
	//

	public final void setLogger(final ILogger logger)
	{
		log(this, "->", "setLogger(" + ((logger == null) ? "null" : logger) + ")");
		
		synchronized (this)
		{
			// Once a different logger is installed, further calls change nothing.
			if ( m_Logger == m_TestLogger )
				m_Logger = logger;
		}
		
		log(this, "<-", "setLogger()");
	}

}
