// Stand-in for the PowerCenter SDK (com.valmeto.powercenter.sdk.repository.IUserInfo, not to be had): a repository
// user as IClientRepository reads it from its repository file.
package com.valmeto.powercenter.sdk.repository;

public class IUserInfo
{
	private final int userId;
	private final String userName;
	private final String password;
	private final boolean enabled;
	private final boolean administrator;
	private final String externalLogin;
	private final String contactInfo;
	private final String comments;

	public IUserInfo(int userId, String userName, String password, boolean enabled, boolean administrator,
			String externalLogin, String contactInfo, String comments)
	{
		this.userId = userId;
		this.userName = userName;
		this.password = password;
		this.enabled = enabled;
		this.administrator = administrator;
		this.externalLogin = externalLogin;
		this.contactInfo = contactInfo;
		this.comments = comments;
	}

	public int getUserId() { return userId; }
	public String getUserName() { return userName; }
	/** The password as the repository stores it (encrypted). */
	public String getPassword() { return password; }
	public boolean getIsEnabled() { return enabled; }
	public boolean isAdministrator() { return administrator; }
	public String getExternalLogin() { return externalLogin; }
	public String getContactInfo() { return contactInfo; }
	public String getComments() { return comments; }
}
