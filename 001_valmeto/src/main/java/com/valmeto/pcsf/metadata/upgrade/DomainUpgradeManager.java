package com.valmeto.pcsf.metadata.upgrade;

import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.metadata.Domain;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * This class upgrades the domain from one version of the PCSF
 * metadata to another version. The Domain.objVersion specifies
 * which version the domain metadata must be upgraded. If an
 * upgrade is successful, Domain.objVersion is set to the new version
 * string, which is the output version that the Upgrade manager is
 * configured for. 
 * 
 * DomainUpgradeManager contains a set of Upgraders, each configured
 * for a specific Domain.objVersion. When an upgrade succeeds, the
 * DomainUpgradeManager knows if there are any more Upgraders to
 * upgrade in the Domain. If there is, it runs it and the
 * Domain.objVersion is modified accordingly. 
 *  
 * Different upgraders are seperate since each of them is designed to
 * handle the upgrade from a specific Domain.objVersion to another
 * version of the Domain metadata. Each of the upgraders are written
 * to be stand alone, no upgrader used the information of another
 * upgrader.  
 */
public class DomainUpgradeManager {
    //Speicifes the configured upgraders. 
    private static final String DOMAIN_UPGRADE_MANAGER_PROPERTIES = 
        "com/valmeto/pcsf/metadata/upgrade/DomainUpgradeManager.properties";
    /**
     * Keyed by an upgrader's initial version. A later registration for the same version replaces
     * the earlier one, and the order of registration follows the properties key set, which has no
     * defined order.
     */
    private Map upgraderRegistry = new HashMap();
    private String outputVersion;
    
    public DomainUpgradeManager() throws Exception {
        InputStream resource = 
            Thread.currentThread().getContextClassLoader().getResourceAsStream(DOMAIN_UPGRADE_MANAGER_PROPERTIES);
        // This check runs only with assertions enabled. Without them, a missing resource reaches
        // load, which fails on the null stream.
        assert resource != null;
        //The Upgrader used to upgrade each Domain.objVersion is specifed in properties file.
        Properties managerProperties = new Properties();
        try {
            managerProperties.load(resource);
            registerAllUpgraders(managerProperties);
        } finally {
            if (resource != null) {
                resource.close();
            }
        }
    }
    
    /**
     * Based on the Domain.objVersion. The Upgrader will selected and upgrades to a
     * new version. The upgrade is done repeatedly, so after the current upgrade
     * is completed, the Domain.objVersion will be checked again to see if there is
     * more upgrades to be performed. The upgrade ends when no Upgrader is
     * registered for the current Domain.objVersion. If upgrade is required, the
     * domain must contains objVersion.
     * 
     * @param domain
     * @throw PCSFConfigException
     *      When there is any invalid configuration found during the upgrade process,
     *      this Exception is throwed. 
     */
    public void upgradeDomain(Domain domain) throws PCSFConfigException {
        //No upgrade needed. Either object is in a newer version or the object is not of a format the current domain upgrade manager is configured to handle.
        if (!domain.getObjVersion().equals(getOutputVersion())) {
            // Each pass looks up the upgrader for the version the previous pass left behind. The
            // chain stops at the first version with no registered upgrader. Each upgrader must
            // move objVersion away from its own initial version, or the same upgrader is returned
            // again and the loop never ends. A null objVersion fails at the equals check above.
            for (Upgrader upgrader = getUpgrader(domain.getObjVersion());
                 upgrader != null; upgrader = getUpgrader(domain.getObjVersion())) {
                upgrader.upgradeDomain(domain);
            }
        } 
    }
    
    /**
     * Each of the Upgrader upgrades a domain from one version to another version,
     * the output version of the last upgrader is the output version of this
     * upgrader.
     *
     */
    public String getOutputVersion() {
        return this.outputVersion;
    }
    
    protected void registerUpgrader(String version, Upgrader upgrader) {
        this.upgraderRegistry.put(version, upgrader);
    }
    
    protected Upgrader getUpgrader(String version) {
        return(Upgrader)this.upgraderRegistry.get(version);
    }
    
    private void registerAllUpgraders(Properties managerProperties)
    throws Exception {
        // A domain already at this version skips the registry entirely.
        this.outputVersion = managerProperties.getProperty("OUTPUT_VERSION");
        assert this.outputVersion != null;
        String key;
        Iterator iter = managerProperties.keySet().iterator();
        while (iter.hasNext()) {
            key = (String)iter.next();
            // Any key with this prefix is taken as an upgrader entry. Its value must name a
            // subclass of Upgrader whose no-argument constructor can be reached from this package.
            if (key.startsWith("UPGRADER")) {
                String upgraderClassName = managerProperties.getProperty(key);
                // The class is resolved through this class's own loader, not the context loader
                // used to read the properties file.
                Upgrader upgrader = (Upgrader)Class.forName(upgraderClassName).newInstance();
                registerUpgrader(upgrader.getInitialVersion(), upgrader);
            }
        }
    }
}
