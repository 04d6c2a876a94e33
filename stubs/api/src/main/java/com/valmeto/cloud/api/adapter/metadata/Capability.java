// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): what a plugin
// can do, as listed by IPlugin.getCapabilities.
package com.valmeto.cloud.api.adapter.metadata;

public enum Capability
{
	SINGLE_OBJECT_READ, MULTI_OBJECT_READ, SINGLE_OBJECT_WRITE
}
