package com.valmeto.pcsf.common.protocol.client;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The ClientCommManager keeps record of a ThreadSpecificClient... with some bookkeeping
 */
public final class ClientCommManager {
    /**
     * Created eagerly. All map access is synchronized on this one instance.
     */
    private static ClientCommManager instance = new ClientCommManager();
    
    private final static int FREE_COUNTER_INTERVAL = 50;
    
    /**
     * Keyed by the Thread object itself, so a dead thread's entry stays until the next cleanup
     * pass.
     */
    private HashMap threadConnectionMap = new HashMap();
    private int freeResourceCounter = 0;
    
    public static ClientCommLib getThreadSpecificClient(Thread threadContext) {
        return instance.getThreadSpecificClientImpl(threadContext);
    }
    
    public static ClientCommLib getThreadSpecificClient() {
        return getThreadSpecificClient (Thread.currentThread());
    }
    
    public static void setThreadSpecificClient(ClientCommLib comLib) {
        instance.setThreadSpecificClient(Thread.currentThread(), comLib);
    }
     
    private void setThreadSpecificClient(Thread threadContext, ClientCommLib clientCommLib)  {
        synchronized (this) {
        	// Checked only when assertions are enabled.
        	assert(clientCommLib != null);
            threadConnectionMap.put(threadContext, clientCommLib);
        }
    }
    
    /**
     * Creates a ClientCommLib the first time a thread asks, then hands back that same object on
     * every later call.
     */
    private ClientCommLib getThreadSpecificClientImpl(Thread threadContext) {
        synchronized (this) {
            ClientCommLib clientCommLib = 
                (ClientCommLib) threadConnectionMap.get(threadContext);
            // If the clientCommLib is null, set the thread specific data now.             
            if (clientCommLib == null) {
                //Set up initial ClientCommLib object
                clientCommLib = new ClientCommLib();
                threadConnectionMap.put(threadContext, clientCommLib);
            }
            
            freeDeadResources();
            
            return clientCommLib;
        }
    }
        
    private void freeDeadResources() {
        // We need to free dead resources every so often
        if (freeResourceCounter > FREE_COUNTER_INTERVAL) {
            
            // We perform this check when we exceed the interval
            Iterator keyList = threadConnectionMap.keySet().iterator();
            while (keyList.hasNext()) {
                Thread threadContext = (Thread) keyList.next();
                if (!threadContext.isAlive()) {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // scanning the key set.
                    keyList.remove();
                }
            }
            
            // reset the counter to zero
            freeResourceCounter = 0;
        } else {
            freeResourceCounter++;
        }
    }
    
    private ClientCommManager() {
        super();
    }
}
