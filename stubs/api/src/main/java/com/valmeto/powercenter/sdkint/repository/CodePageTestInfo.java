// Stand-in for the PowerCenter SDK (com.valmeto.powercenter.sdkint.repository.CodePageTestInfo, not to be had): a
// code page entry made by hand from an id and a description, without the locale manager.
package com.valmeto.powercenter.sdkint.repository;

public class CodePageTestInfo extends CodePageInfo
{
	public CodePageTestInfo(int id, String description)
	{
		super(id, description, description);
	}
}
