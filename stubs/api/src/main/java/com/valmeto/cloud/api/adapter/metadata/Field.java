// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): a field (column)
// of a record as a plugin describes it and the platform hands back to the reader and writer.
package com.valmeto.cloud.api.adapter.metadata;

import com.valmeto.cloud.api.adapter.typesystem.DataType;
import com.valmeto.cloud.api.adapter.typesystem.JavaDataType;

import java.util.List;

public class Field
{
	private String displayName;
	private String uniqueName;
	private String label;
	private String defaultValue;
	private String description;
	private List<FieldAttribute> customAttributes;
	private RecordInfo containingRecord;
	private JavaDataType javaDatatype;
	private DataType datatype;
	private int precision;
	private int scale;
	private boolean filterable;

	public String getDisplayName() { return displayName; }
	public void setDisplayName(String displayName) { this.displayName = displayName; }
	public String getUniqueName() { return uniqueName; }
	public void setUniqueName(String uniqueName) { this.uniqueName = uniqueName; }
	public String getLabel() { return label; }
	public void setLabel(String label) { this.label = label; }
	public void setDefaultValue(String defaultValue) { this.defaultValue = defaultValue; }
	public void setDescription(String description) { this.description = description; }
	public void setCustomAttributes(List<FieldAttribute> customAttributes) { this.customAttributes = customAttributes; }
	public RecordInfo getContainingRecord() { return containingRecord; }
	public void setContainingRecord(RecordInfo containingRecord) { this.containingRecord = containingRecord; }
	public JavaDataType getJavaDatatype() { return javaDatatype; }
	public void setJavaDatatype(JavaDataType javaDatatype) { this.javaDatatype = javaDatatype; }
	public DataType getDatatype() { return datatype; }
	public void setDatatype(DataType datatype) { this.datatype = datatype; }
	public int getPrecision() { return precision; }
	public void setPrecision(int precision) { this.precision = precision; }
	public int getScale() { return scale; }
	public void setScale(int scale) { this.scale = scale; }
	public void setFilterable(boolean filterable) { this.filterable = filterable; }
}
