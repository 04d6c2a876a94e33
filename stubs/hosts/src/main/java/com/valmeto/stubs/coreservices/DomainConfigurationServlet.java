// Stand-in for the domain configuration service, /coreservices/DomainConfigurationService (not in
// the repo), sized to OSUserClient: the operating system user profiles of the domain (listOSUser,
// getOSUser, addOSUser, updateOSUser, removeOSUser, getOSUserOptionGroup) on the OSUserStore.
package com.valmeto.stubs.coreservices;

import com.valmeto.pcsf.common.PCSFQName;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.protocol.common.DomainConfigOperations;
import com.valmeto.pcsf.domainconfigservice.OSUserOptionGroupNameParameter;
import com.valmeto.pcsf.metadata.OSUser;

public class DomainConfigurationServlet extends CoreServiceServlet {

    public static final String SERVICE_URI = DomainConfigOperations.SERVICE_URI;

    public DomainConfigurationServlet() {
        super(SERVICE_URI);
    }

    @Override
    protected void registerOperations(CoreServices services) {
        final OSUserStore store = services.getOSUsers();
        add(DomainConfigOperations.LIST_OSUSERS, PCSFQName.PCSF_VOID, PCSFQName.PCSF_VECTOR, request ->
            PCSFUtils.wrap(store.list()));
        add(DomainConfigOperations.GET_OSUSER, PCSFQName.PCSF_STRING, PCSFQName.OSUSER, request ->
            store.get(UserManagementServlet.string(request)));
        add(DomainConfigOperations.ADD_OSUSER, PCSFQName.OSUSER, PCSFQName.PCSF_VOID, request -> {
            store.put((OSUser) request.getPayload(), false);
            return null;
        });
        add(DomainConfigOperations.UPDATE_OSUSER, PCSFQName.OSUSER, PCSFQName.PCSF_VOID, request -> {
            store.put((OSUser) request.getPayload(), true);
            return null;
        });
        add(DomainConfigOperations.REMOVE_OSUSER, PCSFQName.PCSF_STRING, PCSFQName.PCSF_VOID, request -> {
            store.remove(UserManagementServlet.string(request));
            return null;
        });
        add(DomainConfigOperations.GET_OSUSER_OPTION_GROUP, PCSFQName.OSUSER_OPTION_GROUP_NAME_PARAMETER,
            PCSFQName.OPTION_GROUP, request -> {
                OSUserOptionGroupNameParameter param = (OSUserOptionGroupNameParameter) request.getPayload();
                return store.optionGroup(param.getOsUserName(), param.getOptionGroupName());
            });
        ServiceConfigurations.register();
    }
}
