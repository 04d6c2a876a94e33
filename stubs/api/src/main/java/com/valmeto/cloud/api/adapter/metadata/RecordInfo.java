// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): a record (table)
// of the end point: catalog (schema), name, type and the alias (label) the platform gives it in a query.
package com.valmeto.cloud.api.adapter.metadata;

public class RecordInfo
{
	private String catalogName;
	private String recordName;
	private String recordType;
	private String label;

	public String getCatalogName() { return catalogName; }
	public void setCatalogName(String catalogName) { this.catalogName = catalogName; }
	public String getRecordName() { return recordName; }
	public void setRecordName(String recordName) { this.recordName = recordName; }
	public String getRecordType() { return recordType; }
	public void setRecordType(String recordType) { this.recordType = recordType; }
	public String getLabel() { return label; }
}
