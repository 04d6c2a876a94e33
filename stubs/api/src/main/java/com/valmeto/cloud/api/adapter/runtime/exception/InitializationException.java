// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): thrown by a
// plugin's reader or writer at run time.
package com.valmeto.cloud.api.adapter.runtime.exception;

public class InitializationException extends Exception
{
	public InitializationException(String message)
	{
		super(message);
	}
}
