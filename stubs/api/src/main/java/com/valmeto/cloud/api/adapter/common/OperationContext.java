// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): the operation
// the platform is running when it calls IPlugin.setContext.
package com.valmeto.cloud.api.adapter.common;

public enum OperationContext
{
	READ, WRITE
}
