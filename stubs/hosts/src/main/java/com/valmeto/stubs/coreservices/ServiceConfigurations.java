// Stand-in for the part of the domain configuration service, /coreservices/DomainConfigurationService
// (not in the repo), that a user migration calls: getServiceLocate (MMUserProvider, RTMUserProvider:
// a configured service with its options, from the services configured here) and
// listInheritedUserPermissions (UserManagementClient.hasPermissionOnDomain: who holds permission on
// the domain, which are its administrators in the UserStore). Services are configured with
// configure(Service); register() adds the two operations once the core services run.
package com.valmeto.stubs.coreservices;

import com.valmeto.pcsf.common.PCSFQName;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFUserException;
import com.valmeto.pcsf.common.protocol.common.DomainConfigOperations;
import com.valmeto.pcsf.metadata.ObjPermission;
import com.valmeto.pcsf.metadata.Service;
import com.valmeto.pcsf.metadata.ServiceLocate;
import com.valmeto.pcsf.metadata.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class ServiceConfigurations {

    private static final Map<String, Service> services = new TreeMap<String, Service>(String.CASE_INSENSITIVE_ORDER);

    private ServiceConfigurations() {
    }

    /** Adds (or replaces) a service's configuration, found again by its name. */
    public static synchronized void configure(Service service) {
        services.put(service.getName(), (Service) service.clone());
    }

    private static synchronized ServiceLocate locate(String name) throws PCSFUserException {
        Service service = name == null ? null : services.get(name);
        if (service == null) {
            throw new PCSFUserException(PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_UNKNOWN_VALUE, new String[] {name}));
        }
        ServiceLocate locate = new ServiceLocate();
        locate.setService((Service) service.clone());
        return locate;
    }

    /** Registers the operations on the domain configuration service of the running core services. */
    public static void register() {
        final UserStore store = CoreServices.get().getUsers();
        CoreServiceServlet.add(DomainConfigurationServlet.SERVICE_URI, DomainConfigOperations.GET_SERVICE_LOCATE,
            PCSFQName.PCSF_STRING, PCSFQName.SERVICE_LOCATE, request -> locate(UserManagementServlet.string(request)));
        CoreServiceServlet.add(DomainConfigurationServlet.SERVICE_URI, DomainConfigOperations.LIST_INHERITED_USER_PERMISSIONS,
            PCSFQName.FOLDER_ENTRY_LOCATE, PCSFQName.PCSF_VECTOR, request -> {
                List<ObjPermission> permissions = new ArrayList<ObjPermission>();
                for (User user : store.listUsers(null)) {
                    if (user.isAdmin()) {
                        ObjPermission permission = new ObjPermission();
                        permission.setName(user.getUserName());
                        permission.setNameSpace(user.getNameSpace());
                        permissions.add(permission);
                    }
                }
                return PCSFUtils.wrap(permissions);
            });
    }
}
