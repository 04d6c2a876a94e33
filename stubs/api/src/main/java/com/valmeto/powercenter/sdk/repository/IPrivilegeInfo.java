// Stand-in for the PowerCenter SDK (com.valmeto.powercenter.sdk.repository.IPrivilegeInfo, not to be had): one
// migrated user (type 1) or group (type 2) handed to IClientRepository.updateUserGroup.
package com.valmeto.powercenter.sdk.repository;

public class IPrivilegeInfo
{
	private String nameSpace;
	private String name;
	private int id;
	private int type;
	private int status;

	public void setNameSpace(String nameSpace) { this.nameSpace = nameSpace; }
	public void setName(String name) { this.name = name; }
	public void setId(int id) { this.id = id; }
	public void setType(int type) { this.type = type; }
	public void setStatus(int status) { this.status = status; }

	public String getNameSpace() { return nameSpace; }
	public String getName() { return name; }
	public int getId() { return id; }
	public int getType() { return type; }
	public int getStatus() { return status; }
}
