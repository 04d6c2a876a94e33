// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): log levels of
// ILogger. Only the levels the connector uses.
package com.valmeto.cloud.api.adapter.common;

public enum ELogMsgLevel
{
	TRACE, WARNING, ERROR
}
