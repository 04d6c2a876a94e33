// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): thrown by the
// metadata calls of a plugin.
package com.valmeto.cloud.api.adapter.metadata;

public class DataPreviewException extends Exception
{
	public DataPreviewException(String message)
	{
		super(message);
	}

	public DataPreviewException(Throwable cause)
	{
		super(cause);
	}
}
