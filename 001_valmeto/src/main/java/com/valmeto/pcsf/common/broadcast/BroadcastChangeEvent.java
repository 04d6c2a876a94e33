package com.valmeto.pcsf.common.broadcast;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.protocol.client.NodeInfo;
import com.valmeto.pcsf.metadata.ChangeEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class is used to register listeners, broadcasters and change events. It would not launch
 * events directly to listeners (no multicast in practice). Instead, it passes to a registered
 * broadcaster. The broadcaster may use various technologies to execute multicast.
 */
public final class BroadcastChangeEvent {
    /** Priority of HIGH. */
    public static final int PRIORITY_HIGH = 0;
    /** Priority of MEDIUM. */
    public static final int PRIORITY_MED = 1;
    /** Priority of LOW. */
    public static final int PRIORITY_LOW = 2;
    /** Priority of NODE. */
    public static final int PRIORITY_NODE = 3;
    
    /** Arrays of maps from listeners to their subscription key lists. */
    private static Map[] listeners = new Map[] {
        Collections.synchronizedMap(new HashMap()), // High priority
        Collections.synchronizedMap(new HashMap()), // Medium priority
        Collections.synchronizedMap(new HashMap()), // Low priority
        Collections.synchronizedMap(new HashMap())  // Node priority
    };

    /** registered change event broadcaster. */
    private static ChangeEventBroadcaster broadcaster = null;
    
    /** Initialization disabled. */
    private BroadcastChangeEvent() { }

    /**
     * copy a listener map while holding its lock.
     * 
     * @param map the synchronized listener map.
     * @return a private copy of the map.
     */
    private static Map snapshot(Map map) {
        synchronized (map) {
            return new HashMap(map);
        }
    }
    
    /**
     * register a new listener to listen on a particular set of change events.
     * 
     * @param listener the listener.
     * @param priority listener priority.
     * @param keys listening event subscription list.
     */
    public static void registerListener(ChangeEventListener listener, int priority, List keys) {
        // Priority must be 0 to 3. The assert only runs with assertions enabled; otherwise an
        // out-of-range value throws ArrayIndexOutOfBoundsException. Registering the same listener
        // again replaces its key list.
        assert 0 <= priority && priority <= 3;
        listeners[priority].put(listener, keys);
    }
    
    /**
     * register a new change event broadcaster; NULL will disable the broadcast.
     * 
     * @param caster broadcaster that takes care of broadcasting the change events.
     */
    public static void registerBroadcaster(ChangeEventBroadcaster caster) {
        // Passing null makes every later broadcast call do nothing.
        broadcaster = caster;
    }

    /**
     * create a change event by fill in required information based on parameters.
     * 
     * @param serviceURI service URI.
     * @param action change action.
     * @param type changed object type.
     * @param obj the "new" object for "upsert", or "object to be removed" for removal.
     * @param objName the name of the object "to be removed".
     * @return the change event object.
     */
    public static ChangeEvent createChangeEvent(String serviceURI, ChangeEventAction action
            , ChangeEventObjectType type, PCSFObject obj, String objName) {
        ChangeEvent event = new ChangeEvent();
        String nodeName = NodeInfo.getNodeName();
        
        // The change time is this node's wall-clock time in milliseconds.
        event.setChangeTime(System.currentTimeMillis());
        event.setAction(action.getName());
        event.setNodeName(nodeName);
        event.setObj(obj);
        event.setObjName(objName);
        event.setObjType(type.getName());
        event.setServiceURI(serviceURI);
        
        return event;
    }
    
    /**
     * broadcast a change event.
     * 
     * @param serviceURI service URI.
     * @param action change action type.
     * @param type changed object type.
     * @param obj the "new" object for "upsert", or "object to be removed" for removal.
     * @param objName the name of the object "to be removed".
     */
    public static void broadcast(String serviceURI, ChangeEventAction action
            , ChangeEventObjectType type, PCSFObject obj, String objName) {
        broadcast(createChangeEvent(serviceURI, action, type, obj, objName));
    }
    
    /**
     * broadcast list of change events.
     * 
     * @param events list of change events.
     */
    public static void broadcast(List events) {
        // With no broadcaster the list is never read, so even a null list is accepted. Events are
        // sent one at a time in list order, and every element must be a ChangeEvent.
        ChangeEventBroadcaster caster = broadcaster;
        if (caster != null) {
            int size = events.size();
            
            for (int i = 0; i < size; i++) {
                caster.broadcast((ChangeEvent) events.get(i));
            }
        }
    }
    
    /**
     * broadcast a change event object.
     * 
     * @param event change event object.
     */
    private static void broadcast(ChangeEvent event) {
        ChangeEventBroadcaster caster = broadcaster;
        if (caster != null) {
            caster.broadcast(event);
        }
    }
    
    /**
     * tells whether the interesting nodes are interested with a particular event.
     * 
     * @param event change event object.
     * @return true if some nodes are interested in the event.
     */
    public static boolean areNodesInterested(ChangeEvent event) {
        boolean result = false;
        ChangeEventKey key = new ChangeEventKey(event);
        // Only listeners registered at PRIORITY_NODE are consulted.
        Map nodeListeners = snapshot(listeners[PRIORITY_NODE]);
        Iterator iter = nodeListeners.keySet().iterator();
        
        while (iter.hasNext()) {
            ChangeEventListener listener = (ChangeEventListener) iter.next();
            List keys = (List) nodeListeners.get(listener);

            // Stops at the first listener whose key list holds a key equal to this event's URI,
            // action and object type.
            if (keys.contains(key)) {
                result = true;
                break;
            }
        }
        
        return result;
    }
    
    /**
     * notify the "nodes" with a single change event.
     * 
     * @param event the change event.
     */
    public static void notifyNodeServices(ChangeEvent event) {
        notifyListeners(event, PRIORITY_NODE, PRIORITY_NODE);
    }
    
    /**
     * notify the "core services" with a single change event.
     * 
     * @param event the change event.
     */
    public static void notifyCoreServices(ChangeEvent event) {
        // Covers HIGH through LOW and leaves out NODE listeners.
        notifyListeners(event, PRIORITY_HIGH, PRIORITY_LOW);
    }
    
    /**
     * notify the listeners of particular priorities.
     * 
     * @param event the change event.
     * @param from first priority to be listened on if any.
     * @param to last priority to be listened on if any.
     */
    public static void notifyListeners(ChangeEvent event, int from, int to) {
        // from and to must both lie within 0 to 3.
        assert from <= to;
        ChangeEventKey key = new ChangeEventKey(event);
        
        // Priorities run in ascending index, so all HIGH listeners run before any MEDIUM listener.
        // Within one priority the order is the HashMap's order, which is unspecified. An exception
        // from a listener stops every remaining notification.
        for (int i = from; i <= to; i++) {
            Map current = snapshot(listeners[i]);
            Iterator iter = current.keySet().iterator();
    
            while (iter.hasNext()) {
                ChangeEventListener listener = (ChangeEventListener) iter.next();
                List keys = (List) current.get(listener);
    
                if (keys.contains(key)) {
                    listener.listenChangeEvent(event);
                }
            }
        }
    }
}
