// Stand-in for the PowerCenter SDK (com.valmeto.powercenter.sdkint.repository.IClientRepository, not to be had): a
// client connection to a repository. The repository is a small text file, <dir>/<repository name>.rep, where <dir>
// is the system property powercenter.repository.dir or else the directory given to init. The gateways of the
// connect info are kept but not contacted. One line a record, fields split by '|', '#' starts a comment line:
//   status|<ldap yes/no>|<needs user migration yes/no>|<exclusive mode yes/no>
//   user|<id>|<name>|<encrypted password>|<enabled yes/no>|<administrator yes/no>|<external login>|<contact>|<comments>
//   group|<id>|<name>|<administrator yes/no>|<member user ids, comma separated>|<comments>
// updateUserGroup appends one line a privilege: privilege|<type>|<id>|<namespace>|<name>|<status>.
// Every call on a connection needs a thread set up with IUtilsCommon.initThreadStructs.
package com.valmeto.powercenter.sdkint.repository;

import com.valmeto.powercenter.sdk.SDKException;
import com.valmeto.powercenter.sdk.repository.IPrivilegeInfo;
import com.valmeto.powercenter.sdk.repository.IUserGroupInfo;
import com.valmeto.powercenter.sdk.repository.IUserInfo;
import com.valmeto.powercenter.sdk.repository.IUtilsCommon;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IClientRepository
{
	public static final String DIR_PROPERTY = "powercenter.repository.dir";

	private static String homeDir;

	private File repoFile;
	private IConnectInfo connectInfo;

	public static class IGatewayInfo
	{
		public final String host;
		public final int port;

		public IGatewayInfo(String host, int port)
		{
			this.host = host;
			this.port = port;
		}
	}

	public static class IConnectInfo
	{
		public String repName;
		public String domainName;
		public List gateways;
		public String userName;
		public String userNameSpace;
		public String password;
		public boolean repoDomainLocked;
		public String appName;
		public boolean connectToService;
		public int retryTime;

		public IConnectInfo(String repName, String domainName, List gateways, String userName,
				String userNameSpace, String password, boolean repoDomainLocked, String appName,
				boolean connectToService, int retryTime)
		{
			this.repName = repName;
			this.domainName = domainName;
			this.gateways = gateways;
			this.userName = userName;
			this.userNameSpace = userNameSpace;
			this.password = password;
			this.repoDomainLocked = repoDomainLocked;
			this.appName = appName;
			this.connectToService = connectToService;
			this.retryTime = retryTime;
		}
	}

	public static class IRepStatus
	{
		public boolean isInLDAPMode;
		public boolean needUserMigrate;
		public boolean isInExclusiveMode;
	}

	public static synchronized void init(String dir)
	{
		homeDir = dir;
	}

	public static synchronized void deinit() throws SDKException
	{
		homeDir = null;
	}

	public static IClientRepository createInstance() throws SDKException
	{
		return new IClientRepository();
	}

	public static void destroyInstance(IClientRepository repo)
	{
		repo.repoFile = null;
		repo.connectInfo = null;
	}

	public void connect(IConnectInfo info) throws SDKException
	{
		checkThread();
		String dir = System.getProperty(DIR_PROPERTY, homeDir);
		if (dir == null)
			throw new SDKException("The repository client is not initialized");
		File file = new File(dir, info.repName + ".rep");
		if (!file.isFile())
			throw new SDKException("Repository " + info.repName + " not found: " + file);
		repoFile = file;
		if (info.userName != null && info.userName.length() > 0)
		{
			IUserInfo user = null;
			for (IUserInfo u : fetchAllUsers())
				if (u.getUserName().equalsIgnoreCase(info.userName))
					user = u;
			if (user == null || !user.getIsEnabled())
			{
				repoFile = null;
				throw new SDKException("User " + info.userName + " cannot log in to repository " + info.repName);
			}
		}
		connectInfo = info;
	}

	public void disconnect() throws SDKException
	{
		checkConnected();
		repoFile = null;
		connectInfo = null;
	}

	public IRepStatus getRepositoryStatus() throws SDKException
	{
		IRepStatus status = new IRepStatus();
		for (String[] f : records("status"))
		{
			status.isInLDAPMode = yes(f, 1);
			status.needUserMigrate = yes(f, 2);
			status.isInExclusiveMode = yes(f, 3);
		}
		return status;
	}

	public List<IUserInfo> fetchAllUsers() throws SDKException
	{
		List<IUserInfo> users = new ArrayList<IUserInfo>();
		for (String[] f : records("user"))
			users.add(new IUserInfo(number(f, 1), field(f, 2), field(f, 3), yes(f, 4), yes(f, 5),
					field(f, 6), field(f, 7), field(f, 8)));
		return users;
	}

	public List<IUserGroupInfo> fetchAllGroups() throws SDKException
	{
		Map<Integer, IUserInfo> users = new HashMap<Integer, IUserInfo>();
		for (IUserInfo user : fetchAllUsers())
			users.put(user.getUserId(), user);
		List<IUserGroupInfo> groups = new ArrayList<IUserGroupInfo>();
		for (String[] f : records("group"))
		{
			List members = new ArrayList();
			for (String id : field(f, 4).split(","))
			{
				if (id.trim().length() == 0)
					continue;
				IUserInfo user = users.get(Integer.valueOf(parse(id.trim())));
				if (user == null)
					throw new SDKException("Group " + field(f, 2) + " names unknown user id " + id.trim());
				members.add(user);
			}
			groups.add(new IUserGroupInfo(number(f, 1), field(f, 2), yes(f, 3), field(f, 5), members));
		}
		return groups;
	}

	public void updateUserGroup(IPrivilegeInfo[] privileges) throws SDKException
	{
		checkConnected();
		StringBuilder lines = new StringBuilder();
		for (IPrivilegeInfo p : privileges)
			lines.append("privilege|").append(p.getType()).append('|').append(p.getId()).append('|')
				.append(p.getNameSpace() == null ? "" : p.getNameSpace()).append('|')
				.append(p.getName()).append('|').append(p.getStatus()).append('\n');
		try
		{
			Files.write(repoFile.toPath(), lines.toString().getBytes(StandardCharsets.UTF_8),
					StandardOpenOption.APPEND);
		}
		catch (IOException e)
		{
			throw new SDKException("Cannot update repository " + connectInfo.repName + ": " + e.getMessage(), e);
		}
	}

	private void checkThread() throws SDKException
	{
		if (!IUtilsCommon.isThreadInitialized())
			throw new SDKException("Thread structures are not initialized in thread " + Thread.currentThread().getName());
	}

	private void checkConnected() throws SDKException
	{
		checkThread();
		if (repoFile == null)
			throw new SDKException("Not connected to a repository");
	}

	private List<String[]> records(String kind) throws SDKException
	{
		checkConnected();
		List<String> lines;
		try
		{
			lines = Files.readAllLines(repoFile.toPath(), StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			throw new SDKException("Cannot read repository " + repoFile + ": " + e.getMessage(), e);
		}
		List<String[]> result = new ArrayList<String[]>();
		for (String line : lines)
		{
			if (line.trim().length() == 0 || line.startsWith("#"))
				continue;
			String[] fields = line.split("\\|", -1);
			if (fields[0].trim().equals(kind))
				result.add(fields);
		}
		return result;
	}

	private static String field(String[] fields, int i)
	{
		return i < fields.length ? fields[i].trim() : "";
	}

	private static boolean yes(String[] fields, int i)
	{
		String v = field(fields, i);
		return v.equalsIgnoreCase("yes") || v.equalsIgnoreCase("true") || v.equals("1");
	}

	private static int number(String[] fields, int i) throws SDKException
	{
		return parse(field(fields, i));
	}

	private static int parse(String text) throws SDKException
	{
		try
		{
			return Integer.parseInt(text);
		}
		catch (NumberFormatException e)
		{
			throw new SDKException("Bad number in repository file: " + text);
		}
	}
}
