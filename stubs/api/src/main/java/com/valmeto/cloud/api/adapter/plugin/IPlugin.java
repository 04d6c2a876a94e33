// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): the entry point
// the platform creates for a connector and asks for its parts.
package com.valmeto.cloud.api.adapter.plugin;

import com.valmeto.cloud.api.adapter.common.ILogger;
import com.valmeto.cloud.api.adapter.common.OperationContext;
import com.valmeto.cloud.api.adapter.connection.IConnection;
import com.valmeto.cloud.api.adapter.metadata.Capability;
import com.valmeto.cloud.api.adapter.metadata.IMetadata;
import com.valmeto.cloud.api.adapter.metadata.IRegistrationInfo;
import com.valmeto.cloud.api.adapter.runtime.IRead;
import com.valmeto.cloud.api.adapter.runtime.IWrite;

import java.util.List;

public interface IPlugin
{
	List<Capability> getCapabilities();

	IConnection getConnection();

	IMetadata getMetadata(IConnection connection);

	IRegistrationInfo getRegistrationInfo();

	IRead getReader(IConnection connection);

	PluginVersion getVersion();

	IWrite getWriter(IConnection connection);

	void setContext(OperationContext context);

	void setLogger(ILogger logger);
}
