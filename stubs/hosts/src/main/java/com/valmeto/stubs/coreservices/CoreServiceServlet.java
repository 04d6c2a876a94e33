// Stand-in for the servlet base of the domain's core services (not in the repo): a PCSFBaseServlet
// that registers its service's Operations with OperationManager when Tomcat starts it, then reports
// the service initialized. A service adds an operation with one call to add(name, input, output, body);
// further operations (for example a log service's) are added the same way.
package com.valmeto.stubs.coreservices;

import com.valmeto.pcsf.common.Operation;
import com.valmeto.pcsf.common.OperationManager;
import com.valmeto.pcsf.common.PCSFBaseServlet;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFQName;
import com.valmeto.pcsf.common.RequestMessage;
import com.valmeto.pcsf.common.exception.PCSFException;

public abstract class CoreServiceServlet extends PCSFBaseServlet {

    /** The work of one operation on the request it is sent. */
    public interface Body {
        PCSFObject run(RequestMessage request) throws PCSFException;
    }

    private final String serviceURI;

    protected CoreServiceServlet(String serviceURI) {
        this.serviceURI = serviceURI;
    }

    /** Registers this service's operations through add. */
    protected abstract void registerOperations(CoreServices services);

    @Override
    public void init() {
        registerOperations(CoreServices.get());
        setStatus(serviceURI, STATUS_INITIALIZED);
    }

    /** Registers one operation of this service under its name. */
    protected final void add(String name, PCSFQName input, PCSFQName output, final Body body) {
        add(serviceURI, name, input, output, body);
    }

    public static void add(String serviceURI, String name, final PCSFQName input, final PCSFQName output,
                           final Body body) {
        OperationManager.register(serviceURI, name, new Operation() {
            @Override
            public PCSFObject execute(RequestMessage inMsg) throws PCSFException {
                return body.run(inMsg);
            }

            @Override
            public PCSFQName getInputType() {
                return input;
            }

            @Override
            public PCSFQName getOutputType() {
                return output;
            }
        });
    }
}
