// Stand-in for the part of the domain configuration service, /coreservices/DomainConfigurationService
// (not in the repo), that a user migration calls: getServiceLocate (MMUserProvider, RTMUserProvider:
// a configured service with its options, from the services configured here) and
// listInheritedUserPermissions (UserManagementClient.hasPermissionOnDomain: who holds permission on
// the domain, which are its administrators in the UserStore), and the associations that
// ServiceLocatorClient asks for: listServiceRefs (the references a configured service holds to
// services of a type, by the type's reference class) and listNameOfAssociatedService (the services of a
// type that the service references or that reference it). Services are configured with
// configure(Service); register() adds the operations once the core services run.
package com.valmeto.stubs.coreservices;

import com.valmeto.pcsf.common.PCSFQName;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.exception.PCSFUserException;
import com.valmeto.pcsf.common.protocol.common.DomainConfigOperations;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.pcsf.common.service.ServiceType;
import com.valmeto.pcsf.domainconfigservice.ListNameOfAssociatedServiceParam;
import com.valmeto.pcsf.domainconfigservice.ListServiceRefParam;
import com.valmeto.pcsf.metadata.ObjPermission;
import com.valmeto.pcsf.metadata.Service;
import com.valmeto.pcsf.metadata.ServiceLocate;
import com.valmeto.pcsf.metadata.ServiceRef;
import com.valmeto.pcsf.usermanagement.UMIdKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public final class ServiceConfigurations {

    private static final Map<String, Service> services = new TreeMap<String, Service>(String.CASE_INSENSITIVE_ORDER);

    private ServiceConfigurations() {
    }

    /** Adds (or replaces) a service's configuration, found again by its name. */
    public static synchronized void configure(Service service) {
        services.put(service.getName(), (Service) service.clone());
    }

    private static synchronized ServiceLocate locate(String name) throws PCSFUserException {
        ServiceLocate locate = new ServiceLocate();
        locate.setService((Service) UserStore.require(services, name).clone());
        return locate;
    }

    /** The references the named service holds to services of the type (its reference class). */
    private static synchronized List<ServiceRef> refs(String type, String name) throws PCSFUserException {
        ServiceType serviceType = ServiceType.getServiceType(type);
        String refClass = serviceType == null ? null : serviceType.getRefClassName();
        List<ServiceRef> refs = new ArrayList<ServiceRef>();
        for (Object ref : locate(name).getService().getServiceRefs()) {
            if (((ServiceRef) ref).getClassName().equals(refClass)) {
                refs.add((ServiceRef) ref);
            }
        }
        return refs;
    }

    /** The names of the services of the type that the named service references or that reference it. */
    private static synchronized List<String> associated(String type, String name, String domain)
            throws PCSFUserException {
        Set<String> names = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        for (ServiceRef ref : refs(type, name)) {
            names.add(ref.getServiceName());
        }
        for (Service service : services.values()) {
            if (!service.getClassName().equalsIgnoreCase(type)) {
                continue;
            }
            for (Object held : service.getServiceRefs()) {
                ServiceRef ref = (ServiceRef) held;
                if (name.equalsIgnoreCase(ref.getServiceName()) && (StringUtility.isEmpty(ref.getDomainName())
                        || domain.equalsIgnoreCase(ref.getDomainName()))) {
                    names.add(service.getName());
                }
            }
        }
        return new ArrayList<String>(names);
    }

    /** Registers the operations on the domain configuration service of the running core services. */
    public static void register() {
        final UserStore store = CoreServices.get().getUsers();
        CoreServiceServlet.add(DomainConfigurationServlet.SERVICE_URI, DomainConfigOperations.GET_SERVICE_LOCATE,
            PCSFQName.PCSF_STRING, PCSFQName.SERVICE_LOCATE, request -> locate(UserManagementServlet.string(request)));
        CoreServiceServlet.add(DomainConfigurationServlet.SERVICE_URI, DomainConfigOperations.LIST_INHERITED_USER_PERMISSIONS,
            PCSFQName.FOLDER_ENTRY_LOCATE, PCSFQName.PCSF_VECTOR, request -> {
                List<ObjPermission> permissions = new ArrayList<ObjPermission>();
                for (UMIdKey admin : store.adminKeys(null)) {
                    ObjPermission permission = new ObjPermission();
                    permission.setName(admin.getName());
                    permission.setNameSpace(admin.getNameSpace());
                    permissions.add(permission);
                }
                return PCSFUtils.wrap(permissions);
            });
        CoreServiceServlet.add(DomainConfigurationServlet.SERVICE_URI, DomainConfigOperations.LIST_SERVICE_REFS,
            PCSFQName.LIST_SERVICE_REF_PARAM, PCSFQName.PCSF_VECTOR, request -> {
                ListServiceRefParam param = (ListServiceRefParam) request.getPayload();
                return PCSFUtils.wrap(refs(param.getServiceType(), param.getServiceName()));
            });
        final String domain = CoreServices.get().getDomainName();
        CoreServiceServlet.add(DomainConfigurationServlet.SERVICE_URI, DomainConfigOperations.LIST_NAME_OF_ASSOCIATED_SERVICE,
            PCSFQName.LIST_NAME_OF_ASSOCIATED_SERVICE_PARAM, PCSFQName.PCSF_VECTOR, request -> {
                ListNameOfAssociatedServiceParam param = (ListNameOfAssociatedServiceParam) request.getPayload();
                return PCSFUtils.wrapStrings(associated(param.getServiceType(), param.getServiceName(), domain));
            });
    }
}
