package com.valmeto.pcsf.common.logclient;

import java.util.List;

/**
 * This interface is used by the test code to monitor the logging events.
 */
public interface HighAvailabilityTestHook {
    
    /**
     * Called with the details of a logged message.
     * 
     * @param timeStamp the timeStamp of the message.
     * @param severity the severity of the message.
     * @param messageCode the message code.
     * @param message the message.
     * @param user the user associated with the message.
     * @param threadName the thread from which the message was logged from.
     * @param service the service name.
     * @param serviceType the service type.
     * @param pid process id. 
     * @param clientNode the client node name.
     * @param nonLocalizedTexts the non-localized texts.
     */
    public void notify(long timeStamp, int severity, String messageCode, String message, String user, 
        String threadName, String service, String serviceType, int pid, String clientNode, List nonLocalizedTexts);
}
