// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): one connection
// attribute a plugin registers (shown to the user, passed back by name to setConnectionAttributes).
package com.valmeto.cloud.api.adapter.connection;

import java.util.List;

public class ConnectionAttribute
{
	private int id;
	private String name;
	private String description;
	private boolean mandatory;
	private String defaultValue;
	private List<String> listValues;
	private int type;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public boolean isMandatory() { return mandatory; }
	public void setMandatory(boolean mandatory) { this.mandatory = mandatory; }
	public String getDefaultValue() { return defaultValue; }
	public void setDefaultValue(String defaultValue) { this.defaultValue = defaultValue; }
	public void setListValues(List<String> listValues) { this.listValues = listValues; }
	public void setType(int type) { this.type = type; }
}
