// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): the names of the
// connection attributes the platform itself knows.
package com.valmeto.cloud.api.adapter.connection;

public enum StandardAttributes
{
	username("Username"), password("Password"), connectionUrl("Connection URL");

	private final String name;

	StandardAttributes(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
