// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): where a writer
// takes the rows the platform gives it.
package com.valmeto.cloud.api.adapter.runtime.utils;

public interface IInputDataBuffer
{
	boolean hasMoreRows();

	Object[] getData();
}
