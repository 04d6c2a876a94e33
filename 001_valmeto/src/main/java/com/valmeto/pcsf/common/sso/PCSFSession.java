package com.valmeto.pcsf.common.sso;

import com.valmeto.pcsf.common.Credential;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.usermanagement.GroupNode;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.pcsf.metadata.Privilege;
import com.valmeto.pcsf.usermanagement.UserSession;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Object representation of a PCSF session
 */
public class PCSFSession {

	/**
	 * How far before the end of the renew interval the renewal runs.
	 */
	private static final long FIVE_MINUTES_IN_MILLISECONDS = 300000L;

	private final UserSession session;

	private final SSOClient ssoClient;

	private final Timer timer;

	private TimerTask renewSessionTask;

	private long baseRenewalTime;

	private SSOEventHandler eventHandler;

	/**
	 * 
	 * @param userSession UserSession
	 * @param ssoClient SSOClient
	 */
	PCSFSession(UserSession userSession, SSOClient ssoClient, 
			Timer timer, String serviceName) {
		session = userSession;
		this.ssoClient = ssoClient;
		this.timer = timer;
		this.eventHandler = null;
		// Renewal is scheduled as soon as the session is created.
		this.scheduleCredentialRenewal();
	}

	/**
	 * Returns the existing credential for this session with updated renew time.
	 * @return String
	 */
	public String getCredential() {

		synchronized (this) {

			Credential cred = Credential.credential(session.getCredential());
			if (cred == null) {
				// A credential that Credential.credential cannot parse is returned unchanged.
				return session.getCredential();
			}
			if (cred.isNonExpiring()) {
				return session.getCredential();
			}

			// Remaining seconds: an interval of 3600 with 600000 ms elapsed since baseRenewalTime
			// gives 3600 - 600 = 3000; the result is clamped at 0.
			int renewTimeInterval =
				cred.getRenewTimeInterval()
					- (int) ((System.currentTimeMillis() - baseRenewalTime) / 1000L);

			if (renewTimeInterval < 0) {
				renewTimeInterval = 0;
			}

			String credString  =
			cred.updateRenewTimeInterval(renewTimeInterval);

			return credString;
		}
	}
	
	/**
	 * Set new credential for this session.
	 */
  public synchronized void setCredential(String credentialString){
  	session.setCredential(credentialString);
  }

	/**
	 * Returns the namespace for the logged in user.
	 * @return String
	 */
	public String getNamespace() {
		return session.getNameSpace();
	}

	/**
	 * Returns the username of the logged in user. 
	 * @return String
	 */
	public String getUsername() {
		return session.getName();
	}

	/**
	 * Returns a list of parent group nodes for the logged in user.
	 * @return List
	 */
	public List<GroupNode> listParentGroups() {
		synchronized (this) {
			return GroupNode.toRunTime(session.getParentGroups());
		}
	}

	/**
	 * Returns a list of privileges (including extrapolated portal permissions)
	 * for the logged in user that are converted to runtime objects.
	 * @return List
	 */
	public List<Privilege> listUnionedPrivileges() {
		synchronized (this) {
			return session.getUnionedPrivileges();
		}
	}

	/**
	 * 
	 * @return boolean
	 */
	public boolean isAdministrator() {
		return session.isAdmin();
	}

	/**
	 * Register an event handler to handle session invalidated
	 * event.
	 * @param aEventHandler SSOEventHandler
	 */
	public void registerEventHandler(SSOEventHandler aEventHandler) {
		synchronized (this) {
			eventHandler = aEventHandler;
		}
	}

	/**
	 * Logout from the PCSF session.
	 */
	public void logout() {
		synchronized (this) {
			if (renewSessionTask != null) {
				renewSessionTask.cancel();
				timer.purge();
			}
			// An empty credential marks the session as logged out; renewSession then does nothing.
			session.setCredential("");	
		}
	}
	
  /**
   * Automatically called by the timer to renew the credential before it 
   * expires.
   * 
   */
	void renewSession() {
		synchronized (this) {
			if (StringUtility.isEmpty(session.getCredential())) {
				// session is already logged out.
				return;
			}
			// Without a handler the renewal is skipped and not rescheduled, so no later renewals
			// happen.
			if (eventHandler == null) {
				return;
			}
			try {
				UserSession renewedSession
					= ssoClient.renewCredential(session.getCredential(), null);
				session.setCredential(renewedSession.getCredential());
				// Each successful renewal schedules the next one from the new credential.
				this.scheduleCredentialRenewal();
			} catch (PCSFException ex) {
				// A failed renewal is reported as expiry, and no further renewal is scheduled.
				eventHandler.handlePCSFSessionExpired(this);
			}
		}
	}
	
	/**
	 * Schedules the renewal of an expiring credential five minutes
	 * before its renew time interval ends.
	 */
	protected void scheduleCredentialRenewal() {
		Credential cred = Credential.credential(session.getCredential());
		if (cred != null && !cred.isNonExpiring()) {
			baseRenewalTime = System.currentTimeMillis();
			// With an interval of 3600 s, renewal runs at base + 3600000 - 300000 ms, i.e. after
			// 55 minutes. Under 300 s gives a past date, which Timer runs at once.
			long renewTime =
				baseRenewalTime + cred.getRenewTimeInterval() * 1000
					- FIVE_MINUTES_IN_MILLISECONDS;
			Date renewDate = new Date(renewTime);
			// Any pending task is replaced; purge drops cancelled tasks from the shared timer's
			// queue.
			if (renewSessionTask != null) {
				renewSessionTask.cancel();
				timer.purge();
			}
			renewSessionTask = new RenewSessionTask(this);
			this.timer.schedule(renewSessionTask, renewDate);
		}
	}
}
