package com.valmeto.pcsf.metadata.upgrade;

import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.options.OptionListDef;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.service.LogServiceOptionListDef;
import com.valmeto.pcsf.common.service.WSHubServiceOptionListDef;
import com.valmeto.pcsf.common.utilities.FolderUtility;
import com.valmeto.pcsf.common.utilities.OptionUtility;
import com.valmeto.pcsf.metadata.Domain;
import com.valmeto.pcsf.metadata.FolderEntry;
import com.valmeto.pcsf.metadata.LogService;
import com.valmeto.pcsf.metadata.Option;
import com.valmeto.pcsf.metadata.Service;
import com.valmeto.pcsf.metadata.WSHubService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Upgrades configuration from 1.1.1 to 1.1.2.
 */
class Upgrader111To112 extends Upgrader {

	/**
	 * Divisor for converting the stored KB value to MB.
	 */
	private static final int KB = 1024;

	protected Upgrader111To112() {
		super("1.1.1", "1.1.2");
	}
	/*
	* @see com.valmeto.pcsf.metadata.upgrade.Upgrader#upgradeDomainImpl
 	*/
	@Override
	protected void upgradeDomainImpl(Domain domain)
		throws PCSFConfigException
	{
		Map services = new HashMap();
		FolderUtility.updateMaps(domain.getRootEntry(), null, null, null, null, null, services, null);

		for (Iterator iter = services.values().iterator(); iter.hasNext();) {
			Service service = (Service)((FolderEntry)iter.next()).getElement();
			if (service instanceof LogService) {
				upgradeLogService((LogService)service);
			} else if (service instanceof WSHubService) {
				upgradeWebServicesHub((WSHubService)service);
			}
		}
	}

	/**
	 * Migrates data from MaximumLogSizeInKB to MaximumLogSize.
	 */
	private void upgradeLogService(LogService logService) {
		List options = logService.getOptions();
		OptionListDef def = LogServiceOptionListDef.getInstance();
		
		Option kbOption = OptionUtility.getOption(options, "MaximumLogSizeInKB");

		// if the maximum log size in KB option is set, change the name of the
		// option to maximum log size in MB and convert its stored value
		if (kbOption != null) {
			// if maximum log size in MB is set then remove the log size in KB option
			Option mbOption = OptionUtility.getOption(options, "MaximumLogSize");
			// The KB value is converted only when no MB option exists; otherwise the MB option
			// wins and the KB option is removed.
			if (mbOption == null) {
				// get default value if no valid value can be retrieved
				kbOption.setName("MaximumLogSize");
				String mb = def.defaultValue("MaximumLogSize");
				try {
					// divide log size in KB by KB to get value in MB
					String kbToMb = Long.toString(Long.parseLong(kbOption.getValue()) / KB);
					if (def.isValid("MaximumLogSize", kbToMb)) {
						mb = kbToMb;
					}
				}
				catch (NumberFormatException nfe) {}
				kbOption.setValue(mb);
			}
			else {
				options.remove(kbOption);
			}
		}
	}

	/**
	 * Adds missing required options to the web services hub.
	 */
	private void upgradeWebServicesHub(WSHubService hub) {
		List options = hub.getOptions();
		// Only options of type REQUIRED that are absent are added.
		WSHubServiceOptionListDef.getInstance().addMissingOptions(options, OptionType.REQUIRED);
	}
}
