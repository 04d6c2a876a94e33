/*
 * Walks every service entry of the domain's folder tree and fixes two kinds of references in
 * place. For data integration and web services hub services, a repository reference that names a
 * different domain is pointed at this domain, with the placeholder service name INVALID_SERVICE.
 * For alert services, the plain list of user names is turned into UserRef objects in the Native
 * namespace.
 */
package com.valmeto.pcsf.metadata.upgrade;

import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.utilities.FolderUtility;
import com.valmeto.pcsf.metadata.AlertService;
import com.valmeto.pcsf.metadata.DataIntegrationService;
import com.valmeto.pcsf.metadata.Domain;
import com.valmeto.pcsf.metadata.FolderEntry;
import com.valmeto.pcsf.metadata.RepositoryRef;
import com.valmeto.pcsf.metadata.Service;
import com.valmeto.pcsf.metadata.ServiceRef;
import com.valmeto.pcsf.metadata.UserRef;
import com.valmeto.pcsf.metadata.WSHubService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Upgrades configuration for version 1.1.15 to version 1.1.16.
 */
public class Upgrader1115To1116 extends Upgrader {

	/**
	 * Constructs upgrader from 1.1.15 to 1.1.16.
	 */
	protected Upgrader1115To1116() {
		super("1.1.15", "1.1.16");
	}

	/*
	 * @see com.valmeto.pcsf.metadata.upgrade.Upgrader#upgradeDomainImpl
	 */
	@Override
	protected void upgradeDomainImpl(Domain domain) throws PCSFConfigException {
		//Iterate over all services and reset RepositoryRef if it belongs
		//to another domain and replace UserRef.
		Map<String, FolderEntry> MD = new TreeMap<String, FolderEntry>();
		// Only the seventh map slot is passed, so MD ends up holding the service entries keyed by
		// String; the cast below expects every value to hold a Service.
		FolderUtility.updateMaps(domain.getRootEntry(), null, null, null, null, null, MD, null);
		
		for (FolderEntry fe : MD.values()) {
			Service service = (Service)fe.getElement();
			if ((service instanceof DataIntegrationService) || (service instanceof WSHubService)) {
				Iterator<ServiceRef> serviceRefs = service.getServiceRefs().iterator();
				while (serviceRefs.hasNext()) {
					ServiceRef serviceRef = (ServiceRef)serviceRefs.next();
					if (serviceRef instanceof RepositoryRef) {
						RepositoryRef repoRef = (RepositoryRef)serviceRef;
						// The comparison ignores case, so a reference to SALES inside domain Sales
						// is left alone.
						if (!repoRef.getDomainName().equalsIgnoreCase(domain.getName())) {
							repoRef.setDomainName(domain.getName());
							repoRef.setServiceName("INVALID_SERVICE");
						}
					}
				}
			}
			
			if(service instanceof AlertService) {
				AlertService curService = ((AlertService)service);
				List<String> oldUsers = curService.getUsers();
				List<UserRef> newUserRefs = new ArrayList<UserRef>();
				for(String oldUser : oldUsers) {
					UserRef curUserRef = new UserRef();
					curUserRef.setUserName(oldUser);
					// Every migrated user is placed in the Native namespace, whatever the old name
					// looks like.
					curUserRef.setNameSpace("Native");
					newUserRefs.add(curUserRef);
				}
				// The names are cleared only after the loop has copied each one into a UserRef, so
				// the alert service ends up with user references alone.
				curService.getUsers().clear();
				curService.setUserRefs(newUserRefs);
			}
		}
	}
}
