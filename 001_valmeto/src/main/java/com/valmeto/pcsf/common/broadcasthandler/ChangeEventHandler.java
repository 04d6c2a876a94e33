/*
 * Logs each incoming change event at debug level with its object type, name and action, then
 * passes it to the subclass's handleEventImpl.
 */
package com.valmeto.pcsf.common.broadcasthandler;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.logclient.LogServiceLogger;
import com.valmeto.pcsf.metadata.ChangeEvent;

public abstract class ChangeEventHandler {
	public void handleEvent(ChangeEvent event) {
		{
			String[] args = { event.getObjType(), event.getObjName(), event.getAction() };
			InfaMessage msg = PcsfMsg.getInfaMessage(PcsfMsg.COMMON_HANDLE_CHANGE_EVENT, args);
			LogServiceLogger.debug(msg, null);
		}

		// The subclass hook runs only after the debug message has been written.
		handleEventImpl(event);
	}

	/**
	 * <p>
	 * Subclasses should implement this.
	 * 
	 * @param event
	 */
	abstract protected void handleEventImpl(ChangeEvent event);
}
