/*
 * Moves a domain from 1.1.12 to 1.1.13 by replacing the EnableImpersonation option of each
 * DataIntegrationService with UseOperatingSystemProfiles, which takes the same value. Services
 * that lack EnableImpersonation get any missing documented options added instead.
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

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Upgrader1112To1113 extends Upgrader{
	private static final String ENABLE_IMPERSONATION_OPTION_NAME = "EnableImpersonation";
	
	public Upgrader1112To1113(){
		super("1.1.12", "1.1.13");
	}

	@Override
	protected void upgradeDomainImpl(Domain domain) throws PCSFConfigException {
		Map<String, FolderEntry> services = new TreeMap<String, FolderEntry>();
		FolderUtility.updateMaps(domain.getRootEntry(), null, null, null, null, null, services, null);
		
		for(FolderEntry entry : services.values()){
			if(entry.getElement() instanceof DataIntegrationService){
				Service diService = (Service)entry.getElement();
				
				List<Option> diServiceOptions = diService.getOptions();
				int enableImpOptionIndex = OptionUtility.findOption(diServiceOptions, ENABLE_IMPERSONATION_OPTION_NAME);
				// findOption gives -1 when the name is absent, and only then are missing options
				// added, so a service that had EnableImpersonation does not get addMissingOptions
				// here.
				if(enableImpOptionIndex == -1){
					// Add missing options to DI service
					IntegrationServiceOptionListDef.getInstance().addMissingOptions(diService.getOptions(),OptionType.DOCUMENTED);
				}
				else{
					// The index is kept for the removal after the copy. Because any new option is
					// appended at the end, the index still points at EnableImpersonation, and
					// since it is an int, List.remove(int) removes by position.
					Option enableImpOption = diServiceOptions.get(enableImpOptionIndex);
					
					// Check if "UseOperatingSystemProfiles" option exists and set its value to value of "EnableImpersonation" option
					int UseOpSysOption = OptionUtility.findOption(diServiceOptions, "UseOperatingSystemProfiles");
					// if doesn't exist, then create one using the value of "EnableImpersonation" option
					if( UseOpSysOption == -1){
						// The new option gets only a name and the copied value, and List.add
						// places it at the end of the options.
						Option useOSProfileOption  = new Option();
						useOSProfileOption.setName("UseOperatingSystemProfiles");
						useOSProfileOption.setValue(enableImpOption.getValue());
						diServiceOptions.add(useOSProfileOption);
					}
					else{
						// An existing UseOperatingSystemProfiles has its value overwritten, so if
						// EnableImpersonation holds "true" and UseOperatingSystemProfiles holds
						// "false", the latter becomes "true".
						diServiceOptions.get(UseOpSysOption).setValue(enableImpOption.getValue());
					}
					
					// Remove "EnableImpersonation" option from DI service Options
					diServiceOptions.remove(enableImpOptionIndex);
				}
			}
		}
	}
}
