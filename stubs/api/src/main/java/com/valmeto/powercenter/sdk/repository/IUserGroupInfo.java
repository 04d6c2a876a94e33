// Stand-in for the PowerCenter SDK (com.valmeto.powercenter.sdk.repository.IUserGroupInfo, not to be had): a
// repository group with its member users, as IClientRepository reads it from its repository file.
package com.valmeto.powercenter.sdk.repository;

import java.util.List;

public class IUserGroupInfo
{
	private final int groupId;
	private final String groupName;
	private final boolean administrator;
	private final String comments;
	private final List userList;

	public IUserGroupInfo(int groupId, String groupName, boolean administrator, String comments, List userList)
	{
		this.groupId = groupId;
		this.groupName = groupName;
		this.administrator = administrator;
		this.comments = comments;
		this.userList = userList;
	}

	public int getGroupId() { return groupId; }
	public String getGroupName() { return groupName; }
	public boolean isAdministrator() { return administrator; }
	public String getComments() { return comments; }
	/** The members, each an IUserInfo. */
	public List getUserList() { return userList; }
}
