package com.valmeto.pcsf.common.logclient;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.protocol.client.NodeInfo;
import com.valmeto.pcsf.common.protocol.common.DomainServiceOperations;
import com.valmeto.pcsf.common.protocol.common.LicensingOperations;
import com.valmeto.pcsf.common.utilities.ClassUtility;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.pcsf.logservice.LogCallContext;
import com.valmeto.pcsf.metadata.Service;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.apache.log4j.MDC;

/**
 * Utility class to provide filtered logging capability.
 * <p>
 * Higher layers must registerLogger and unregisterLogger.  This is
 * to support logging to a different file on per service basis.
 * <p>
 * For setting context, see registerLogger and unregisterLogger.
 * <p>
 * Higher layers must log through here.
 */
public final class LogServiceLogger {
    
    // Fields
    
    private static final String LOG_SERVICE_USER_KEY = "LogServiceUser";
    /**
     * Both keys get the current thread name appended. A stack is only found under the name the
     * thread had when it was registered, so renaming a thread between register and unregister
     * loses it.
     */
    private static final String REGISTERED_LOG_STACK_KEY = "RegisterLogStackKey";
    
    /** Delimiter between the user name and the domain namespace in a controlled environment. */
    public static final String USER_CONTEXT_STRING_DELIMITER = "@";
    
    /** Highest level logger to turn off. */
    public static final int OFF   = Integer.MIN_VALUE;
    
    /** Fatal log severity. */
    public static final int FATAL = 0;
    
    /** Error log severity. */
    public static final int ERROR = 1;
    
    /** Warning log severity. */
    public static final int WARNING = 2;
    
    /** Info log severity. */
    public static final int INFO = 3;
    
    /** Trace log severity. */
    public static final int TRACE = 4;
    
    /** Debug log severity. */
    public static final int DEBUG = 5;
    
    /** Lowest level logger to turn on. */
    public static final int ALL   = Integer.MAX_VALUE;
    
    /** Array of log severity names, indexed by integer log severity value. */
    public static final String[] LOG_SEVERITY_LEVELS = 
        new String[] { "FATAL", "ERROR", "WARNING", "INFO", "TRACE", "DEBUG" };
    
    /**
     * Platform line separator, placed between the message and the exception summary written to
     * node.log.
     */
    private static final String NEWLINE = System.getProperty("line.separator");
    private static final String COLON = ": ";
    
    // test hook
    private static HighAvailabilityTestHook haTestHook = null;

    static {
        // The hook is optional; any exception while loading or instantiating it leaves haTestHook
        // null, and notifyTestHook then does nothing.
        try {
            Class haTestHookClass = ClassUtility.loadClass("com.valmeto.pcsf.qa.QATestHook");
            haTestHook = (HighAvailabilityTestHook)haTestHookClass.newInstance();
        }
        catch (Exception e) {
            // this is ok as we just don't have the qa test hook defined
        }
    }
    
    /** 
     * Pre-known DomainLogger - logging to this is for domain as a whole.
     * Has no associated context.
     */
    public static AbstractLogger DOMAIN_LOGGER = null;
    
    /** 
     * Pre-known AuditLogger.
     * Has no associated context.
     */
    public static AbstractLogger AUDIT_LOGGER = null;
    
    /** 
     * Pre-known UserActivityLog - logging to this is for activitiy associated with user.
     * Has no associated context.
     */
    public static AbstractLogger USER_ACTIVITY_LOGGER = null;
    
    /** Mapping between String uris to a GMD which has the appropriate service name set. */
    private static Map uriToLoggerMap = new HashMap();
    
    /**
     * The logging level, only messages of this severity or more severe are written
     */
    private static int loggingLevel = INFO;

    /**
     * Controls whether messages are also written to the node logs.
     */
    private static boolean gmdLoggingEnabled = false;
    
    /**
     * Static members only; no instances.
     */
    private LogServiceLogger() {}
    
    // convenience functions
    
    /**
     * Return the stack key for this thread.
     */
    private static String getStackKey() {
        return REGISTERED_LOG_STACK_KEY + Thread.currentThread().getName();
    }
    
