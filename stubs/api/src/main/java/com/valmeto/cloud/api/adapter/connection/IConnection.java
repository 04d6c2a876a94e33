// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): a plugin's
// connection to its end point. Only the members the connector implements.
package com.valmeto.cloud.api.adapter.connection;

import com.valmeto.cloud.api.adapter.plugin.InvalidArgumentException;

import java.util.Map;

public interface IConnection
{
	boolean connect() throws InsufficientConnectInfoException, ConnectionFailedException;

	boolean disconnect();

	void setConnectionAttributes(Map<String, String> attributes);

	boolean validate() throws InvalidArgumentException;
}
