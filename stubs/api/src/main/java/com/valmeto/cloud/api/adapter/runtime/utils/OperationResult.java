// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): the outcome of
// one row of a write.
package com.valmeto.cloud.api.adapter.runtime.utils;

public class OperationResult
{
	private final boolean success;
	private final Exception exception;

	public OperationResult(boolean success, Exception exception)
	{
		this.success = success;
		this.exception = exception;
	}

	public boolean isSuccess() { return success; }
}