    /**
     * Return the user key for this thread.
     */
    private static String getUserKey() {
        return LOG_SERVICE_USER_KEY + Thread.currentThread().getName();
    }
    
    /**
     * Set the logging level.
     * @param aLoggingLevel the logging level, one of the values in LOG_SEVERITY_LEVELS
     */
    public static void setLoggingLevel(String aLoggingLevel) {
        // An unknown name throws before the level changes. Names match case-insensitively, and OFF
        // and ALL have no name, so they cannot be set this way.
        setLoggingLevel(getLogSeverity(aLoggingLevel));
    }
    
    /**
     * Set the logging level.
     * @param aLoggingLevel the logging level, must be one of FATAL through DEBUG or ALL.
     */
    public static void setLoggingLevel(int aLoggingLevel) {
        // Lower numbers are more severe; a message passes when its severity is at or below this
        // level. OFF (Integer.MIN_VALUE) blocks even FATAL (0), and ALL lets everything through.
        // No range check is done.
        loggingLevel = aLoggingLevel;
    }

    /** Enable GMD based logging. */
    public static void enableGMDLogging() {
        // log() reads this flag to decide whether to skip the extra node-log copy.
        gmdLoggingEnabled = true;
        GuaranteedMessageLogger.startMonitoringLoggers();
    }
    
    /** Disable GMD based logging; messages are then also written to the node logs. */
    public static void disableGMDLogging() {
        gmdLoggingEnabled = false;
        GuaranteedMessageLogger.stopMonitoringLoggers();
    }
    
    /**
     * Return the log serverity name from an integer code.
     * @param severity any integer value.
     * @return String of severity, one of the values in LOG_SEVERITY_LEVELS.
     * @throws InvalidParameterException if severity not known.
     */
    public static String getLogSeverityName(int severity) {
        // Valid range is 0 to 5; OFF and ALL have no name here and throw.
        if (!(severity >= 0 && severity <= LOG_SEVERITY_LEVELS.length-1)) {
            throw new InvalidParameterException();
        }
        return LOG_SEVERITY_LEVELS[severity];
    }
    
    /**
     * Return the integer log severity from the severity level name.
     * @param severity the severity level, must be a value in LOG_SEVERITY_LEVELS.
     * @return int
     * @throws InvalidParameterException if severity not known.
     */
    public static int getLogSeverity(String severity) {
        // A null name matches nothing, because equalsIgnoreCase(null) is false, and so it throws.
        for (int i=0; i<LOG_SEVERITY_LEVELS.length; i++) {
            if (LOG_SEVERITY_LEVELS[i].equalsIgnoreCase(severity)) {
                return i;
            }
        }
        throw new InvalidParameterException();
    }
    
    // these functions allow users to register temporary loggers with the thread

    /**
     * Register a specific instance of AbstractLogger with this thread.
     * @param aLogger the aLogger to associate and make current, must not be null.
     */
    public static void registerLogger(AbstractLogger aLogger) {
        // The stack is created lazily per thread. Pushed loggers stay until popped, so every
        // register needs a matching unregisterLogger, as serviceProcessLog does in its finally
        // block.
        Stack stack = (Stack)MDC.get(getStackKey());
        if (stack == null) {
            stack = new Stack();
            MDC.put(getStackKey(), stack);
        }
            
        stack.push(aLogger);
    }
    
    /**
     * Register a GMD instance for a set of attributes.
     * See unregisterLogger for symmetric unset.
     * @param serviceType one of ServiceType
     * @param service the name of the service
     * @param context the context
     */
    public static void registerLogger(ServiceType serviceType, String service, List context) {
        LogCallContext callContext = new LogCallContext();
        callContext.setServiceType(serviceType.toString());
        callContext.setClientNode(NodeInfo.getNodeName());
        callContext.setServiceName(service);
        callContext.setContexts(context);
        AbstractLogger gmdLogger = GuaranteedMessageLogger.getInstance(callContext);
        registerLogger(gmdLogger);
    }

