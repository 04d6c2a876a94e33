// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): the names of a
// field, as IMetadata.getDataPreview fills them in column order.
package com.valmeto.cloud.api.adapter.metadata;

public class FieldInfo
{
	private String displayName;
	private String uniqueName;

	public void setDisplayName(String displayName) { this.displayName = displayName; }
	public String getUniqueName() { return uniqueName; }
	public void setUniqueName(String uniqueName) { this.uniqueName = uniqueName; }
}
