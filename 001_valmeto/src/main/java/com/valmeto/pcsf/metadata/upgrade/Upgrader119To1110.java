/*
 * Migrates a domain from 1.1.9 to 1.1.10 by collecting folder, grid, license, node, service and OS
 * user entries from the folder tree and rewriting each entry's permissions. Every old Permission
 * becomes a user ObjPermission carrying its user name and namespace, the group list is set empty,
 * and the old list is cleared. Finally, every repository reference of each data integration
 * service gets the namespace "Native".
 */
package com.valmeto.pcsf.metadata.upgrade;

import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.utilities.FolderUtility;
import com.valmeto.pcsf.metadata.DataIntegrationService;
import com.valmeto.pcsf.metadata.Domain;
import com.valmeto.pcsf.metadata.FolderEntry;
import com.valmeto.pcsf.metadata.ObjPermission;
import com.valmeto.pcsf.metadata.Permission;
import com.valmeto.pcsf.metadata.RepositoryRef;
import com.valmeto.pcsf.metadata.Service;
import com.valmeto.pcsf.metadata.ServiceRef;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Upgrades a domain object from version 1.1.9 to 1.1.10.
 *
 */
class Upgrader119To1110 extends Upgrader {

	/**
	 * Constructor.
	 */
	protected Upgrader119To1110() {
		super("1.1.9", "1.1.10");
	}

	@Override
	protected void upgradeDomainImpl(Domain domain) throws PCSFConfigException {
		Map<String, FolderEntry> folders = new TreeMap<String, FolderEntry>();
		Map<String, FolderEntry> grids = new TreeMap<String, FolderEntry>();
		Map<String, FolderEntry> licenses = new TreeMap<String, FolderEntry>();
		Map<String, FolderEntry> nodes = new TreeMap<String, FolderEntry>();
		Map<String, FolderEntry> services = new TreeMap<String, FolderEntry>();
		Map<String, FolderEntry> osUsers = new TreeMap<String, FolderEntry>();
		// The first null argument leaves that category uncollected; all six maps filled here
		// receive the same permission rewrite below.
		FolderUtility.updateMaps(domain.getRootEntry(), null, folders, grids, licenses,
			nodes, services, osUsers);
		     
		updateFolderPermissions(folders);
		updateFolderPermissions(grids);
		updateFolderPermissions(licenses);
		updateFolderPermissions(nodes);
		updateFolderPermissions(services);
		updateFolderPermissions(osUsers);
		
		for (FolderEntry folderEntry : services.values()) {
			Service service = (Service) folderEntry.getElement();
			if (service instanceof DataIntegrationService) {
				List<ServiceRef> refs = service.getServiceRefs();
				for (ServiceRef ref : refs) {
					if (ref instanceof RepositoryRef) {
						RepositoryRef repoRef = (RepositoryRef) ref;
						// Overwrites any namespace already on the reference; other kinds of
						// service reference are left alone.
						repoRef.setNameSpace("Native");
					}
				}
			}
		}
	}
	
	private void updateFolderPermissions(Map<String, FolderEntry> folderEntryMap) {
		for (FolderEntry folderEntry : folderEntryMap.values()) {
			List<Permission> permissions = folderEntry.getPermissions();
			List<ObjPermission> userPermissions = new ArrayList<ObjPermission>();
			// No group permissions are derived, so every former entry lands in the user list
			// whatever it named.
			List<ObjPermission> groupPermissions = new ArrayList<ObjPermission>();
			for (Permission permission : permissions) {
				ObjPermission userPermission = new ObjPermission();
				userPermission.setName(permission.getUserName());
				userPermission.setNameSpace(permission.getNameSpace());
				userPermissions.add(userPermission);
			}
			folderEntry.setUserPermissions(userPermissions);
			folderEntry.setGroupPermissions(groupPermissions);
			// The old list is cleared only after both new lists are set, so the loop above has
			// already copied all of it.
			folderEntry.getPermissions().clear();
		}
		
	}
}