    /**
     * Register a GMD instance using a uri, this will register loggers which use the same uri. If
     * a uri is used which has not been seen before, an entry will be created in our internal
     * map for it
     * @param logContext the uri to use when logging against this GMD instance
     */
    public static void registerLogger(String logContext) {
        // Loggers are created once per uri and reused for later registrations with the same uri.
        AbstractLogger gmdLogger;
        synchronized (uriToLoggerMap) {
            gmdLogger = (AbstractLogger) uriToLoggerMap.get(logContext);
            if (gmdLogger == null) {
                LogCallContext callContext = new LogCallContext();
                callContext.setServiceType(ServiceType.PCSF_TYPE.toString());
                callContext.setClientNode(NodeInfo.getNodeName());
                callContext.setServiceName(logContext);
                gmdLogger = GuaranteedMessageLogger.getInstance(callContext);
                uriToLoggerMap.put(logContext, gmdLogger);
            }
        }
        registerLogger(gmdLogger);
    }

    /**
     * Unregister last Log Service instance for this thread.
     */
    public static void unregisterLogger() {
        Stack stack = (Stack)MDC.get(getStackKey());
        // An unregister without a matching register is ignored rather than raising an error.
        if (!(stack != null && !stack.empty())) {
            return; // no logger registered, then nothing to unregister.
        }
        
        // The popped logger is only removed from the stack; it is neither flushed nor closed.
        AbstractLogger gmdLogger = (AbstractLogger)stack.pop();
        assert (gmdLogger != null);
    }
    
    /**
     * Register a user name temporarily.
     * @param user the user of who is active, can be null.
     * @param domainNamespace the domain namespace in which this user authenticated.
     * @see getUserContext
     */
    public static void registerUserContext(String user, String domainNamespace) {
        Stack stack = (Stack)MDC.get(getUserKey());
        if (stack == null) {
            stack = new Stack();
            MDC.put(getUserKey(), stack);
        }
        
        // The pushed value is the combined string built below, not the bare user name.
        stack.push(constructUserContextString(user, domainNamespace));
    }
    
    /**
     * Construct a user context string.
     * @param user can be null.
     * @param domainNamespace if empty, "Native" is used.
     */
    public static String constructUserContextString(String user, String domainNamespace) {
        // Example: ("admin", "") gives "admin@Native". A null user is concatenated as text, so
        // (null, "LDAP") gives "null@LDAP".
        if (StringUtility.isEmpty(domainNamespace))
            domainNamespace = "Native";
        
        return user + USER_CONTEXT_STRING_DELIMITER + domainNamespace;
    }
    
    /**
     * Unregister last temporary user context name.
     */
    public static void unregisterUserContext() {
        Stack stack = (Stack)MDC.get(getUserKey());
        if (!(stack != null && !stack.empty())) {
            return; // no user context registered, then nothing to unregister.
        }
        
        String user = (String)stack.pop();
        assert (user != null);
    }
    
    /**
     * Return the last context, if any.
     * @return String, can be null.
     */
    public static String getUserContext() {
        // Peeks without popping, so the registered context stays active.
        Stack stack = (Stack)MDC.get(getUserKey());
        String user = null;
        if (stack != null && !stack.empty()) {
            user = (String)stack.peek();
            assert (user != null);
        }
        
        return user;
    }
    
    /**
     * Uses the most recently registered logger for this thread. Otherwise it falls back to the
     * shared domain logger, which is created on first use.
     */
    private static AbstractLogger getLogger() {
        Stack stack = (Stack)MDC.get(getStackKey());
        AbstractLogger gmdLogger = null;
        
        // top of stack will always be more specific context since it is pushed last
        if (stack != null && !stack.empty()) {
            gmdLogger = (AbstractLogger)stack.peek();
            assert (gmdLogger != null);
        }
        else {
            if (DOMAIN_LOGGER == null) {
                LogCallContext logCallContext = new LogCallContext();
                logCallContext.setServiceName(DomainServiceOperations.LOG_CONTEXT);
                logCallContext.setServiceType(ServiceType.PCSF_TYPE.toString());
                DOMAIN_LOGGER = GuaranteedMessageLogger.getInstance(logCallContext);                
            }
            // The shared context's node name is reset on every fallback lookup, so it follows
            // NodeInfo's current value.
            DOMAIN_LOGGER.getLogCallContext().setClientNode(NodeInfo.getNodeName());
            gmdLogger = DOMAIN_LOGGER;
        }
        
        return gmdLogger;
    }

