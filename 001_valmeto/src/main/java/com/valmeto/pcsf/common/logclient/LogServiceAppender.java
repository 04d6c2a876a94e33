/*
 * A log4j appender that forwards each logging event to a GuaranteedMessageLogger built from the
 * service, type, node and context values set through its setters. log4j calls the setters first
 * and then activateOptions, which starts logger monitoring against the one configured node and
 * fetches the logger instance. append then maps the log4j level to a log service severity and
 * passes along the message code, text, user, thread, timestamp and any throwable. close only
 * flushes that logger.
 */
package com.valmeto.pcsf.common.logclient;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.protocol.client.ProtocolParams;
import com.valmeto.pcsf.common.utilities.LogUtility;
import com.valmeto.pcsf.logservice.LogCallContext;
import com.valmeto.pcsf.metadata.NodeRef;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;

/**
 * custom appender to write to the logger
 */
public class LogServiceAppender extends AppenderSkeleton {
    /**
     * NOT_AVAILABLE string.
     */
    public static final String MSG_CODE_NOT_AVAILABLE = "Not Available";

    /**
     * Filled in by the setters below and handed to GuaranteedMessageLogger.getInstance in
     * activateOptions, so setter calls made after activation are not seen by that call.
     */
    private LogCallContext logServiceContext = new LogCallContext();
    private NodeRef nodeInfo = new NodeRef();
    private String userName = null;
    private String messageCode = MSG_CODE_NOT_AVAILABLE;
    private GuaranteedMessageLogger gmdLogger = null;
    
    public void setServiceName(String serviceName) {
        logServiceContext.setServiceName(serviceName);
    }
    
    public void setServiceType(String serviceType) {
        logServiceContext.setServiceType(serviceType);
    }
    
    public void setClientNode(String clientNode) {
        logServiceContext.setClientNode(clientNode);
    }
    
    public void setUser(String user) {
        userName = user;
    }
    
    public void setContext(List context) {
        logServiceContext.setContexts(context);
    }
    
    public void setRunContext(List runContext) {
        logServiceContext.setRunContexts(runContext);
    }
    
    public void setNodeHostName(String hostName) {
        nodeInfo.setHost(hostName);
    }
    
    public void setNodePortNumber(int portNo) {
        nodeInfo.setPort(portNo);
    }
    
    public String getMessageCode() {
        return messageCode;
    }
    
    public void setMessageCode(String messageCode) {
        // A null code falls back to "Not Available", so append never passes a null code for String
        // messages.
        this.messageCode = (messageCode == null) ? MSG_CODE_NOT_AVAILABLE : messageCode;
    }
    
    /**
     * append and close both use gmdLogger, which is only assigned here, so this must run before
     * any event arrives. The host and port must already be set, because nodeInfo becomes the only
     * portal address.
     */
    public void activateOptions() {
        ProtocolParams connectionParams = new ProtocolParams();
        connectionParams.setServiceOperation("/coreservices/LogService", "logevent");
        List nodeList = new ArrayList();
        nodeList.add(nodeInfo);
        connectionParams.setPortalAddresses(nodeList);
        GuaranteedMessageLogger.startMonitoringLoggers(connectionParams);
        gmdLogger = GuaranteedMessageLogger.getInstance(logServiceContext);
    }
    
    protected void append(LoggingEvent loggingEvent) {
        Throwable throwable = null;
        if (loggingEvent.getThrowableInformation() != null) {
            throwable = loggingEvent.getThrowableInformation().getThrowable();
        }
        
        // A String message is logged with the appender's configured code, and an InfaMessage with
        // its own id. A message of any other type is dropped without being logged.
        if (loggingEvent.getMessage() instanceof String) {
            gmdLogger.log(LogUtility.mapLog4JLevelToLogService(loggingEvent.getLevel()), 
                getMessageCode(), loggingEvent.getRenderedMessage(), userName, 
                loggingEvent.getThreadName(), loggingEvent.timeStamp, throwable);
        }
        else if (loggingEvent.getMessage() instanceof InfaMessage) {
            InfaMessage msg = (InfaMessage)loggingEvent.getMessage();
            gmdLogger.log(LogUtility.mapLog4JLevelToLogService(loggingEvent.getLevel()), 
                msg.getId(), msg.getMessage(), userName, loggingEvent.getThreadName(), 
                loggingEvent.timeStamp, throwable);
        }
    }
    
    public void close() {
        gmdLogger.flush();
    }
    
    public boolean requiresLayout() {
        return false;
    }
}
