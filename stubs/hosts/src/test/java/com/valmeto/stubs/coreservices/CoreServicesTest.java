package com.valmeto.stubs.coreservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valmeto.pcsf.common.Credential;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.client.ServiceLocatorClient;
import com.valmeto.pcsf.common.crypto.PcsfCryptographer;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFUserException;
import com.valmeto.pcsf.common.protocol.client.DomainInfo;
import com.valmeto.pcsf.common.service.ServiceType;
import com.valmeto.pcsf.common.service.StopMode;
import com.valmeto.pcsf.common.serviceprocesscontroller.ClientLib;
import com.valmeto.pcsf.common.serviceprocesscontroller.EventHandler;
import com.valmeto.pcsf.common.sso.PCSFSession;
import com.valmeto.pcsf.common.sso.SSOClient;
import com.valmeto.pcsf.common.usermanagement.GroupNode;
import com.valmeto.pcsf.common.usermanagement.LDAPType;
import com.valmeto.pcsf.common.usermanagement.SearchResult;
import com.valmeto.pcsf.common.usermanagement.SearchType;
import com.valmeto.pcsf.common.usermanagement.UserManagementClient;
import com.valmeto.pcsf.common.usermigration.plugins.PCSFUserStorage;
import com.valmeto.pcsf.common.utilities.OptionUtility;
import com.valmeto.pcsf.domainservice.Event;
import com.valmeto.pcsf.domainservice.Portals;
import com.valmeto.pcsf.metadata.DataIntegrationService;
import com.valmeto.pcsf.metadata.Group;
import com.valmeto.pcsf.metadata.NodeRef;
import com.valmeto.pcsf.metadata.RepositoryRef;
import com.valmeto.pcsf.metadata.RepositoryService;
import com.valmeto.pcsf.metadata.ServiceRef;
import com.valmeto.pcsf.metadata.User;
import com.valmeto.pcsf.metadata.UserInfo;
import com.valmeto.pcsf.metadata.UserRef;
import com.valmeto.stubs.hosts.PcsfServiceHost;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The PCSF service clients against the core services stand-in, over HTTP on loopback. */
public class CoreServicesTest
{
	private static final String ADMIN = "Administrator";
	private static final String PASSWORD = "adm1n-pass";

	private static PcsfServiceHost host;
	private static Portals portals;

	@BeforeClass
	public static void startServices() throws Exception
	{
		int port;
		try (ServerSocket free = new ServerSocket(0))
		{
			port = free.getLocalPort();
		}
		System.setProperty(CoreServices.ADMIN_PASSWORD_PROPERTY, PASSWORD);
		host = CoreServices.start(port);
		NodeRef gateway = new NodeRef();
		gateway.setHost("127.0.0.1");
		gateway.setPort(port);
		portals = new Portals();
		portals.setDomainName(DomainInfo.getDomainName());
		portals.setAddresses(new ArrayList<>(Collections.singletonList(gateway)));
	}

	@AfterClass
	public static void stopServices() throws Exception
	{
		host.stop();
	}

	private static PCSFSession login(String user, String password) throws PCSFException
	{
		return new SSOClient(portals.getAddresses()).authenticate(user, "Native", password, "AdminConsole");
	}

	@Test
	public void sessionLogsInRenewsAndLogsOut() throws Exception
	{
		SSOClient sso = new SSOClient(portals.getAddresses());
		PCSFSession session = sso.authenticate(ADMIN, "Native", PASSWORD, "AdminConsole");
		assertEquals(ADMIN, session.getUsername());
		assertTrue(session.isAdministrator());
		long expiry = Credential.credential(session.getCredential()).getExpirationTime();

		Thread.sleep(20);
		sso.authenticateAndRenewExistingSession(session, null);
		assertTrue(Credential.credential(session.getCredential()).getExpirationTime() > expiry);

		session.logout();
		try
		{
			sso.authenticateAndRenewExistingSession(session, null);
			fail("a logged out session renewed");
		}
		catch (PCSFUserException e)
		{
			assertEquals(PcsfMsg.AUTHEN_INVALID_CREDENTIAL.getInfaMessage().getId(), e.getMessageId());
		}
	}

	@Test
	public void userAndGroupCreatedJoinedAndListed() throws Exception
	{
		UserManagementClient client = new UserManagementClient(login(ADMIN, PASSWORD), DomainInfo.getDomainName(), portals);
		User user = new User();
		user.setUserName("jdoe");
		user.setNameSpace("Native");
		user.setEncryptedPassword(PcsfCryptographer.encryptData("jd-secret"));
		user.setInfo(new UserInfo());
		client.addUser(user);
		Group group = new Group();
		group.setGroupName("Operators");
		group.setNameSpace("Native");
		client.addGroup(group);
		UserRef ref = new UserRef();
		ref.setUserName("jdoe");
		ref.setNameSpace("Native");
		client.addUsersToGroup(Collections.singletonList(ref), "Operators");

		List<String> users = new ArrayList<>();
		for (User listed : client.listUsers("Native"))
		{
			users.add(listed.getUserName());
		}
		assertTrue(users.toString(), users.contains("jdoe") && users.contains(ADMIN));
		assertEquals(ADMIN, client.listAdminUsers(null).get(0).getName());
		Group listed = client.listGroups().get(0);
		assertEquals("Operators", listed.getGroupName());
		assertEquals("jdoe", ((UserRef) listed.getUserRefs().get(0)).getUserName());
		List<GroupNode> parents = login("jdoe", "jd-secret").listParentGroups();
		assertEquals("Operators", parents.get(0).getName());
	}

