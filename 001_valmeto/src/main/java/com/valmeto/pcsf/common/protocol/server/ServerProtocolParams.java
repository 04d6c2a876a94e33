/*
 * A ProtocolParams set up for binary transfer with a retry period of zero from construction.
 */
package com.valmeto.pcsf.common.protocol.server;

import com.valmeto.pcsf.common.protocol.client.ProtocolParams;

public class ServerProtocolParams extends ProtocolParams 
{
	public ServerProtocolParams() {
		super();
		setRetryPeriod(0);
		setBinary(true);
	}

}
