package com.valmeto.pcsf.common.serviceprocesscontroller;

import com.valmeto.pcsf.common.service.RuntimeState;
import com.valmeto.pcsf.common.service.StopMode;
import com.valmeto.pcsf.domainservice.Event;
import com.valmeto.pcsf.domainservice.SPCShutdownEvent;

/**
 * Handles the events that ClientLib receives from the Domain Service.
 * Process controllers extend this class.
 */
public abstract class EventHandler {

	/**
	 * @param event
	 */
	protected abstract void handleEventImpl(Event event);

	/**
	 * @param mode
	 */
	protected abstract void handleShutdown(StopMode mode);

	/**
	 * Shutdown events are handled here, not passed to handleEventImpl. An action that maps to no
	 * StopMode is ignored. After the shutdown handler runs, the client reports the matching
	 * disabling state.
	 */
	protected void handleEvent(Event event, ClientLib clientLib) {
		if (event instanceof SPCShutdownEvent) {
			StopMode mode = StopMode.getMode(event.getEventAction());
			if (mode == null) return;
			this.handleShutdown(mode);
			clientLib.setState(RuntimeState.getDisablingState(mode));
		} else {
			this.handleEventImpl(event);
		}
	}
}
