// Stand-in for the PowerCenter SDK (com.valmeto.powercenter.sdk.repository.IUtilsCommon, not to be had): sets up
// and releases the per-thread state of the repository layer. IClientRepository refuses calls from a thread that
// has not been set up.
package com.valmeto.powercenter.sdk.repository;

import com.valmeto.powercenter.sdk.SDKException;

public class IUtilsCommon
{
	private static final IUtilsCommon INSTANCE = new IUtilsCommon();
	private static final ThreadLocal<int[]> DEPTH = ThreadLocal.withInitial(() -> new int[1]);

	public static IUtilsCommon getInstance()
	{
		return INSTANCE;
	}

	public void initThreadStructs() throws SDKException
	{
		DEPTH.get()[0]++;
	}

	public void deinitThreadStructs() throws SDKException
	{
		int[] depth = DEPTH.get();
		if (depth[0] == 0)
			throw new SDKException("Thread structures are not initialized in thread " + Thread.currentThread().getName());
		depth[0]--;
	}

	/** True when the calling thread has been set up by initThreadStructs. */
	public static boolean isThreadInitialized()
	{
		return DEPTH.get()[0] > 0;
	}
}
