// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): thrown by
// IConnection.connect.
package com.valmeto.cloud.api.adapter.connection;

public class InsufficientConnectInfoException extends Exception
{
	public InsufficientConnectInfoException(String message)
	{
		super(message);
	}
}
