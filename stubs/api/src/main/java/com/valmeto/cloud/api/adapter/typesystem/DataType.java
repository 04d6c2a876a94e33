// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): a native data
// type of a plugin (name, id, label, default precision and scale). Precision and scale are editable by the user
// unless the platform says otherwise; nothing in this stand-in says otherwise.
package com.valmeto.cloud.api.adapter.typesystem;

public class DataType
{
	private final String name;
	private final int id;
	private String label;
	private int defaultPrecision;
	private int defaultScale;
	private boolean hasScale;
	private boolean precisionEditable = true;
	private boolean scaleEditable = true;

	public DataType(String name, int id)
	{
		this.name = name;
		this.id = id;
	}

	public String getName() { return name; }
	public int getId() { return id; }
	public String getLabel() { return label; }
	public void setLabel(String label) { this.label = label; }
	public int getDefaultPrecision() { return defaultPrecision; }
	public void setDefaultPrecision(int defaultPrecision) { this.defaultPrecision = defaultPrecision; }
	public int getDefaultScale() { return defaultScale; }
	public void setDefaultScale(int defaultScale) { this.defaultScale = defaultScale; }
	public boolean hasScale() { return hasScale; }
	public void setHasScale(boolean hasScale) { this.hasScale = hasScale; }
	public boolean isPrecisionEditable() { return precisionEditable; }
	public boolean isScaleEditable() { return scaleEditable; }
}