	@Test
	public void adminUsersListedForTheirService() throws Exception
	{
		PCSFSession session = login(ADMIN, PASSWORD);
		UserRef admin = new UserRef();
		admin.setUserName(ADMIN);
		admin.setNameSpace("Native");
		new PCSFUserStorage(session, DomainInfo.getDomainName(), portals)
			.assignUserGroupPermissionsToServices(Collections.singletonList(admin), Collections.emptyList(), "Admin_Svc");
		UserManagementClient client = new UserManagementClient(session, DomainInfo.getDomainName(), portals);
		assertEquals(ADMIN, client.listAdminUsers("Admin_Svc").get(0).getName());
		assertTrue(client.listAdminUsers("Other_Svc").isEmpty());
	}

	@Test
	public void badPasswordRefused() throws Exception
	{
		String failed = PcsfMsg.AUTHEN_USER_FAILED.getInfaMessage().getId();
		try
		{
			login(ADMIN, "wrong");
			fail("logged in with a bad password");
		}
		catch (PCSFUserException e)
		{
			assertEquals(failed, e.getMessageId());
		}
		// a password login on a request: Authenticator asks the node's user management service
		try
		{
			new UserManagementClient(ADMIN, "Native", "wrong", DomainInfo.getDomainName(), portals).listRoles();
			fail("a request with a bad password ran");
		}
		catch (PCSFUserException e)
		{
			assertEquals(failed, e.getMessageId());
		}
	}

	@Test
	public void serviceFoundThroughLocatorAfterItsProcessReports() throws Exception
	{
		PCSFSession session = login(ADMIN, PASSWORD);
		ClientLib process = new ClientLib(DomainInfo.getDomainName(), "FAS_Archive", "node01", host.address(),
			session.getCredential(), "spc-1", new EventHandler()
			{
				@Override
				protected void handleEventImpl(Event event)
				{
				}

				@Override
				protected void handleShutdown(StopMode mode)
				{
				}
			});
		int port = process.requestPortNumber();
		assertTrue(port > 0);
		String url = "http://127.0.0.1:" + port + "/fas";
		ServiceLocatorClient locator = new ServiceLocatorClient(portals, session);
		try
		{
			locator.getURL("FAS_Archive");
			fail("found before its process reported");
		}
		catch (PCSFException e)
		{
			// not yet available
		}
		process.processInitialized(port, url);
		try
		{
			String found = null;
			for (int i = 0; found == null && i < 50; i++)
			{
				try
				{
					found = locator.getURL("FAS_Archive");
				}
				catch (PCSFException e)
				{
					Thread.sleep(100);
				}
			}
			assertEquals(url, found);
		}
		finally
		{
			process.deinit();
		}
	}

	@Test
	public void associatedServicesListedFromTheirReferences() throws Exception
	{
		RepositoryService repository = new RepositoryService();
		repository.setName("Repo1");
		ServiceConfigurations.configure(repository);
		RepositoryRef ref = new RepositoryRef();
		ref.setServiceName("Repo1");
		DataIntegrationService integration = new DataIntegrationService();
		integration.setName("IS1");
		integration.setServiceRefs(new ArrayList<>(Collections.singletonList(ref)));
		ServiceConfigurations.configure(integration);

		ServiceLocatorClient locator = new ServiceLocatorClient(portals, login(ADMIN, PASSWORD));
		List<ServiceRef> refs = locator.listServiceRefs(ServiceType.REPOSITORY, "IS1");
		assertEquals(1, refs.size());
		assertEquals("Repo1", refs.get(0).getServiceName());
		assertTrue(locator.listServiceRefs(ServiceType.INTEGRATION_SERVICE, "IS1").isEmpty());
		// the repository holds no reference: the integration service that references it is found
		assertEquals(Collections.singletonList("IS1"),
			new ServiceLocatorClient(portals).listNameOfAssociatedService(ServiceType.INTEGRATION_SERVICE, "Repo1"));
	}

	@Test
	public void usersSearchedAndLdapConnectivityKept() throws Exception
	{
		UserManagementClient client = new UserManagementClient(login(ADMIN, PASSWORD), DomainInfo.getDomainName(), portals);
		for (String name : new String[] {"searched1", "searched2"})
		{
			User user = new User();
			user.setUserName(name);
			user.setNameSpace("Native");
			user.setEncryptedPassword(PcsfCryptographer.encryptData("pw"));
			user.setInfo(new UserInfo());
			client.addUser(user);
		}
		SearchResult first = client.search("SEARCHED.*", List.of(SearchType.USER, SearchType.GROUP), 1);
		assertEquals("searched1", first.getUsers().get(0).getName());
		assertTrue(first.hasMore());
		assertFalse(client.search("searched.*", List.of(SearchType.USER), 5).hasMore());

		client.setLDAPConnectivity("localhost", 389, "cn=admin", "secret", false, false,
			LDAPType.MICROSOFT_ACTIVE_DIRECTORY, 1000, "member");
		assertEquals("localhost", OptionUtility.getOptionValue(client.getLDAPConnectivity(), "LDAPHost"));
	}
}
