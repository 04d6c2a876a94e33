// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): where a reader
// hands the platform each row it reads.
package com.valmeto.cloud.api.adapter.runtime.utils;

public interface IOutputDataBuffer
{
	void setData(Object[] row);
}
