/*
 * Upgrades a domain from 1.1.6 to 1.1.7. It first rebuilds the usage table through the 1.1.5 to
 * 1.1.6 step. It then gives every WSHubService any DOCUMENTED options it lacks from the WSHub
 * service option definition.
 */
package com.valmeto.pcsf.metadata.upgrade;

import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.options.OptionListDef;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.service.WSHubServiceOptionListDef;
import com.valmeto.pcsf.common.utilities.FolderUtility;
import com.valmeto.pcsf.metadata.Domain;
import com.valmeto.pcsf.metadata.FolderEntry;
import com.valmeto.pcsf.metadata.WSHubService;

import java.util.Map;
import java.util.TreeMap;

public class Upgrader116To117 extends Upgrader {

   protected Upgrader116To117() {
      super("1.1.6", "1.1.7");
   }
   
   protected void upgradeDomainImpl(Domain domain) throws PCSFConfigException {
      // Runs first, so a database failure throws PCSFConfigException before any service options
      // change.
      Upgrader115To116.dropAndCreateUsageTable();
      // With case-insensitive keys, entries whose keys differ only in letter case collapse into
      // one map entry, so only one of them is upgraded.
      Map<String, FolderEntry> serviceMap = new TreeMap<String, FolderEntry>(String.CASE_INSENSITIVE_ORDER);
      FolderUtility.updateMaps(domain.getRootEntry(), null, null, null, null, null, serviceMap, null);
      for (FolderEntry entry : serviceMap.values()) {
         if (entry.getElement() instanceof WSHubService) {
            WSHubService wshService = (WSHubService)entry.getElement();
            OptionListDef listDef = WSHubServiceOptionListDef.getInstance();
               listDef.addMissingOptions(wshService.getOptions(), OptionType.DOCUMENTED);
         }
      }
   }
      
}
