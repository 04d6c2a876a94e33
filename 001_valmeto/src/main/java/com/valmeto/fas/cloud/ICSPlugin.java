package com.valmeto.fas.cloud;

/**
 * The plugin used for Informatica Cloud Services.
 * <p>
 */
public final class ICSPlugin extends Plugin {
}

/**
 * End of ICSPlugin class as defined in ICSPlugin.java.
 */
