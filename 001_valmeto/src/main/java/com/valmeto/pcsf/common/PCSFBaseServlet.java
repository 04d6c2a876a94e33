/*
 * Serves HTTP requests for node services. A POST body is decoded by a ServerProtocol into a
 * RequestMessage, the operation is found in OperationManager by request URI and operation name,
 * run through executeOper, and the result or a fault is written back. executeOper authenticates
 * the caller and registers the URI's log context and the user context with LogServiceLogger. It
 * also keeps a nested user-activity count in the log4j MDC, and a user-activity entry is written
 * only when that count drops to zero. GET returns the service statuses or the generated WSDL.
 * Static state shared by all instances holds the node login parameters, the node credential, and
 * per-URI statuses and log contexts.
 */
package com.valmeto.pcsf.common;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.crypto.PcsfCryptographer;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFHardException;
import com.valmeto.pcsf.common.exception.PCSFInternalException;
import com.valmeto.pcsf.common.exception.PCSFUserException;
import com.valmeto.pcsf.common.logclient.LogServiceLogger;
import com.valmeto.pcsf.common.math.IntegerConstants;
import com.valmeto.pcsf.common.nodeconfiguration.NodeResources;
import com.valmeto.pcsf.common.protocol.client.NodeInfo;
import com.valmeto.pcsf.common.protocol.common.AlertServiceOperations;
import com.valmeto.pcsf.common.protocol.common.AuthorizationOperations;
import com.valmeto.pcsf.common.protocol.common.DomainConfigOperations;
import com.valmeto.pcsf.common.protocol.common.DomainServiceOperations;
import com.valmeto.pcsf.common.protocol.common.LicensingOperations;
import com.valmeto.pcsf.common.protocol.common.LogServiceAgentOperations;
import com.valmeto.pcsf.common.protocol.common.LogServiceOperations;
import com.valmeto.pcsf.common.protocol.common.NodeConfigOperations;
import com.valmeto.pcsf.common.protocol.common.UserManagementOperation;
import com.valmeto.pcsf.common.protocol.server.CommLibUtility;
import com.valmeto.pcsf.common.protocol.server.ServerProtocol;
import com.valmeto.pcsf.common.threads.PCSFThreadGroup;
import com.valmeto.pcsf.common.utilities.MapUtility;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.pcsf.metadata.NodeLoginParameter;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.MDC;

