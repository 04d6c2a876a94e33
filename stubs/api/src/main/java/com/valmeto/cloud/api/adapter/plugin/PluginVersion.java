// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): a plugin's
// major.minor.build version.
package com.valmeto.cloud.api.adapter.plugin;

public class PluginVersion
{
	private final int major;
	private final int minor;
	private final int build;

	public PluginVersion(int major, int minor, int build)
	{
		this.major = major;
		this.minor = minor;
		this.build = build;
	}

	@Override
	public String toString()
	{
		return major + "." + minor + "." + build;
	}
}
