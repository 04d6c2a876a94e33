// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): thrown by
// IConnection.connect.
package com.valmeto.cloud.api.adapter.connection;

public class ConnectionFailedException extends Exception
{
	public ConnectionFailedException(String message)
	{
		super(message);
	}
}
