/*
 * Walks every service of a domain being upgraded from 1.1.2 to 1.1.3. For each data integration
 * service, it either renames OperatingModeOnFailure to OperatingModeOnFailover or, when that
 * option is absent, adds the REQUIRED options the service lacks.
 */
package com.valmeto.pcsf.metadata.upgrade;

import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.service.IntegrationServiceOptionListDef;
import com.valmeto.pcsf.common.utilities.FolderUtility;
import com.valmeto.pcsf.common.utilities.OptionUtility;
import com.valmeto.pcsf.metadata.DataIntegrationService;
import com.valmeto.pcsf.metadata.Domain;
import com.valmeto.pcsf.metadata.FolderEntry;
import com.valmeto.pcsf.metadata.Option;
import com.valmeto.pcsf.metadata.Service;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class Upgrader112To113 extends Upgrader {
	private static final String OPERATING_MODE_ON_FAILURE = "OperatingModeOnFailure";
	private static final String OPERATING_MODE_ON_FAILOVER = "OperatingModeOnFailover";
	
	protected Upgrader112To113() {
		super("1.1.2", "1.1.3");
	}
	
	protected void upgradeDomainImpl(Domain domain) throws PCSFConfigException {
		Map services = new HashMap();
		// Only the service map slot is passed and all other map slots are null, so this gathers
		// just service folder entries, whose elements are cast to Service below.
		FolderUtility.updateMaps(domain.getRootEntry(), null, null, null, null, null, services, null);
		
		Iterator iter = services.values().iterator();
		while (iter.hasNext()) {
			FolderEntry fe = (FolderEntry) iter.next();
			Service service = (Service) fe.getElement();
			// Other service kinds are left unchanged by this step.
			if (service instanceof DataIntegrationService) {
				upgradeIntegrationService((DataIntegrationService) service);
			}
		}
	}
	
	private void upgradeIntegrationService(DataIntegrationService service) {
		List serviceOptions = service.getOptions();
		Option option = OptionUtility.getOption(serviceOptions, OPERATING_MODE_ON_FAILURE);
		// With no old-named option there is nothing to rename, so the list is topped up from the
		// integration service definition instead; when the option exists, only its name changes
		// and no options are added.
		if (option == null) {
			IntegrationServiceOptionListDef.getInstance().addMissingOptions(serviceOptions, OptionType.REQUIRED);
		}
		else
			option.setName(OPERATING_MODE_ON_FAILOVER);
	}
	
}
