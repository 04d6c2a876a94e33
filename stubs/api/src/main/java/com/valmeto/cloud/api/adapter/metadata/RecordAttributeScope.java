// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): when a record
// attribute is given, at design time or at run time.
package com.valmeto.cloud.api.adapter.metadata;

public enum RecordAttributeScope
{
	DESIGNTIME, RUNTIME
}
