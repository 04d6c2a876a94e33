/*
 * Sends one client request and returns the response object. The first doOperation picks target
 * addresses and retry settings from a flag, then hands the prepared ProtocolParams to the second.
 * The second sends through the calling thread's own ClientCommLib and, on failure, optionally logs
 * a warning before rethrowing. The class keeps no state of its own.
 */
package com.valmeto.pcsf.common.protocol.server;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.logclient.LogServiceLogger;
import com.valmeto.pcsf.common.protocol.client.ClientCommLib;
import com.valmeto.pcsf.common.protocol.client.ClientCommManager;
import com.valmeto.pcsf.common.protocol.client.DomainInfo;
import com.valmeto.pcsf.common.protocol.client.NodeInfo;
import com.valmeto.pcsf.common.protocol.client.ProtocolParams;

/**
 * This is a utility class for performing a client operation, i.e., sending a request to the gateways or the local node and getting the response.
 */
public final class CommLibUtility {

	private CommLibUtility() {
		//do nothing
	}

	/**
	 * With useRetryPeriod false, the retry period is forced to zero and only the local node is
	 * addressed. With true, the gateways are addressed and the retry period stays at whatever
	 * ProtocolParams starts with.
	 */
	public static PCSFObject doOperation(boolean useRetryPeriod, String credential, String serviceUri, String operationName,  
			PCSFObject pcsfObjectReq, boolean doLogging) throws PCSFException, InterruptedException {

		ProtocolParams protocolParams = new ProtocolParams();
		if (!useRetryPeriod) {
			protocolParams.setRetryPeriod(0);
			protocolParams.setPortalAddresses(NodeInfo.getLocalNodeRefList());
		} else {
			protocolParams.setPortalAddresses(DomainInfo.getGateways());
		}
		protocolParams.setCredential(credential);
		protocolParams.setServiceOperation(serviceUri, operationName);

		return doOperation(protocolParams, pcsfObjectReq, doLogging);
	}

	/**
	 * Returns whatever sendRequest returns. Both exception types pass through to the caller
	 * unchanged; doLogging only decides whether a warning is written first.
	 */
	public static PCSFObject doOperation(ProtocolParams protocolParams,  
			PCSFObject pcsfObjectReq, boolean doLogging) throws PCSFException, InterruptedException {

		PCSFObject pcsfObjectRes = null;

		try {

			// The client comes from ClientCommManager per thread, so concurrent callers on
			// different threads do not share one client instance here.
			ClientCommLib commLib = ClientCommManager.getThreadSpecificClient();                        
			pcsfObjectRes = commLib.sendRequest(protocolParams, pcsfObjectReq);
			return pcsfObjectRes;

		} catch (PCSFException pe) {
			if (doLogging) {
				// The failed-operation message takes three parameters: operation, service URI and
				// the exception text.
				String [] msgParams = {protocolParams.getOperation(), protocolParams.getServiceURI(), pe.getMessage()};
				InfaMessage infaMessage = PcsfMsg.getInfaMessage(PcsfMsg.COMMON_FAILED_OPERATION, msgParams);
				LogServiceLogger.warn(infaMessage, pe);
			}
			throw pe;
		} catch (InterruptedException ie) {
			if (doLogging) {
				// The interrupted message has no exception-text parameter, only operation and
				// service URI.
				String [] msgParams = {protocolParams.getOperation(), protocolParams.getServiceURI()};
				InfaMessage infaMessage = PcsfMsg.getInfaMessage(PcsfMsg.COMMON_OPERATION_INTERRUPTED, msgParams);
				LogServiceLogger.warn(infaMessage, ie);
			}
			throw ie;
		}
	}
}
