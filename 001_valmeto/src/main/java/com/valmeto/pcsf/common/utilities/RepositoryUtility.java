package com.valmeto.pcsf.common.utilities;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.logclient.LogServiceLogger;
import com.valmeto.pcsf.common.protocol.client.DomainInfo;
import com.valmeto.pcsf.common.threads.PCSFThreadGroup;
import com.valmeto.pcsf.metadata.NodeRef;
import com.valmeto.powercenter.sdk.SDKException;
import com.valmeto.powercenter.sdk.repository.IUtilsCommon;
import com.valmeto.powercenter.sdkint.repository.IClientRepository;
import com.valmeto.powercenter.sdkint.repository.ILocaleManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class RepositoryUtility
{
	/**
	 * Resolves to two levels above the working directory, then bin.
	 */
	private static final String REL_PATH_TO_LOCALE_DIR = ".."+File.separatorChar+".."+File.separatorChar+"bin";
	/**
	 * Computed once at class load from the working directory at that time.
	 */
	public static final String LOCALE_PATH = System.getProperty( "user.dir" )+
												File.separatorChar+REL_PATH_TO_LOCALE_DIR;
	private static final String PCSF_REPOSITORY_UTILITY = "PcsfRepositoryUtility";
	private static final int NO_RETRY = 0;

	/**
	 * Initializes ILocaleManager and IClientRepository with LOCALE_PATH.
	 * On failure, logs a fatal message and aborts Tomcat.
	 */		
	public static void init()
	{
		// The locale manager is initialised before the client repository; if either throws
		// anything, the rest is skipped and the server is aborted.
		try
		{
			ILocaleManager.init( LOCALE_PATH );
			IClientRepository.init( LOCALE_PATH );
		}
		catch( Throwable th )
		{
			String[] args = { th.getMessage() };
			InfaMessage msg = PcsfMsg.getInfaMessage( PcsfMsg.REPOSITORY_UTILITY_INIT_FAILED, args );
			LogServiceLogger.fatal( msg, th );
			PCSFThreadGroup.abortTomcat();
		}
	}

	/**
	 * Calls IClientRepository.deinit
	 */
	public static void deinit()
	{
		// SDK failures on shutdown are ignored.
		try
		{
			IClientRepository.deinit();
		}
		catch( SDKException de )
		{
		}
	}
	
	/**
	 * Constructs the GatewayInfo list from the given PCSF NodeRef list.
	 * 
	 * @param gateways List of PCSF NodeRef.
	 * @return List containing the GatewayInfo objects.
	 * @see com.valmeto.pcsf.common.protocol.client.DomainInfo#getGateways()
	 */
	public static List listGatewayInfos( List gateways )
	{
		List infos = new ArrayList();
		int size = gateways.size();
		for( int i=0; i < size; ++i )
		{
			NodeRef portal = (NodeRef)gateways.get( i );
			infos.add( new IClientRepository.IGatewayInfo( portal.getHost(), portal.getPort() ) );
		}
		return infos;
	}
	
	/** 
	 * Connects to the PowerCenter repository using SDK API. Uses the domain 
	 * gateways from DomainInfo.
	 * <p>
	 * To disconnect, call <code>disconnect</code>.
	 * 
	 * @param  repoName The repository name to connect to.
	 * @param  repoDomainName The domain name to which the repository belongs.
	 * @param  userName The repository username if required.
	 * @param  userNameSpace The repository username's namespace if required.
	 * @param  password The repository password if required.
	 * @param  appName The name of the repository application.
	 * @return IClientRepository instance if successful.
	 * @throws PCSFConfigException If a PCSF error occurred.
	 * @see    #disconnect
	 * @see    com.valmeto.pcsf.common.protocol.client.DomainInfo#getGateways()
	 */
	public static IClientRepository connect( String repoName, String repoDomainName, 
			String userName, String userNameSpace, String password, String appName ) 
			throws PCSFConfigException
	{
		List gateways = listGatewayInfos( DomainInfo.getGateways() );
		IClientRepository.IConnectInfo connectInfo = new IClientRepository.IConnectInfo( 
				repoName,
				repoDomainName,
				gateways, 
				userName, 
				userNameSpace, 
				password, 
				false, // repo domain locked.
				appName,
				false, // connect to service.
				NO_RETRY ); // n.a. to service.
		return connect( connectInfo, true );
	}

	/** 
	 * Connects to the PowerCenter repository using SDK API. Uses provided portals.
	 * <p>
	 * To disconnect, call <code>disconnect</code>.
	 * 
	 * @param  repoName The repository name to connect to.
	 * @param  repoDomainName The domain name to which the repository belongs.
	 * @param  gateways List of gateway portals (NodeRef).
	 * @param  userName The repository username if required.
	 * @param  userNameSpace The repository username's namespace if required.
	 * @param  password The repository password if required.
	 * @param  appName The name of the repository application.
	 * @return IClientRepository instance if successful.
	 * @throws PCSFConfigException If a PCSF error occurred.
	 * @see    #disconnect
	 */
	public static IClientRepository connect( String repoName, String repoDomainName, List<NodeRef> gateways, 
			String userName, String userNameSpace, String password, String appName ) 
			throws PCSFConfigException
	{
		List repoGateways = listGatewayInfos( gateways );
		IClientRepository.IConnectInfo connectInfo = new IClientRepository.IConnectInfo( 
				repoName,
				repoDomainName,
				repoGateways, 
				userName, 
				userNameSpace, 
				password, 
				false, // repo domain locked.
				appName,
				false, // connect to service.
				NO_RETRY ); // n.a. to service.
		return connect( connectInfo, true );
	}
	
	/** 
	 * Connects to the PowerCenter repository using SDK API. Uses the domain 
	 * gateways from DomainInfo.
	 * <p>
	 * To disconnect, call <code>disconnect</code>.
	 * 
	 * @param  repoName The repository name to connect to.
	 * @param  repoDomainName The domain name to which the repository belongs.
	 * @param  userName The repository username if required.
	 * @param  userNameSpace The repository username's namespace if required.
	 * @param  password The repository password if required.
	 * @return IClientRepository instance if successful.
	 * @throws PCSFConfigException If a PCSF error occurred.
	 * @see    #disconnect
	 * @see	   #PCSF_REPOSITORY_UTILITY
	 */
	public static IClientRepository connect( String repoName, String repoDomainName, 
		String userName, String userNameSpace, String password ) throws PCSFConfigException
	{
		return connect( repoName, repoDomainName, userName, userNameSpace, password, 
				PCSF_REPOSITORY_UTILITY );	
	}
	
	/** 
	 * Connects to the PowerCenter repository using SDK API.
	 * <p>
	 * To disconnect, call <code>disconnect</code>.
	 * 
	 * @param  connectInfo The connection information data structure.
	 * @param  initThread If <code>true</code> will call ThreadEnv.initThread().
	 * @return IClientRepository instance if successful.
	 * @throws PCSFConfigException If a PCSF error occurred.
	 * @see    #disconnect
	 * @see    com.valmeto.powercenter.sdkint.repository.IClientRepository.IConnectInfo
	 */
	public static IClientRepository connect( IClientRepository.IConnectInfo connectInfo, boolean initThread ) 
		throws PCSFConfigException
	{
		IClientRepository clientRepo = null;
		boolean threadReady = false;
		try
		{
			// Thread setup has to come before createInstance, since the JNI layer is unusable in a
			// thread that has not been initialised.
			if( initThread )
			{
				ThreadEnv.initThread();
				threadReady = true;
			}
			clientRepo = IClientRepository.createInstance();
			clientRepo.connect( connectInfo );
			return clientRepo;
		}
		catch( SDKException se )
		{
			if( clientRepo != null )
				IClientRepository.destroyInstance( clientRepo );
			if( threadReady )
			{
				try
				{
					ThreadEnv.deinitThread();
				}
				catch( SDKException de )
				{
				}
			}
	    	String[] arguments = { connectInfo.repName , se.getMessage() };
			InfaMessage err = PcsfMsg.getInfaMessage(
					PcsfMsg.CANNOT_CONNECT_TO_REPOSITORY, arguments );
			LogServiceLogger.error( err, null );
			throw new PCSFConfigException( err );
		}						
	}
	
	/** Disconnect from the PowerCenter repository. 
	 * 
	 * @param clientRepo The IClientRepository instance.
	 * @param deleteInstance If <code>true</code>, will call IClientRepository.destroyInstance().
	 * @param deinitThread If <code>true</code>, will call ThreadEnv.deinitThread().
	 */
	public static void disconnect( IClientRepository clientRepo, boolean deleteInstance, boolean deinitThread )
	{
		if( clientRepo != null )
		{
			// Disconnect errors are swallowed so that instance destruction and thread deinit still
			// run.
			try
			{
				clientRepo.disconnect();
			}
			catch( SDKException de )
			{
			}
			
			if( deleteInstance )
			{
				IClientRepository.destroyInstance( clientRepo );
				clientRepo = null;
			}
		}
		// Runs even when clientRepo is null, so this can release a thread that never connected.
		if( deinitThread )
		{
			try
			{
				ThreadEnv.deinitThread();
			}
			catch( SDKException de )
			{
			}
		}
	}
	
	/** Disconnect from the PowerCenter repository and destroy the instance.
	 * 
	 * @param clientRepo The IClientRepository instance.
	 * @param deinitThread If <code>true</code>, will call ThreadEnv.deinitThread().
	 */
	public static void disconnectAndDestroy( IClientRepository clientRepo, boolean deinitThread )
	{
		disconnect( clientRepo, true, deinitThread );
	}
	
	/**
	 * ThreadEnv is used to initialize/deinitialize the Repository Utility JNI layer. It is 
	 * required to initialize the thread environment prior to any Repository Utility JNI layer 
	 * use in that thread. When use of that thread is completed, the deinit must be performed 
	 * to free the JNI resources used in that thread.  
	 * 
	 * @see		com.valmeto.powercenter.sdk.repository.IUtilsCommon
	 */
	public static class ThreadEnv
	{
		/**
		 * Shared by all threads and created lazily on the first initThread.
		 */
		private static IUtilsCommon utilsCommon = null;
		
		/**
		 * Initializes the PowerCenter Repository Utility JNI for use in this calling thread.
		 * Once complete, must make a call to deinitThread() so the JNI resources in this 
		 * calling thread are freed. 
		 * 
		 * @throws SDKException
		 * 
		 * @see IUtilsCommon#initThreadStructs()
		 */
		public static void initThread() throws SDKException
		{
			// We need an instance of IUtilsCommon to call its methods.
			if( utilsCommon == null )
			{
				utilsCommon = IUtilsCommon.getInstance();
			}
			utilsCommon.initThreadStructs();
		}

		/**
		 * Releases the JNI resources used in this thread by the PowerCenter Repository 
		 * Utility JNI. Once complete, the JNI layer is not available for use in this 
		 * thread until a call to initThread() is made.
		 * 
		 * @throws SDKException
		 * 
		 * @see		IUtilsCommon#deinitThreadStructs()
		 */
		public static void deinitThread() throws SDKException
		{
			// Before any initThread this is a no-op.
			if( utilsCommon != null )
			{
				utilsCommon.deinitThreadStructs();
			}
		}
	}
	
	private RepositoryUtility()
	{
	}
}
