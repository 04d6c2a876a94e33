package com.valmeto.pcsf.common.service;

import com.valmeto.pcsf.common.PCSFString;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.logclient.LogServiceLogger;
import com.valmeto.pcsf.common.protocol.client.ClientCommLib;
import com.valmeto.pcsf.common.protocol.client.ClientCommManager;
import com.valmeto.pcsf.common.protocol.client.DomainInfo;
import com.valmeto.pcsf.common.protocol.client.ProtocolParams;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.pcsf.domainconfigservice.GetNodeRuntimeDirForServiceVersionParam;

import java.io.File;

/**
 * Class to encapsulate simple service operation calls that are common across multiple services.  Implements convenience entry points
 * to work with legacy method signatures.
 */
public final class ServiceOperationCalls {

	// Shared files are located in server/infa_shared.
	public final static String SERVER = "server";
	public final static String INFA_SHARED = "infa_shared";

	/**
	 * Only static entry points are offered, so the constructor is private and the class is never
	 * instantiated.
	 */
	private ServiceOperationCalls() {
	}



	/**
	 * Retrieve the runtime directory of a node for a service version
	 * from the DomainConfigurationService.
	 *
	 * @param nodeName
	 * @param namespace - may be empty or null value.
	 * @param userName
	 * @param password
	 * @param credential
	 * @param serviceVersion
	 * @return the string for the runtime dir or
	 *			 the unknown location marker if it couldn't be determined
	 */
	public static String getNodeRuntimeDir(String nodeName, String namespace, String userName,
										String password, String credential,
										String serviceVersion) {
		// Legacy entry point that packs the loose credentials into ProtocolParams. The gateway
		// addresses always come from DomainInfo, never from the caller.
		ProtocolParams params = new ProtocolParams();
		params.setNodeName(nodeName);
		params.setUserName(userName);
		params.setNamespace(namespace);
		params.setPassword(password);
		params.setCredential(credential);
		params.setPortalAddresses(DomainInfo.getGateways());
		return getNodeRuntimeDir(params, serviceVersion);
	}


	/**
	 * Retrieve the runtime directory of a node for a service version
	 * from the DomainConfigurationService.
	 *
	 * @param params
	 * @param serviceVersion
	 * @return the string for the runtime dir or
	 *			 the unknown location marker if it couldn't be determined
	 */
	public static String getNodeRuntimeDir(
			ProtocolParams params, String serviceVersion) {
		// ask the DomainConfigurationService for the directory
		GetNodeRuntimeDirForServiceVersionParam reqMessage = new GetNodeRuntimeDirForServiceVersionParam();
		reqMessage.setNodeName(params.getNodeName());
		reqMessage.setServiceVersion(serviceVersion);
		// The client is per thread, so concurrent callers do not share one connection object.
		ClientCommLib comm = ClientCommManager.getThreadSpecificClient();
		// This overwrites the operation and service URI on the caller's params object, so it no
		// longer holds earlier values after the call.
		params.setOperation("getNodeInfaHomeForServiceVersion");
		params.setServiceURI("/coreservices/DomainConfigurationService");
		PCSFString runtimeDir = null;
		try {
			// The reply must be a PCSFString. Any other type fails this cast with a
			// ClassCastException, which is not caught here.
			runtimeDir = (PCSFString) comm
				.sendRequest(params, reqMessage);
		} catch (InterruptedException ie) {
			// On interruption the caller gets the unknown-location marker and nothing is logged.
			return StringUtility.unknownLoc();
		} catch (PCSFException e) {
			// A service failure is logged at level 1 and then reported through the same marker as
			// an interruption.
			LogServiceLogger.log(1, e.getInfaMessage(), null);
			return StringUtility.unknownLoc();
		}
		return runtimeDir.getValue();
	}



	/**
	 * Given an installation dir, return the path to "infa_shared"
	 * @param installDir installation folder for a service
	 * @return path to INFA_SHARED dir.
	 */
	public static String getInfaSharedDirFromInstallDir(String installDir) {
		String serverDir;
		// An empty install dir yields the unknown-location marker instead of a relative path.
		if(StringUtility.isEmpty(installDir)) {
			return StringUtility.unknownLoc();
		} else if (installDir.equals(StringUtility.unknownLoc())) {
			// The marker passes through unchanged so it is never extended into a bogus path.
			return installDir;
		} else {
			// A trailing slash or backslash is reused as the separator between the two appended
			// names. For example, "C:\infa\" gives "C:\infa\server\infa_shared".
			char fileSp = installDir.charAt(installDir.length() - 1);
			if(fileSp == '/' || fileSp == '\\') {
				serverDir = installDir;
			} else {
				// Without a trailing separator the platform one is used. On Unix, "/opt/infa"
				// gives "/opt/infa/server/infa_shared".
				fileSp = File.separatorChar;
				serverDir = installDir + File.separatorChar;
			}
			return serverDir + SERVER + fileSp + INFA_SHARED;
		}
	}

}
