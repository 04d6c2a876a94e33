/*
 * Holds string constants that name service types.
 */
package com.valmeto.pcsf.common;

public final class ServiceTypeName {
    
    // Service Type
    public static final String DATA_INTEGRATION = "Integration";
    public static final String REPOSITORY = "Repository";
}
