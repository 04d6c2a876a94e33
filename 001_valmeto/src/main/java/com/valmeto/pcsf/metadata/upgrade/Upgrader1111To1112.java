/*
 * Moves a domain from 1.1.11 to 1.1.12 by collecting the services in the domain's folder tree and
 * adding any missing documented options to each DataIntegrationService; every other service is
 * left unchanged.
 */
package com.valmeto.pcsf.metadata.upgrade;

import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.service.IntegrationServiceOptionListDef;
import com.valmeto.pcsf.common.utilities.FolderUtility;
import com.valmeto.pcsf.metadata.DataIntegrationService;
import com.valmeto.pcsf.metadata.Domain;
import com.valmeto.pcsf.metadata.FolderEntry;
import com.valmeto.pcsf.metadata.Service;

import java.util.Map;
import java.util.TreeMap;

public class Upgrader1111To1112 extends Upgrader{
	public Upgrader1111To1112(){
		super("1.1.11", "1.1.12");
	}

	@Override
	protected void upgradeDomainImpl(Domain domain) throws PCSFConfigException {
		// The TreeMap is filled through the seventh argument of FolderUtility.updateMaps, and its
		// entries are visited in key order.
		Map<String, FolderEntry> services = new TreeMap<String, FolderEntry>();
		FolderUtility.updateMaps(domain.getRootEntry(), null, null, null, null, null, services, null);
		
		for(FolderEntry entry : services.values()){
			if(entry.getElement() instanceof DataIntegrationService){
				Service diService = (Service)entry.getElement();
				
				// Add missing options to DI service
				IntegrationServiceOptionListDef.getInstance().addMissingOptions(diService.getOptions(),OptionType.DOCUMENTED);
			}
		}
	}
}
