// Stand-in for the domain service, /coreservices/DomainService (not in the repo): the name service
// lookup that ServiceLookup, PCSFClient and ServiceLocatorClient send (core services hosted on this
// node, other services from the reports of their process controllers), and the operations a service
// process controller (serviceprocesscontroller.ClientLib) sends: updateStatus every 10 seconds and
// getPort for a free port on the node.
package com.valmeto.stubs.coreservices;

import com.valmeto.pcsf.common.OperationManager;
import com.valmeto.pcsf.common.PCSFQName;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFHardException;
import com.valmeto.pcsf.common.exception.PCSFServiceNotAvailableException;
import com.valmeto.pcsf.common.exception.PCSFUserException;
import com.valmeto.pcsf.common.protocol.common.DomainServiceOperations;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.pcsf.domainservice.GetPortResponse;
import com.valmeto.pcsf.domainservice.NameServiceLookupParameter;
import com.valmeto.pcsf.domainservice.NameServiceLookupResponse;
import com.valmeto.pcsf.domainservice.ProcessStatus;
import com.valmeto.pcsf.domainservice.UpdateStatusParameter;
import com.valmeto.pcsf.domainservice.UpdateStatusResponse;
import com.valmeto.pcsf.metadata.NodeRef;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;

public class DomainServiceServlet extends CoreServiceServlet {

    public static final String SERVICE_URI = DomainServiceOperations.SERVICE_URI;

    public DomainServiceServlet() {
        super(SERVICE_URI);
    }

    @Override
    protected void registerOperations(final CoreServices services) {
        add(DomainServiceOperations.GET_DOMAIN_NAME, PCSFQName.PCSF_VOID, PCSFQName.PCSF_STRING, request ->
            PCSFUtils.wrap(services.getDomainName()));

        add(DomainServiceOperations.NAME_SERVICE_LOOKUP, PCSFQName.NAME_SERVICE_LOOKUP_PARAMETER,
            PCSFQName.NAME_SERVICE_LOOKUP_RESPONSE, request -> {
                NameServiceLookupParameter lookup = (NameServiceLookupParameter) request.getPayload();
                if (!StringUtility.isEmpty(lookup.getDomainName())
                        && !lookup.getDomainName().equalsIgnoreCase(services.getDomainName())) {
                    String[] args = {lookup.getDomainName()};
                    throw new PCSFUserException(PcsfMsg.getInfaMessage(PcsfMsg.COMMON_PORTAL_NOT_FOUND, args));
                }
                String service = lookup.getServiceURI();
                NodeRef address = services.getAddress();
                NameServiceLookupResponse response = new NameServiceLookupResponse();
                response.setPortals(services.getPortals());
                boolean onThisNode = StringUtility.isEmpty(lookup.getNodeName())
                        || lookup.getNodeName().equalsIgnoreCase(services.getNodeName());
                ProcessStatus process = services.getRegistry().find(service);
                if (onThisNode && OperationManager.getServiceTable().containsKey(service)) {
                    response.setServiceURL("http://" + address.getHost() + ":" + address.getPort() + service);
                } else if (onThisNode && process != null) {
                    address.setPort(process.getPort());
                    response.setServiceURL(process.getServiceURL());
                } else {
                    String[] args = {service};
                    throw new PCSFServiceNotAvailableException(
                            PcsfMsg.getInfaMessage(PcsfMsg.SERVICE_NOT_ENABLED, args));
                }
                response.setAddress(address);
                return response;
            });

        add(DomainServiceOperations.UPDATE_STATUS, PCSFQName.UPDATE_STATUS_PARAMETER,
            PCSFQName.UPDATE_STATUS_RESPONSE, request -> {
                UpdateStatusParameter update = (UpdateStatusParameter) request.getPayload();
                services.getRegistry().report(update.getSpcInstanceId(), update.getStatus());
                UpdateStatusResponse response = new UpdateStatusResponse();
                // no event is ever queued for a process here (nothing disables or stops one)
                response.setEvents(new ArrayList());
                return response;
            });

        add(DomainServiceOperations.GET_PORT, PCSFQName.PCSF_VOID, PCSFQName.GET_PORT_RESPONSE, request -> {
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                GetPortResponse response = new GetPortResponse();
                response.setPortNumber(free.getLocalPort());
                return response;
            } catch (IOException e) {
                throw new PCSFHardException(e);
            }
        });
    }
}
