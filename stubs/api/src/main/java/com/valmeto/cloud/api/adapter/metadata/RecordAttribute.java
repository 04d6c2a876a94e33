// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): a record or
// operation attribute a plugin registers, with the scope it is given in.
package com.valmeto.cloud.api.adapter.metadata;

import java.util.List;

public class RecordAttribute
{
	private final RecordAttributeScope scope;
	private int id;
	private String name;
	private String description;
	private String datatype;
	private String defaultValue;
	private List<String> listOfValues;
	private boolean mandatory;

	public RecordAttribute(RecordAttributeScope scope)
	{
		this.scope = scope;
	}

	public void setId(int id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public void setDatatype(String datatype) { this.datatype = datatype; }
	public void setDefaultValue(String defaultValue) { this.defaultValue = defaultValue; }
	public void setListOfValues(List<String> listOfValues) { this.listOfValues = listOfValues; }
	public void setMandatory(boolean mandatory) { this.mandatory = mandatory; }
}
