// Stand-in for the PowerCenter SDK (com.valmeto.powercenter.sdk, the maker's, not to be had): the checked
// exception every SDK call throws; it carries the failure's message.
package com.valmeto.powercenter.sdk;

public class SDKException extends Exception
{
	public SDKException(String message)
	{
		super(message);
	}

	public SDKException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
