// Stand-in for the PowerCenter SDK (com.valmeto.powercenter.sdkint.repository.ICodePageInfo, not to be had): what
// the locale manager tells about one code page.
package com.valmeto.powercenter.sdkint.repository;

public interface ICodePageInfo
{
	public int getID();

	public String getDescription();

	public String getISOName();
}
