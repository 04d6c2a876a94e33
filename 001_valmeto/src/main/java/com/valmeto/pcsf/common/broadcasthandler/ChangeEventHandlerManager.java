package com.valmeto.pcsf.common.broadcasthandler;

import com.valmeto.pcsf.common.broadcast.ChangeEventKey;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Stores change event handlers, each registered for a {@link ChangeEventKey}.
 * </p>
 */
public class ChangeEventHandlerManager {
	private Map eventHandlers;

	public ChangeEventHandlerManager() {
		eventHandlers = new HashMap();
	}

	/**
	 * <p>
	 * Adds a change event handler for a specified {@link ChangeEventKey}.
	 * 
	 * @param key
	 * @param handler
	 */
	public void addHandler(ChangeEventKey key, ChangeEventHandler handler) {

		// thread-safe
		synchronized (eventHandlers) {
			eventHandlers.put(key, handler);
		}
	}

	public ChangeEventHandler getHandler(ChangeEventKey key) {
		synchronized (eventHandlers) {
			return (ChangeEventHandler) eventHandlers.get(key);
		}
	}

}
