// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): the logging
// interface the platform hands to a plugin. Only the member the connector calls.
package com.valmeto.cloud.api.adapter.common;

public interface ILogger
{
	void logMessage(String pluginName, String operationName, ELogMsgLevel level, String messageText);
}
