/*
 * Moves a domain from objVersion 1.1.0 to 1.1.1 by adding a default AlertService entry to the root
 * folder and then filling in required options on each DataIntegrationService found in the folder
 * tree. Both steps edit only the in-memory Domain; the base Upgrader then sets 1.1.1 on the domain
 * and on every PCSFObject it can reach through its getters.
 */
package com.valmeto.pcsf.metadata.upgrade;

import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.options.SMTPOptionGroupDef;
import com.valmeto.pcsf.common.service.IntegrationServiceOptionListDef;
import com.valmeto.pcsf.common.utilities.FolderUtility;
import com.valmeto.pcsf.metadata.AlertService;
import com.valmeto.pcsf.metadata.DataIntegrationService;
import com.valmeto.pcsf.metadata.Domain;
import com.valmeto.pcsf.metadata.Folder;
import com.valmeto.pcsf.metadata.FolderEntry;
import com.valmeto.pcsf.metadata.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class Upgrader110To111 extends Upgrader {
    protected Upgrader110To111() {
        super("1.1.0", "1.1.1");
    }
    
    @Override
    protected void upgradeDomainImpl(Domain domain) throws PCSFConfigException {
        // Add AlertService
        addAlertService(domain);
        // Update integration service option list to add OperatingMode
        addOperatingMode(domain);
    }

    // Add OperatingMode to IntegrationServices
	private void addOperatingMode(Domain domain) {
		// This map is passed to FolderUtility.updateMaps in the seventh argument slot, and its
		// values are then read back as FolderEntry objects whose element is a Service.
		Map services = new HashMap();
		FolderUtility.updateMaps(domain.getRootEntry(), null, null, null, null, null, services, null);
		
		Iterator iter = services.values().iterator();
		while (iter.hasNext()) {
			Service service = (Service) ((FolderEntry)iter.next()).getElement();
			// Only DataIntegrationService elements get missing options added, with
			// OptionType.REQUIRED; every other service is left unchanged.
			if (service instanceof DataIntegrationService) {
				List options = service.getOptions();
				IntegrationServiceOptionListDef.getInstance().addMissingOptions(options, OptionType.REQUIRED);
			}
		}
	}

	// Add AlertService to Domain
	private void addAlertService(Domain domain) {
		// Create default AlertService object
		AlertService alertService = new AlertService();
		alertService.setName("AlertService");

		List serviceOptionGroups = new ArrayList();
		serviceOptionGroups.add(SMTPOptionGroupDef.getInstance().createOptionGroup(OptionType.DOCUMENTED));
		alertService.setOptionGroups(serviceOptionGroups);

		FolderEntry alertServiceEntry = new FolderEntry();
		alertServiceEntry.setElement(alertService);

		Folder rootFolder = (Folder)domain.getRootEntry().getElement();
		List folderEntries = rootFolder.getEntries();
		// If the root folder has no entries list, an empty one is set on it first, so the add
		// below never meets null.
		if (folderEntries == null) {
			folderEntries = new ArrayList();
			rootFolder.setEntries(folderEntries);
		}
		folderEntries.add(alertServiceEntry);
	}
}