    /**
     * Service level log function.
     * @param service service to log into
     * @param nodeName name of node in which log is to produce
     * @param severity filter whether to really log or not
     * @param msg the message
     * @param cause e.stackTrace is logged if non-null
     */
    public static void serviceProcessLog(Service service, String nodeName, int severity, InfaMessage msg,
            Throwable cause) {
        serviceProcessLog(service.getName(), ServiceType.serviceType(service).toString(), nodeName, severity,
                msg, cause);
    }

    /**
     * Service level log function.
     * @param serviceName name of service to log into
     * @param serviceTypeName type of service to log into
     * @param nodeName name of node in which log is to produce
     * @param severity filter whether to really log or not
     * @param msg the message
     * @param cause e.stackTrace is logged if non-null
     */
    public static void serviceProcessLog(String serviceName, String serviceTypeName, String nodeName, int severity, InfaMessage msg,
            Throwable cause) {
        // Filtered before any context or logger is built.
        if (severity > loggingLevel)
            return;

        LogCallContext callContext = new LogCallContext();
        callContext.setServiceType(serviceTypeName);
        callContext.setClientNode(nodeName);
        callContext.setServiceName(serviceName);
        callContext.setContexts(null);
        AbstractLogger serviceLogger = GuaranteedMessageLogger.getInstance(callContext);

        // The temporary service logger is popped even if logging throws. Without this, later
        // messages on this thread would keep going to this service.
        try {
            registerLogger(serviceLogger);
            log(severity, msg, cause);
        }
        finally {
            unregisterLogger();
        }
    }

    /**
     * Log to the node log files.
     * @param severity filter whether to really log or not
     * @param msg the message
     * @param cause e.stackTrace is logged if non-null
     */
    public static void nodelog(int severity, InfaMessage msg, Throwable cause) {
        if (severity > loggingLevel)
            return; // optimization
            
        // Everything, Errors included, is caught, so a failure to write the node log never reaches
        // the caller.
        try {
            String msgToNodeLog = msg.toString();
            
            // The full exception goes to exceptions.log, while node.log gets only a one-line
            // summary. Example: "msg" plus a newline plus "java.io.IOException: closed".
            if (cause != null) {
                // log detailed exception information seperately from node.log
                NodeExceptionLogger.getInstance().log(severity,
                        null, msgToNodeLog, null, cause);

                msgToNodeLog += NEWLINE + cause.getClass().getName() + COLON + cause.getMessage();
            }

            NodeLogger.getInstance().log(severity,
                    null, msgToNodeLog, null, null);
        }
        catch (Throwable t) {
            // this is nodelog and it failed, so we can't really even log the error
        }
    }
    
    /**
     * Higher layers must use this.
     * @param severity filter whether to really log or not
     * @param message the message
     * @param cause e.stackTrace is logged if non-null
     */
    public static void log(int severity, InfaMessage message, Throwable cause) {
        if (severity > loggingLevel)
            return; // optimization
        
        String msgCode = message.getId();
        String msg = message.getMessage();
        // The hook is told before the logger is called, so it sees the message even if logging
        // then fails.
        notifyTestHook(severity, msgCode, msg);

        AbstractLogger gmdLogger = getLogger();
        gmdLogger.log(severity, msgCode, msg, getUserContext(), cause);
        
        // Log to node as well.
        if (!gmdLoggingEnabled) {
            // Written here only while GMD logging is disabled.
            nodelog(severity, message, cause);
        }
    }

    /**
     * Passes the log message and current call context to the test hook, if any.
     */
    private static void notifyTestHook(int severity, String msgCode, String msg) {
        if (haTestHook != null) {
            // With no logger registered, this may create the shared domain logger.
            LogCallContext callContext = getLogger().getLogCallContext();
            String serviceName      = null;
            String nodeName         = null;
            String serviceType      = null;
            List   context          = null;
            
            if (callContext != null) {
                serviceName = callContext.getServiceName();
                nodeName = callContext.getClientNode();
                serviceType = callContext.getServiceType();
                context = callContext.getContexts();
            }
            // The run id is always 0 here.
            haTestHook.notify(System.currentTimeMillis(), 
                    severity, msgCode, msg, getUserContext(),
                    serviceName,
                    serviceType, 
                    nodeName, 
                    0,  // service run id 
                    Thread.currentThread().getName(), 
                    context);
        }
    }

