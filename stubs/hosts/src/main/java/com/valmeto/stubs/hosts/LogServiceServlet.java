// Stand-in for the LogService's servlet (not in the repo): the shortest PCSFBaseServlet subclass,
// registering one Operation, isAlive, which answers whether the service's status is initialized.
// Other service stand-ins follow the same form: register their Operations in init, host them in
// PcsfServiceHost under their service URI.
package com.valmeto.stubs.hosts;

import com.valmeto.pcsf.common.Operation;
import com.valmeto.pcsf.common.OperationManager;
import com.valmeto.pcsf.common.PCSFBaseServlet;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFQName;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.RequestMessage;
import com.valmeto.pcsf.common.protocol.common.LogServiceOperations;

public class LogServiceServlet extends PCSFBaseServlet {

    public static final String SERVICE_URI = LogServiceOperations.SERVICE_URI;

    @Override
    public void init() {
        OperationManager.register(SERVICE_URI, LogServiceOperations.IS_ALIVE, new Operation() {
            @Override
            public PCSFObject execute(RequestMessage inMsg) {
                return PCSFUtils.wrap(STATUS_INITIALIZED.equals(getStatus(SERVICE_URI)));
            }

            @Override
            public PCSFQName getInputType() {
                return PCSFQName.PCSF_VOID;
            }

            @Override
            public PCSFQName getOutputType() {
                return PCSFQName.PCSF_BOOLEAN;
            }
        });
        setStatus(SERVICE_URI, STATUS_INITIALIZED);
    }
}
