package com.valmeto.fas.cloud;

/**
 * The plugin used for Informatica Cloud EXPRESS.
 * <p>
 */
public final class ExpressPlugin extends Plugin {
}

/**
 * End of ExpressPlugin class as defined in ExpressPlugin.java.
 */
