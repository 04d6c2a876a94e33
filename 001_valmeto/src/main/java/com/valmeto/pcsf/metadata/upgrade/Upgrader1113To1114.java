/*
 * Moves a domain from 1.1.13 to 1.1.14 by finding each OSUser in the domain's folder tree and
 * adding any missing documented options to its IntegrationServiceParameters option group.
 */
package com.valmeto.pcsf.metadata.upgrade;

import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.options.IntegrationServiceParametersOptionGroupDef;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.utilities.FolderUtility;
import com.valmeto.pcsf.common.utilities.OptionUtility;
import com.valmeto.pcsf.metadata.Domain;
import com.valmeto.pcsf.metadata.FolderEntry;
import com.valmeto.pcsf.metadata.OSUser;
import com.valmeto.pcsf.metadata.OptionGroup;

import java.util.Map;
import java.util.TreeMap;

public class Upgrader1113To1114 extends Upgrader{
	
	public Upgrader1113To1114(){
		super("1.1.13", "1.1.14"); 
	}

	@Override
	protected void upgradeDomainImpl(Domain domain) throws PCSFConfigException {
		Map<String, FolderEntry> osUsers = new TreeMap<String, FolderEntry>();
		// Here the map goes in the eighth argument of FolderUtility.updateMaps rather than the
		// seventh used for services, and each entry is still checked to be an OSUser before the
		// cast.
		FolderUtility.updateMaps(domain.getRootEntry(), null, null, null, null, null, null, osUsers);
		
		for(FolderEntry entry : osUsers.values()){
			if(entry.getElement() instanceof OSUser){
				OSUser osUser = (OSUser)entry.getElement();
				
				OptionGroup intServParam = OptionUtility.getOptionGroup(osUser.getOptionGroups(), "IntegrationServiceParameters");
				// Add missing options to OSUser from IntegrationServiceParameter option group
				IntegrationServiceParametersOptionGroupDef.getInstance().addMissingOptions(intServParam, OptionType.DOCUMENTED);
			}
		}
	}
}