    /**
     * For 'temporary' messages used during debugging.
     * Conceptually, these are infamessage serialized to a string.
     * @param message
     * @param cause
     */
    public static void debug(String message, Throwable cause) {
        // "DEBUG" is used as the message id for every free-text debug message.
        log(DEBUG, new InfaMessage("DEBUG",message), cause);
    }
    
    /** 
     * Debug. use shortcut form if prepacking InfaMessage. 
     */
    public static void debug(InfaMessage message, Throwable cause) {
        log(DEBUG, message, cause);
    }
    
    /** 
     * Trace 
     */
    public static void trace(InfaMessage message, Throwable cause) {
        log(TRACE, message, cause);
    }
    
    /** 
     * Info 
     */
    public static void info(InfaMessage message, Throwable cause) {
        log(INFO, message, cause);
    }
    
    /** 
     * Warn 
     */
    public static void warn(InfaMessage message, Throwable cause) {
        log(WARNING, message, cause);
    }
    
    /** 
     * Error 
     */
    public static void error(InfaMessage message, Throwable cause) {
        log(ERROR, message, cause);
    }
    
    /** 
     * Fatal and nodelog immediately 
     */
    public static void fatal(InfaMessage message, Throwable cause) {
        log(FATAL, message, cause);
        // Writes to the node log even when GMD logging is enabled. When it is disabled, log() has
        // already written one copy, so node.log receives the message twice.
        nodelog(FATAL, message, cause);
    }
    
    /** 
     * Logs to the audit log at info severity.
     * No user information is available.
     */
    public static void audit(InfaMessage message, Throwable cause) {
        // Not subject to loggingLevel. The audit logger is built once, and later changes to the
        // node name are not applied to it.
        if (AUDIT_LOGGER == null) {
            LogCallContext logCallContext = new LogCallContext();
            logCallContext.setServiceName(LicensingOperations.AUDIT_LOG_CONTEXT);
            logCallContext.setServiceType(ServiceType.PCSF_TYPE.toString());
            logCallContext.setClientNode(NodeInfo.getNodeName());
            AUDIT_LOGGER = GuaranteedMessageLogger.getInstance(logCallContext);
        }
        
        String msgCode = message.getId();
        String msg = message.getMessage();
        
        // An empty user is passed, since no user information is available for audit entries.
        AUDIT_LOGGER.log(INFO, msgCode, msg, "", cause);
    }
    
    /**
     * Generates a user activity message.
     * Note that user is specifically fetched from log context as was explicitly registered.
     */
    public static void userActivity(InfaMessage message) {
        // Not subject to loggingLevel. The user comes from this thread's registered user context.
        if (USER_ACTIVITY_LOGGER == null) {
            LogCallContext logCallContext = new LogCallContext();
            logCallContext.setServiceName(LicensingOperations.USER_ACTIVITY_LOG_CONTEXT);
            logCallContext.setServiceType(ServiceType.PCSF_TYPE.toString());
            logCallContext.setClientNode(NodeInfo.getNodeName());
            USER_ACTIVITY_LOGGER = GuaranteedMessageLogger.getInstance(logCallContext);
        }
        
        String msgCode = message.getId();
        String msg = message.getMessage();
        
        USER_ACTIVITY_LOGGER.log(INFO, msgCode, msg, getUserContext(), null);
    }
    
    /**
     * Flush logger.
     */
    public static void flush() {
        // Flushes only this thread's current logger, either the top of its stack or the domain
        // logger.
        getLogger().flush();
    }
    
    /**
     * Is given log level applicable to current log filter.
     * @param logLevel the given log leve.
     * @return return.
     */
    public static boolean isLevelEnabled(int logLevel) {
        // Example: at level INFO (3), WARNING (2) is enabled and DEBUG (5) is not.
        return (logLevel <= loggingLevel);
    }
}
