package com.valmeto.pcsf.common.broadcast;

import com.valmeto.pcsf.metadata.ChangeEvent;

/** Service provider interface (SPI) for broadcasting change event over the multicast. */
public interface ChangeEventBroadcaster {
    /**
     * Broadcast a change event.
     * 
     * @param event a change event.
     */
    void broadcast(ChangeEvent event);
}
