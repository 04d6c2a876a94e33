/*
 * Upgrades a domain from 1.1.4 to 1.1.5 in two passes. First, each data integration service found
 * through FolderUtility.updateMaps gets its REQUIRED options topped up when
 * UseOperatingSystemProfiles is absent. Then the domain gains an ImpersonationPref option group if
 * it has none. Both passes change the option lists returned by the service and the domain in
 * place.
 */
package com.valmeto.pcsf.metadata.upgrade;

import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.options.ImpersonationPrefOptionGroupDef;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.service.IntegrationServiceOptionListDef;
import com.valmeto.pcsf.common.utilities.FolderUtility;
import com.valmeto.pcsf.common.utilities.OptionUtility;
import com.valmeto.pcsf.metadata.DataIntegrationService;
import com.valmeto.pcsf.metadata.Domain;
import com.valmeto.pcsf.metadata.FolderEntry;
import com.valmeto.pcsf.metadata.ImpersonationPref;
import com.valmeto.pcsf.metadata.Option;
import com.valmeto.pcsf.metadata.Service;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class Upgrader114To115 extends Upgrader {
	
	protected Upgrader114To115() {
		super("1.1.4", "1.1.5");
	}
	
	protected void upgradeDomainImpl(Domain domain) throws PCSFConfigException {
		Map domainNodeFolderEntryMap = new HashMap();
		Map services = new HashMap();
		FolderUtility.updateMaps(domain.getRootEntry(), null, null, null, null, null, services, null);
		
		Iterator iter = services.values().iterator();
		while (iter.hasNext()) {
			FolderEntry fe = (FolderEntry) iter.next();
			Service service = (Service) fe.getElement();
			if (service instanceof DataIntegrationService) {
				upgradeIntegrationService((DataIntegrationService) service);
			}
		}
		
		upgradeDomainOptionGroup(domain);
		
	}
	
	private void upgradeIntegrationService(DataIntegrationService service) {
		List serviceOptions = service.getOptions();
		Option option = OptionUtility.getOption(serviceOptions, "UseOperatingSystemProfiles");
		// The check keys on this one option only, so a service that already has
		// UseOperatingSystemProfiles gets no other missing REQUIRED options added here.
		if (option == null) {
			IntegrationServiceOptionListDef.getInstance().addMissingOptions(serviceOptions, OptionType.REQUIRED);
		}
	}
	
	private void upgradeDomainOptionGroup(Domain domain) {
		List optionGroups = domain.getOptionGroups();
		
		ImpersonationPref impPref= (ImpersonationPref) OptionUtility
			.getOptionGroup(optionGroups, "ImpersonationPref");
		
		// The new group comes from the definition's createOptionGroup with DOCUMENTED options and
		// is cast to ImpersonationPref. An existing group is kept as it is, without adding any
		// options it may lack.
		if (impPref == null) {
			impPref = (ImpersonationPref) ImpersonationPrefOptionGroupDef.getInstance().createOptionGroup(OptionType.DOCUMENTED);
			optionGroups.add(impPref);
		}
	}

}
