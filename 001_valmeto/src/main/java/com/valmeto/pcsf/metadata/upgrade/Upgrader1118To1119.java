package com.valmeto.pcsf.metadata.upgrade;

import com.valmeto.pcsf.common.PCSFVersion;
import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.options.PowerCenterInstallationOptionGroupDef;
import com.valmeto.pcsf.common.protocol.client.NodeInfo;
import com.valmeto.pcsf.common.utilities.FolderUtility;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.OptionUtility;
import com.valmeto.pcsf.metadata.Domain;
import com.valmeto.pcsf.metadata.DomainNode;
import com.valmeto.pcsf.metadata.FolderEntry;
import com.valmeto.pcsf.metadata.InstalledService;
import com.valmeto.pcsf.metadata.MetadataManagerService;
import com.valmeto.pcsf.metadata.OptionGroup;
import com.valmeto.pcsf.metadata.PCBWService;
import com.valmeto.pcsf.metadata.PowerCenterInstallation;
import com.valmeto.pcsf.metadata.ReferenceTableManagerService;
import com.valmeto.pcsf.metadata.ReportingService;
import com.valmeto.pcsf.metadata.Service;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Upgrader1118To1119 extends Upgrader {

	public Upgrader1118To1119() {
		super("1.1.18", "1.1.19");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valmeto.pcsf.metadata.upgrade.Upgrader#upgradeDomainImpl(com.valmeto.pcsf.metadata.Domain)
	 */
	@Override
	protected void upgradeDomainImpl(Domain domain) throws PCSFConfigException {
		/* 
		 * Populate the serviceVersion attribute of the existing installed services.
		 */
		populateServiceVersionAttribute(domain);

		// Add PowerCenter installation options to associated nodes
		addVersionOptionsToNode(domain);

		// Runs after the service versions and node options are set, and persists the user objects
		// under output version 1.1.19. Any exception becomes a PCSFConfigException.
		try {
			updateAndPersistUUMObjects(getOutputVersion());
		} catch (Exception e) {
			throw new PCSFConfigException(e);
		}
	}
	
	/**
	 * Add the PowerCenter installation option group to associated nodes that lack it.
	 * 
	 * @param domain
	 */
	private void addVersionOptionsToNode(Domain domain) {
		
		Map<String, FolderEntry> nodes = new TreeMap<String, FolderEntry>();
		FolderUtility.updateMaps(domain.getRootEntry(), null, null, null, null, nodes, null, null);
		
		for (FolderEntry entry : nodes.values()) {
			DomainNode node = (DomainNode) entry.getElement();
			List<OptionGroup> optionGroups = node.getOptionGroups();
			// Only associated nodes are changed; an existing PowerCenterInstallation group is kept
			// as it is.
			if (node.isAssociated()) {
				PowerCenterInstallation versionOptions = (PowerCenterInstallation) OptionUtility.getOptionGroup(
						optionGroups, "PowerCenterInstallation");
				if (versionOptions == null) {
					versionOptions = (PowerCenterInstallation) PowerCenterInstallationOptionGroupDef
							.getInstance()
							.createOptionGroup(
									com.valmeto.pcsf.common.options.OptionType.DOCUMENTED);
					node.getOptionGroups().add(versionOptions);
				}
			}
		}
	}
	
	/**
	 * Populate the serviceVersion attribute in the existing Services.
	 * 
	 * @param domain
	 */
	private void populateServiceVersionAttribute(Domain domain) {
		Map<String, FolderEntry> services = new TreeMap<String, FolderEntry>();
		FolderUtility.updateMaps(domain.getRootEntry(), null, null, null, null, null, services, null);
		
		String version = null;
		InstalledService currentInstalledService = null;
		
		// Check whether at least one of these services is present; if so, all
		// services get the default version.
		boolean upgradeAll = false;
		// One matching service is enough, so the loop stops at the first.
		for (FolderEntry entry : services.values()) {
			Service service = (Service) entry.getElement();
			if ((service instanceof PCBWService)
					|| (service instanceof ReferenceTableManagerService)
					|| (service instanceof MetadataManagerService)
					|| (service instanceof ReportingService)) {
				upgradeAll = true;
				break;
			}
		}

		List<String> installVersions = NodeInfo.getVersions();
		// if more than one installed version is found then get the least version.
		if (!ListUtility.isEmpty(installVersions) && (installVersions.size() > 1)) {
			version = PCSFVersion.getLeastVersion(installVersions);
		} else if (!ListUtility.isEmpty(installVersions)) {
			version = installVersions.get(0);
		}

		// If one of the above services is present or no version was found
		// then default the version to 8.6.1 
		if (upgradeAll || (version == null)) {
			version = "8.6.1";
		}
		
		for (FolderEntry entry : services.values()) {
			Service service = (Service) entry.getElement();
			// Every installed service gets the same version; other services are skipped.
			if (!(service instanceof InstalledService)) {
				continue;
			}
			currentInstalledService = (InstalledService) service;
			currentInstalledService.setServiceVersion(version);
		}
	}
}
