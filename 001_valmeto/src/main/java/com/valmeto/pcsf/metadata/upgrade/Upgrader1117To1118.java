/*
 * Gives every associated domain node the Native namespace and leaves all other nodes unchanged.
 */
package com.valmeto.pcsf.metadata.upgrade;

import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.utilities.FolderUtility;
import com.valmeto.pcsf.metadata.Domain;
import com.valmeto.pcsf.metadata.DomainNode;
import com.valmeto.pcsf.metadata.FolderEntry;

import java.util.Map;
import java.util.TreeMap;

/**
 * Upgrades configuration from 1.1.17 to 1.1.18.
 */
public class Upgrader1117To1118 extends Upgrader {
	
	protected Upgrader1117To1118() {
		super("1.1.17", "1.1.18");
	}

	@Override
	protected void upgradeDomainImpl(Domain aDomain) throws PCSFConfigException {
		Map<String, FolderEntry> nodes = new TreeMap<String, FolderEntry>();
		// Only the sixth map slot is passed, so nodes ends up holding the node entries keyed by
		// String; the cast below expects each value to hold a DomainNode.
		FolderUtility.updateMaps(aDomain.getRootEntry(), null, null, null, null, nodes, null, null);
		for (FolderEntry folderEntry : nodes.values()) {
			DomainNode node = (DomainNode) folderEntry.getElement();
			// add namespace to association nodes
			if(node.isAssociated()) {
				node.setNameSpace("Native");
			}
		}
	}
}
