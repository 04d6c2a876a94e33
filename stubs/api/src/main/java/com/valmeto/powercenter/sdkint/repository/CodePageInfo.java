// Stand-in for the PowerCenter SDK (com.valmeto.powercenter.sdkint.repository.CodePageInfo, not to be had): a code
// page entry of ILocaleManager.listCodePages.
package com.valmeto.powercenter.sdkint.repository;

public class CodePageInfo implements ICodePageInfo
{
	private final int id;
	private final String description;
	private final String isoName;

	public CodePageInfo(int id, String description, String isoName)
	{
		this.id = id;
		this.description = description;
		this.isoName = isoName;
	}

	public int getID() { return id; }
	public String getDescription() { return description; }
	public String getISOName() { return isoName; }
}
