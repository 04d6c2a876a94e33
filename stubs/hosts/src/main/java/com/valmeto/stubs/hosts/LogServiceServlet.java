// Stand-in for the LogService's servlet (not in the repo): the shortest PCSFBaseServlet subclass,
// registering one Operation through CoreServiceServlet.add, isAlive, which answers whether the
// service's status is initialized.
// Other service stand-ins follow the same form: register their Operations in init, host them in
// PcsfServiceHost under their service URI.
package com.valmeto.stubs.hosts;

import com.valmeto.pcsf.common.PCSFBaseServlet;
import com.valmeto.pcsf.common.PCSFQName;
import com.valmeto.pcsf.common.PCSFUtils;
import com.valmeto.pcsf.common.protocol.common.LogServiceOperations;
import com.valmeto.stubs.coreservices.CoreServiceServlet;

public class LogServiceServlet extends PCSFBaseServlet {

    public static final String SERVICE_URI = LogServiceOperations.SERVICE_URI;

    @Override
    public void init() {
        CoreServiceServlet.add(SERVICE_URI, LogServiceOperations.IS_ALIVE, PCSFQName.PCSF_VOID, PCSFQName.PCSF_BOOLEAN,
            request -> PCSFUtils.wrap(STATUS_INITIALIZED.equals(getStatus(SERVICE_URI))));
        setStatus(SERVICE_URI, STATUS_INITIALIZED);
    }
}