public abstract class PCSFBaseServlet
  extends HttpServlet {

  private static final String USER_ACTIVITY_LEVEL = "UserActivityLevel";

  private static final String USER_ACTIVITY_MSG = "UserActivityMsg";

  public static final String STATUS_INITIALIZING = "initializing";

  public static final String STATUS_INITIALIZED = "initialized";

  /**
   * Keyed by service URI; being a TreeMap, it makes statusesToString list services in URI order.
   */
  private static Map statuses = Collections.synchronizedMap(new TreeMap());

  /**
   * Maps a service URI to its logger context name; it is filled only in the static initializer and
   * read afterwards without locking.
   */
  private static Map logContexts = new TreeMap();

  /**
   * One protocol object per servlet instance, shared by all request threads that instance serves.
   */
  private ServerProtocol protocol = new ServerProtocol();

  // Don't use HTTP keep alive connections flag.
  private final static String DONT_KEEP_ALIVE_PROPERTY = "infa.pcsf.dontusekeepalive";

  /**
   * Read once from the system property at class load; true suppresses the Keep-Alive headers.
   */
  private static boolean dontUseKeepAlive = false;

  // Start node service parameters
  private static String nodeUserName = null;

  private static String nodeNamespace = null;

  /**
   * Kept encrypted and decrypted only inside loginNode.
   */
  private static String nodeEncryptPass = null;

  private static String logDir = null;

  private static List optionGroups = null;

  private static List resources = null;

  /**
   * Must run before loginNode or fetchCredential, which read these fields; until then the static
   * initializer leaves them null.
   */
  protected static void updateNodeLoginInfo(String user, String namespace,
                                          String encyptPass, String logServiceDir, List options, List resouceList) {
    nodeUserName = user;
    nodeNamespace = namespace;
    nodeEncryptPass = encyptPass;
    logDir = logServiceDir;
    optionGroups = options;
    resources = resouceList;
  }

  /**
   * Clears only the log directory, option groups and resources. User, namespace and encrypted
   * password stay, so a later loginNode sends those together with null lists.
   */
  protected static void clearNodeLoginInfo() {
    logDir = null;
    optionGroups = null;
    resources = null;
  }

  protected static String getNodeLogDirectory() {
    return logDir;
  }

  protected static List getNodeOptionGroups() {
    return optionGroups;
  }

  protected static List getNodeResources() {
    return resources;
  }

  public static String getNodeUserName() {
    return nodeUserName;
  }

  public static String getNodeNamespace() {
    return nodeNamespace;
  }

  /**
   * Synchronized on the class, as setCredential is. Concurrent callers that find no credential
   * therefore log in one at a time, and once the first has set it, the others return it without
   * logging in again.
   */
  protected static synchronized String fetchCredential() throws PCSFException {
    if (Credential.nodeCredential == null) {
      try {
        loginNode();
      }
      catch (PCSFException pe) {
        InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.FETCH_CREDENTIAL_FAILED);
        // Logs at severity 1 and rethrows the same exception; the credential stays null, so the
        // next call tries to log in again.
        LogServiceLogger.nodelog(1, err, pe);
        throw pe;
      }
    }
    return Credential.nodeCredential;
  }

  public static void loginNode() throws PCSFException {
    try {
      // authenticate node
      NodeLoginParameter nlp = new NodeLoginParameter();
      nlp.setName(NodeInfo.getNodeName());
      nlp.setHost(NodeInfo.getHost());
      nlp.setPort(NodeInfo.getPort());
      nlp.setUserName(nodeUserName);
      nlp.setNameSpace(nodeNamespace);
      // Decryption happens here, so nodeEncryptPass must already have been set through
      // updateNodeLoginInfo.
      nlp.setPassword(PcsfCryptographer.decryptData(nodeEncryptPass));
      nlp.setVersion("8.6.1");
      nlp.setPortal(NodeInfo.isGateway());
      nlp.setLogServiceDir(logDir);
      nlp.setOptionGroups(optionGroups);
      nlp.setPredefinedResources(NodeResources.listPredefinedResources());
      nlp.setResources(resources);
      // Calls authenticateNode on the user management service. The reply is cast to PCSFString
      // holding the encrypted credential, so any other reply type throws ClassCastException.
      PCSFString response = (PCSFString)
          CommLibUtility.doOperation(false, "", "/coreservices/UserMangementService",
                                     "authenticateNode",
                                     nlp, false);

      String encryptCred = response.getValue();
      setCredential(encryptCred);
    }
    catch (InterruptedException ie) {
      // An interruption during the remote call is wrapped, so callers only have to handle
      // PCSFException.
      throw new PCSFInternalException(ie);
    }
  }

  protected static boolean hasValidCredential(){
    return !(Credential.nodeCredential == null);
  }
  /**
   * used for node to set credential after successfully log to node
   * @param encryptCred
   */
  protected static synchronized void setCredential(String encryptCred){
    Credential.nodeCredential = encryptCred;
  }

  // Static initializations
  static {
    // Maps each core service URI to its log context name. doPost and executeOper look up the
    // request URI here, and a URI that is not listed gives null.
    logContexts.put("/coreservices/AlertService",
                    AlertServiceOperations.LOG_CONTEXT);
    logContexts.put("/coreservices/AuthorizationService",
                    AuthorizationOperations.LOG_CONTEXT);
    logContexts.put("/coreservices/DomainConfigurationService",
                    DomainConfigOperations.LOG_CONTEXT);
    logContexts.put("/coreservices/DomainService",
                    DomainServiceOperations.LOG_CONTEXT);
    logContexts.put("/coreservices/LicensingService",
                    LicensingOperations.LOG_CONTEXT);
    // The audit context is keyed by its own name rather than by a URI, so logContexts() returns it
    // as well.
    logContexts.put(LicensingOperations.AUDIT_LOG_CONTEXT,
        LicensingOperations.AUDIT_LOG_CONTEXT);
    logContexts.put("/coreservices/LogService",
                    LogServiceOperations.LOG_CONTEXT);
    logContexts.put("/coreservices/LogServiceAgent",
                    LogServiceAgentOperations.LOG_CONTEXT);
    logContexts.put("/coreservices/NodeConfigurationService",
                    NodeConfigOperations.LOG_CONTEXT);
    // Boolean.getBoolean is true only when the property is set to "true", ignoring case.
    dontUseKeepAlive = Boolean.getBoolean(DONT_KEEP_ALIVE_PROPERTY);

    logContexts.put("/coreservices/UserMangementService", UserManagementOperation.LOG_CONTEXT);
    // Leaves the login fields null until updateNodeLoginInfo fills them.
    nodeUserName = null;
    nodeNamespace = null;
    nodeEncryptPass = null;
    logDir = null;
    optionGroups = null;
    resources = null;
  }

  public static String statusesToString() {
    return MapUtility.toString(statuses, true);
  }

  public static String getStatus(String uri) {
    return (String)statuses.get(uri);
  }

  /**
   * Records the new status, then logs the change at level 3 with the URI and status as arguments.
   */
  public static void setStatus(String uri, String status) {
    statuses.put(uri, status);
    String[] args = {uri, status};
    InfaMessage msg = PcsfMsg.getInfaMessage(PcsfMsg.SERVICE_STATUS_CHANGE, args);
    LogServiceLogger.nodelog(3, msg, null);
  }

  public static Iterator logContexts() {
    return logContexts.values().iterator();
  }

  /**
   * Handles HTTP GET.  Writes service status in response.  If a URI ending in
   * "/service.wsdl" is passed, returns WSDL of the service.
   */
  protected void doGet(HttpServletRequest request,
                       HttpServletResponse response) throws ServletException,
      IOException {

    PrintWriter writer = response.getWriter();
    String uri = request.getRequestURI();

    String status;

    // For example, /coreservices/DomainService/service.wsdl gives serviceURI
    // /coreservices/DomainService, and the reply is the request URI followed by its WSDL; any
    // other URI gets all statuses.
    int index = uri.indexOf("/service.wsdl");
    if (index >= 0) {
      String serviceURI = uri.substring(0,index);
      status = uri + ": " + WSDLGen.getWSDL(serviceURI);
    }
    else {
      status = PCSFBaseServlet.statusesToString();
    }

    writer.write(status);

  }

  /**
   * Handles HTTP POST. If there is any exception, writes the
   * corresponding error in the response.
   *
   * @param request Object representing HTTP request.
   *
   * @param response Object representing HTTP response.
   *
   * @throws ServletException Thrown in case of Servlet error.
   *
   * @throws IOException Thrown in case of I/O error.
   */
  protected void doPost(HttpServletRequest request,
                        HttpServletResponse response) throws ServletException,
      IOException {

    PCSFObject resp = null;
    RequestMessage msg = null;
    boolean operationExecuted = false;
    String operationName = null;

    String uri = request.getRequestURI();

    // Only at level 5 is the log context registered this early, so that request decoding is logged
    // under it; the finally block unregisters it under the same check.
    if (LogServiceLogger.isLevelEnabled(5)) {
      LogServiceLogger.registerLogger( (String)logContexts.get(uri));
    }

    String contentType = request.getHeader("Content-Type");
    try {
      msg = protocol.getRequest(contentType, request);

      if (LogServiceLogger.isLevelEnabled(5)) {
        String[] args = {request.getRemoteAddr(),
            msg.getOperation(), uri};
        doLog(5, PcsfMsg.COMMON_REQ_RECEIVED,
              args, null);
      }

      operationName = msg.getOperation();
      // The lookup key is the full request URI, which must match the URI the operation was
      // registered under.
      Operation op = OperationManager.getOperation(uri, operationName);
      // An unknown operation becomes a user exception, which handleException logs and answers with
      // a fault.
      if (op == null) {
        String[] args = {operationName};
        InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.COMMON_UNKNOWN_OPERATION, args);
        throw new PCSFUserException(err);
      }

      // Gives the operation on this thread the host name the client addressed; it is reset in
      // finally because container threads are reused.
      ServerNameThreadLocal.set(request.getServerName());

      resp = executeOper(op, uri, msg, true);
      // Set before sending, so an exception thrown by sendResponse is only logged and no fault is
      // sent.
      operationExecuted = true;

      sendResponse(response,resp,operationName,uri, contentType);
    }
    catch (OutOfMemoryError oom) {
        // An out-of-memory error is handed to the thread group handler, and no response or fault
        // is written here.
        PCSFThreadGroup.handleUnhandledException(Thread.currentThread(), oom);
    }
    catch (PCSFException pe) {

      handleException(response, uri, operationExecuted, operationName, pe);

    }
    catch (Throwable t) {

      // Any other throwable is wrapped as a hard exception, which handleException logs at severity
      // 1.
      handleException(response, uri, operationExecuted, operationName, new PCSFHardException(t));

    }
    finally {
      if (LogServiceLogger.isLevelEnabled(5)) {
        LogServiceLogger.unregisterLogger();
      }
      ServerNameThreadLocal.set(null);
    }

  }

  private void handleException(HttpServletResponse response, String uri, boolean operationExecuted, String operationName, PCSFException pe)
  {

    // The name is still null when the failure came before it was read, for example while decoding
    // the request.
    if (operationName == null) {
      operationName = "UNKNOWN";
    }
    
    if (operationExecuted) {
      String[] args = {operationName, uri, pe.getMessage()};
      doLog(1, PcsfMsg.COMMON_PROBLEM_RESPONDING,
            args, pe);
    }
    else {
      String[] args = {pe.getMessage()};
      // Ordinary faults are logged at level 5; only hard exceptions are logged at severity 1.
      int logLevel = 5;
      if ( pe instanceof PCSFHardException ) logLevel = 1; 
      doLog(logLevel, PcsfMsg.EXCEPTION_OCCURED, args, pe);
      try {
        sendFault(response, pe, operationName, uri);
      }
      catch (Throwable t) {        
        String[] args2 = {operationName, uri, t.getMessage()};
        doLog(1, PcsfMsg.COMMON_PROBLEM_RESPONDING,
              args2, t);
      }
    }

  }

  private void sendResponse(HttpServletResponse response, PCSFObject resp, String operationName, String uri, String contentType)
      throws PCSFException
  {
    
    if (LogServiceLogger.isLevelEnabled(5)) {
      String[] args = {operationName, uri};
      doLog(5, PcsfMsg.COMMON_RESP_SENT, args, null);
    }

    setHTTPHeader(response);
    protocol.sendResponse(contentType, response, uri, operationName, resp);

    // A binary result is handed to PCSFBin.freeInstance after the protocol has written it, so resp
    // must not be used afterwards.
    if ( resp instanceof PCSFBin ) {
        PCSFBin.freeInstance((PCSFBin)resp);
    }

  }
  
  private void setHTTPHeader(HttpServletResponse response)
  {
    // set HTTP header
    if (!dontUseKeepAlive) {
     // Asks the client to keep the connection open for up to 30 seconds and up to 90 requests.
     response.addHeader("Keep-Alive", "timeout=30, max=90");
     response.addHeader("Connection", "Keep-Alive");
    }
  }

  private void sendFault(HttpServletResponse response, PCSFException fault, String operationName, String uri)
     throws PCSFException { 

    if (LogServiceLogger.isLevelEnabled(5)) {
      String[] args = {operationName, uri, fault.getMessage()};
      doLog(5, PcsfMsg.COMMON_FAULT_SENT, args, null);
    }

    setHTTPHeader(response); 
    protocol.sendFault(response, fault);
  }


  /**
   * doPost passes true for doAuthenticate; with false, the Authenticator step is skipped.
   */
  public static PCSFObject executeOper(Operation op,
                               String uri,
                               RequestMessage msg,
                               boolean doAuthenticate) throws PCSFException {

    // Registered before the try, so the finally block's unregister runs on every path, including
    // exceptions.
    LogServiceLogger.registerLogger( (String)logContexts.get(uri));
    boolean userReg = false;

    long startTime = 0L;
    // startTime stays 0 when level 5 is off; the finally block reads it only under the same level
    // check.
    if (LogServiceLogger.isLevelEnabled(5)) {
      startTime = System.currentTimeMillis();
    }

    try {
      if (doAuthenticate) {
        Authenticator.authenticate(uri, msg);
      }
      // register user context
      String user = msg.getUserName();
      String namespace = msg.getNameSpace();
      // If user is empty, then try to get user name from credential if it is valid
      if (StringUtility.isEmpty(user)) {
        Credential cred = Credential.credential(msg.getCredential());
        user = (cred != null && cred.isActive())?cred.getSubject():null;
        namespace = (cred != null && cred.isActive())?cred.getNamespace():null;
      }
      if (!StringUtility.isEmpty(user)) {
        // Recorded so the finally block unregisters the user context only when one was registered.
        userReg = true;
        LogServiceLogger.registerUserContext(user, namespace);
      }

      // Balanced by writeUserActivity on both the success and exception paths, so each call puts
      // the nesting level back where it found it.
      increaseUserActivityLevel();

      PCSFObject result = op.execute(msg);

      // write successfull user activity entry
      writeUserActivity(true);

      return result;

    } catch (PCSFException pe) {
      writeUserActivity(false);
      throw pe;
    } catch (RuntimeException re) {
      writeUserActivity(false);
      throw re;
    }
    finally {
      if (LogServiceLogger.isLevelEnabled(5)) {
        // Elapsed milliseconds, logged at level 5 together with the operation name and URI.
        long elasped = System.currentTimeMillis() - startTime;
        String[] args = {msg.getOperation(), uri, Long.toString(elasped)};
        InfaMessage errMsg =
            PcsfMsg.getInfaMessage(PcsfMsg.COMMON_OPERATION_ELASPED_TIME, args);
        LogServiceLogger.nodelog(5, errMsg, null);
      }
      if (userReg) {
        LogServiceLogger.unregisterUserContext();
      }
      LogServiceLogger.unregisterLogger();
    }

  }

  /**
   * Starts a user activity, storing its level and message in the MDC.
   */
  public static void startUserActivity(InfaMessage msg) {

    // Level 1 marks an open activity on this thread; the message is kept for the entry written
    // when the activity ends.
    MDC.put(USER_ACTIVITY_LEVEL, IntegerConstants.ONE);
    MDC.put(USER_ACTIVITY_MSG, msg);

  }

  /**
   * Increases nested user activity starting point.
   */
  private static void increaseUserActivityLevel() {

    Integer level = (Integer)MDC.get(USER_ACTIVITY_LEVEL);

    // A null or zero level means no activity is open on this thread, so nothing is counted.
    if ( (level != null) && !level.equals(IntegerConstants.ZERO) ) {
      MDC.put(USER_ACTIVITY_LEVEL, new Integer(level.intValue() + 1));
    }

  }

  /**
   * Decreases nested user activity end points and writes an entry in
   * LogService if the activity has reached the top of the nest.
   */
  private static void writeUserActivity(boolean success) {

    Integer level = (Integer)MDC.get(USER_ACTIVITY_LEVEL);

    if ( (level != null) && !level.equals(IntegerConstants.ZERO) ) {

      // The entry is written only when a decrement takes the level from 1 to 0. Each executeOper
      // raises the level before lowering it, so starting at 1 it goes to 2 and back to 1.
      int current = level.intValue() - 1;

      MDC.put(USER_ACTIVITY_LEVEL, new Integer(current));

      if (current == 0) { // end of user activity

        InfaMessage msg =
            (InfaMessage)MDC.get(USER_ACTIVITY_MSG);

        // The message stored by startUserActivity becomes the single argument of the success or
        // failure entry.
        String[] args = {msg.getMessage()};
        InfaMessage info =
            PcsfMsg.getInfaMessage(success ?
                                   PcsfMsg.USER_ACTIVITY_SUCCESS : PcsfMsg.USER_ACTIVITY_FAILURE,
                                   args);
        LogServiceLogger.userActivity(info);
      }
    }

  }

  /**
   *Function will log message using LogServiceLogger.log
   * @param severity log level
   * @param msgID {@link PcsfMsg}
   * @param args message format arguments
   * @param th {@link Throwable}
   */
  protected void doLog(int severity, PcsfMsg msgID, Object[] args, Throwable th) {
    // Builds an InfaMessage from the PcsfMsg id and arguments and logs it at the given severity,
    // with th as the attached throwable when it is not null.
    InfaMessage message = PcsfMsg.getInfaMessage(msgID, args);
    LogServiceLogger.log(severity, message, th);
  }

}
