/*
 * Builds a fixed table from XML namespace URIs to the xmlns prefixes used for them. The two XML
 * Schema namespaces map to xsi and xsd, and each pcsf namespace maps to the final segment of its
 * path, for example the logservice namespace to logservice. Each instance fills its own table in
 * the constructor and hands it out through the getter.
 */
package com.valmeto.pcsf.common.parser;

import java.util.HashMap;
import java.util.Map;

/**
 * This class contains a map of Namespace URLs and their xmlns prefix.
 * All web service urls should be added here.
 */
public class NameSpaceMap
{
    /**
     * A raw HashMap keyed by namespace URI; lookups work with any equal string, because HashMap
     * compares keys by equals, not by identity.
     */
    private Map nameSpaceToPrefixMap = new HashMap();
    
    public NameSpaceMap()
    {
        // Each URI appears once, so no put here overwrites another; a repeated URI would silently
        // replace the earlier prefix.
        nameSpaceToPrefixMap.put(new String("http://www.w3.org/2001/XMLSchema-instance"),
                                 new String("xsi"));
        nameSpaceToPrefixMap.put(new String("http://www.w3.org/2001/XMLSchema"),
                                 new String("xsd"));
        nameSpaceToPrefixMap.put(new String("http://www.valmeto.com/pcsf/domainbackup"),
                                 new String("domainbackup"));
        nameSpaceToPrefixMap.put(new String("http://www.valmeto.com/pcsf/usermanagement"),
                                 new String("usermanagement"));
        nameSpaceToPrefixMap.put(new String("http://www.valmeto.com/pcsf/webserviceshub"),
                                 new String("webserviceshub"));
        nameSpaceToPrefixMap.put(new String("http://www.valmeto.com/pcsf/alertservice"),
                                 new String("alertservice"));
        nameSpaceToPrefixMap.put(new String("http://www.valmeto.com/pcsf/logservice"),
                                 new String("logservice"));
        nameSpaceToPrefixMap.put(new String("http://www.valmeto.com/pcsf/licenseusage"),
                                 new String("licenseusage"));    
        nameSpaceToPrefixMap.put(new String("http://www.valmeto.com/pcsf/domainservice"),
                                 new String("domainservice"));    
        // add domain config namespace
        nameSpaceToPrefixMap.put(new String("http://www.valmeto.com/pcsf/domainconfigservice"),
                                 new String("domainconfigservice"));
        nameSpaceToPrefixMap.put(new String("http://www.valmeto.com/pcsf/metadata"),
                                 new String("metadata"));
        nameSpaceToPrefixMap.put(new String("http://www.valmeto.com/pcsf/common"),
                                 new String("common"));
    }
    
    public Map getNameSpaceToPrefixMap() {
        // Returns the live map, so a caller's put or remove changes this instance's table.
        return nameSpaceToPrefixMap;
    }
}
