// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): a custom
// attribute of a field (its definition in registration info, its value on a field).
package com.valmeto.cloud.api.adapter.metadata;

public class FieldAttribute
{
	private int id;
	private String name;
	private String description;
	private String value;

	public void setId(int id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
}
