package com.valmeto.pcsf.common.serviceprocesscontroller;

import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.protocol.client.ClientCommLib;
import com.valmeto.pcsf.common.protocol.client.ClientCommManager;
import com.valmeto.pcsf.common.protocol.server.ServerProtocolParams;
import com.valmeto.pcsf.common.service.RuntimeState;
import com.valmeto.pcsf.common.service.StopMode;
import com.valmeto.pcsf.common.threads.PCSFThread;
import com.valmeto.pcsf.domainservice.Event;
import com.valmeto.pcsf.domainservice.GetPortResponse;
import com.valmeto.pcsf.domainservice.ProcessStatus;
import com.valmeto.pcsf.domainservice.UpdateStatusParameter;
import com.valmeto.pcsf.domainservice.UpdateStatusResponse;

import java.util.List;

/**
 * Client library used by a service process controller to report its
 * process status to the Domain Service and to receive events from it.
 */
public class ClientLib implements Runnable {

	/**
	 * Pause between status updates, in milliseconds (10 seconds); run sleeps this long after each
	 * successful update.
	 */
	private static final long DEFAULT_REFRESHRATE = 10000L;
	private static final String THREAD_NAME = "Update and Monitor Service" +
                                                  " Process Controller Thread";

	private String spcInstanceId;
	private String domainName;
	private String nodeName;
	private String nodeAddress;
	private EventHandler eventHandler;
	private ProcessStatus status;
	private long refreshRate;
	private Thread updateAndMonitorThread;
	private boolean stopThread;
	private String credential;
	private ServerProtocolParams protocolParams;

	/**
	 * constructor
	 * @param nameOfDomain String
	 * @param nameOfService String
	 * @param nameOfNode String
	 * @param addressOfNode String
	 * @param cred String
	 * @param instanceId String
	 * @param handlerForEvent EventHandler
	 */
	public ClientLib(String nameOfDomain, String nameOfService,
	                 String nameOfNode, String addressOfNode,
	                 String cred, String instanceId,
	                 EventHandler handlerForEvent) {
		domainName = nameOfDomain;
		nodeName = nameOfNode;
		nodeAddress = addressOfNode;
		spcInstanceId = instanceId;
		this.eventHandler = handlerForEvent;
		refreshRate = DEFAULT_REFRESHRATE;

		status = new ProcessStatus();
		status.setServiceName(nameOfService);
		status.setPrimary(false);

		// The process starts as INITIALIZING; processInitialized moves it to INITIALIZED once a
		// port is known.
		status.setState(RuntimeState.INITIALIZING.toString());
		credential = cred;
		protocolParams = new ServerProtocolParams();
		protocolParams.setCredential(credential);
		// All requests from this client go to the Domain Service URI; only the operation name
		// changes per call.
		protocolParams.setServiceURI("/coreservices/DomainService");
		protocolParams.setNodeAddress(nodeAddress);

		// This thread is never started here, so deinit can interrupt and join it even if
		// processInitialized was never called.
		this.updateAndMonitorThread = new PCSFThread(this, THREAD_NAME);
		stopThread = false;
	}

    /**
     * @param port int
     * @throws PCSFException
     * @throws InterruptedException
     */
    public void processInitialized(int port)
    throws PCSFException, InterruptedException {

        this.processInitialized(port, null);
    }

    /**
     * @param port int
     * @param url String
     * @throws PCSFException
     * @throws InterruptedException
     */
	public void processInitialized(int port, String url)
	throws PCSFException, InterruptedException {
		// The port must be positive; zero or less fails before any status change or thread start.
		if (port <= 0) {
			throw new IllegalArgumentException();
		}

		status.setPort(port);
		status.setServiceURL(url);
		status.setState(RuntimeState.INITIALIZED.toString());
		// A fresh thread and a reset flag let the client start again after deinit, since a Thread
		// can be started only once.
		stopThread = false;
		this.updateAndMonitorThread = new PCSFThread(this, THREAD_NAME);
		updateAndMonitorThread.start();
	}

