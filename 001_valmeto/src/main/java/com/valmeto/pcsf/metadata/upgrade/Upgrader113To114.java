/*
 * Ensures each domain node carries a NodeOptions group and a ResourceProvisionThreshold group when
 * upgrading from 1.1.3 to 1.1.4. upgradeDomainImpl gathers node folder entries through
 * FolderUtility.updateMaps and passes each node to upgradeDomainNode. That method changes the
 * node's option group list in place and fills each group with the DOCUMENTED options its
 * definition lists.
 */
package com.valmeto.pcsf.metadata.upgrade;

import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.options.NodeOptionGroupDef;
import com.valmeto.pcsf.common.options.OptionType;
import com.valmeto.pcsf.common.options.ResourceProvisionThresholdOptionGroupDef;
import com.valmeto.pcsf.common.utilities.FolderUtility;
import com.valmeto.pcsf.common.utilities.OptionUtility;
import com.valmeto.pcsf.metadata.Domain;
import com.valmeto.pcsf.metadata.DomainNode;
import com.valmeto.pcsf.metadata.FolderEntry;
import com.valmeto.pcsf.metadata.NodeOptions;
import com.valmeto.pcsf.metadata.ResourceProvisionThreshold;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class Upgrader113To114 extends Upgrader {
	
	protected Upgrader113To114() {
		super("1.1.3", "1.1.4");
	}
	
	protected void upgradeDomainImpl(Domain domain) throws PCSFConfigException {
		Map nodes = new HashMap();
		// Only the node map slot is non-null, so only domain node entries are collected.
		FolderUtility.updateMaps(domain.getRootEntry(), null, null, null, null, nodes, null, null);
		
		Iterator iter = nodes.values().iterator();
		while (iter.hasNext()) {
			FolderEntry fe = (FolderEntry) iter.next();
			upgradeDomainNode((DomainNode) fe.getElement());
		}
	}
	
	private void upgradeDomainNode(DomainNode node) {
		List optionGroups = node.getOptionGroups();
		
		NodeOptions nog = (NodeOptions) OptionUtility.getOptionGroup(optionGroups, "NodeOptions");
		// A missing group is created, named so that later lookups by name find it, and appended
		// before filling, so the addMissingOptions call below always has a group.
		if (nog == null) {
			nog = new NodeOptions();
			nog.setName("NodeOptions");
			optionGroups.add(nog);
		}
		// Runs for existing groups too, so a node that already had NodeOptions gains only the
		// options it lacks.
		NodeOptionGroupDef.getInstance().addMissingOptions(nog.getOptions(), OptionType.DOCUMENTED);
		
		ResourceProvisionThreshold rpt = (ResourceProvisionThreshold) OptionUtility
				.getOptionGroup(optionGroups, "ResourceProvisionThreshold");
		// Same create-name-append pattern as NodeOptions, keyed on the name
		// ResourceProvisionThreshold.
		if (rpt == null) {
			rpt = new ResourceProvisionThreshold();
			rpt.setName("ResourceProvisionThreshold");
			optionGroups.add(rpt);
		}
		ResourceProvisionThresholdOptionGroupDef.getInstance().addMissingOptions(rpt.getOptions(),
				OptionType.DOCUMENTED);
	}
}
