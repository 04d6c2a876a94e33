package com.valmeto.pcsf.common.broadcast;

import com.valmeto.pcsf.metadata.ChangeEvent;

/** Service provider interface (SPI) which listens change events. */
public interface ChangeEventListener {
    /**
     * Call back service operation to handle the change event.
     * 
     * @param event a change event.
     */
    void listenChangeEvent(ChangeEvent event);
}