	/**
	 * Stops the update and monitor thread and waits for it to finish.
	 */
	public void deinit() {
		stopThread = true;
		// The interrupt cuts short the sleep in run, so the loop sees stopThread without waiting
		// out refreshRate.
		this.updateAndMonitorThread.interrupt();
		boolean waitForThread = true;
		try {
			while (waitForThread) {
				// Waits at most THREAD_JOIN_TIME_OUT and then returns, whether or not the thread
				// has ended.
				this.updateAndMonitorThread.join(PCSFThread.THREAD_JOIN_TIME_OUT);
				waitForThread = false;
			}
		} catch (InterruptedException ie) {
		}
	}

	/**
	 * @return domainName String
	 */
	public String getDomainName() {
		return domainName;
	}

	/**
	 * @return nodeName String
	 */
	public String getNodeName() {
		return nodeName;
	}

	/**
	 * @return nodeAddress String
	 */
	public String getNodeAddress() {
		return nodeAddress;
	}

	/**
	 * @param cred String
	 */
	public void setCredential(String cred) {
		credential = cred;
		protocolParams.setCredential(credential);
	}

	/**
	 * Periodically sends the process status to the Domain Service; aborts
	 * after repeated communication errors.
	 */
	public void run() {

		int numCommunicationError = 0;

		while (stopThread == false) {

			try {
				updateSPC();
				// Only consecutive failures count; any successful update resets the counter.
				numCommunicationError = 0;
				Thread.sleep(refreshRate);
			} catch (InterruptedException ie) {
				// the loop condition decides whether to stop
			} catch (PCSFException pe) {
				// A failed update skips the sleep, so the next attempt follows at once.
				numCommunicationError++;

			}

			// Two failures in a row (count 2) abort the process controller and end the loop.
			if (numCommunicationError > 1) {
				eventHandler.handleShutdown(StopMode.ABORT);
				stopThread = true;
			}
		} //end of while.

	}

	/**
	 * @return portNumber int
	 * @throws PCSFException
	 * @throws InterruptedException
	 */
	public synchronized int requestPortNumber()
	throws PCSFException, InterruptedException {

		// The operation is set on the shared protocolParams and cleared afterwards; synchronized
		// keeps it from mixing with updateSPC's operation.
		protocolParams.setOperation("getPort");
		ClientCommLib commLib =
			ClientCommManager.getThreadSpecificClient();
		GetPortResponse response =
			(GetPortResponse) commLib.sendRequest(protocolParams, null);
		protocolParams.setOperation(null);
		return response.getPortNumber();
	}

	/**
	 *
	 */
	public synchronized void setMasterRole() {
		status.setPrimary(true);
	}

	/**
	 * @throws PCSFException
	 * @throws InterruptedException
	 */
	private synchronized void updateSPC()
	throws PCSFException, InterruptedException {

		UpdateStatusParameter param = new UpdateStatusParameter();
		// A clone of the status is sent, not the live object that setState and setMasterRole
		// change.
		param.setStatus((ProcessStatus) status.clone());
		param.setSpcInstanceId(spcInstanceId);
		protocolParams.setOperation("updateStatus");
		ClientCommLib commLib =
			ClientCommManager.getThreadSpecificClient();
		UpdateStatusResponse response =
			(UpdateStatusResponse) commLib.sendRequest(protocolParams, param);
		protocolParams.setOperation(null);

		List eventList = response.getEvents();

		if (eventList != null) {
			for (int i = 0; i < eventList.size(); i++) {
				// Events are handled while this lock is held; handleEvent may call setState, which
				// re-enters the same monitor without blocking.
				eventHandler.handleEvent((Event) eventList.get
				                         (i), this);
			}
		}
	}

	/**
	 * @param toState RuntimeState
	 */
	protected synchronized void setState(RuntimeState toState)
	{
		status.setState(toState.toString());
	}
}
