// Stand-in for the node's Tomcat 6 service container that hosts the PCSF services (PCSFBaseServlet
// subclasses): an embedded Tomcat 6 (org.apache.tomcat:catalina 6.0.53) on the loopback address only,
// one root context, each servlet mapped to the service URI it serves.
// Start: java -Dpcsf.host.port=<port> -cp <classpath> com.valmeto.stubs.hosts.PcsfServiceHost
package com.valmeto.stubs.hosts;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;

import javax.servlet.Servlet;

import org.apache.catalina.Container;
import org.apache.catalina.Context;
import org.apache.catalina.Engine;
import org.apache.catalina.Host;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.Loader;
import org.apache.catalina.Wrapper;
import org.apache.catalina.startup.Embedded;

public final class PcsfServiceHost {

    /** The setting that gives the HTTP port. */
    public static final String PORT_PROPERTY = "pcsf.host.port";

    private final Embedded embedded = new Embedded();

    private final Context context;

    private final int port;

    public PcsfServiceHost(int port) throws IOException {
        this.port = port;
        File base = Files.createTempDirectory("pcsf-host").toFile();
        embedded.setCatalinaHome(base.getPath());
        embedded.setCatalinaBase(base.getPath());
        embedded.setUseNaming(false);
        Engine engine = embedded.createEngine();
        engine.setDefaultHost("localhost");
        Host host = embedded.createHost("localhost", base.getPath());
        engine.addChild(host);
        context = embedded.createContext("", base.getPath());
        context.setLoader(new HostLoader());
        host.addChild(context);
        embedded.addEngine(engine);
        embedded.addConnector(embedded.createConnector(InetAddress.getLoopbackAddress(), port, false));
    }

    /** Maps a servlet to a service URI, for example "/coreservices/LogService" (and its WSDL below it); its init runs at start. */
    public PcsfServiceHost addServlet(String serviceURI, Class<? extends Servlet> servletClass) {
        Wrapper wrapper = context.createWrapper();
        wrapper.setName(servletClass.getName());
        wrapper.setServletClass(servletClass.getName());
        wrapper.setLoadOnStartup(1);
        context.addChild(wrapper);
        context.addServletMapping(serviceURI + "/*", servletClass.getName());
        return this;
    }

    public PcsfServiceHost start() throws LifecycleException {
        embedded.start();
        return this;
    }

    public void stop() throws LifecycleException {
        embedded.stop();
    }

    /** http://127.0.0.1:port, the node address a client sends requests to. */
    public String address() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port;
    }

    /**
     * Serves the servlets from this host's own class path, so they share the PCSF statics with the
     * caller. Tomcat's WebappLoader is not used: on stop it reaches into java.base by reflection,
     * which Java 17 refuses.
     */
    private static final class HostLoader implements Loader {

        private Container container;

        public ClassLoader getClassLoader() {
            return PcsfServiceHost.class.getClassLoader();
        }

        public Container getContainer() {
            return container;
        }

        public void setContainer(Container container) {
            this.container = container;
        }

        public boolean getDelegate() {
            return true;
        }

        public void setDelegate(boolean delegate) {
        }

        public String getInfo() {
            return HostLoader.class.getName();
        }

        public boolean getReloadable() {
            return false;
        }

        public void setReloadable(boolean reloadable) {
        }

        public void addRepository(String repository) {
        }

        public String[] findRepositories() {
            return new String[0];
        }

        public boolean modified() {
            return false;
        }

        public void backgroundProcess() {
        }

        public void addPropertyChangeListener(PropertyChangeListener listener) {
        }

        public void removePropertyChangeListener(PropertyChangeListener listener) {
        }
    }

    public static void main(String[] args) throws Exception {
        String port = System.getProperty(PORT_PROPERTY);
        if (port == null) {
            System.err.println("set -D" + PORT_PROPERTY + "=<port>");
            System.exit(1);
        }
        PcsfServiceHost host = new PcsfServiceHost(Integer.parseInt(port))
                .addServlet(LogServiceServlet.SERVICE_URI, LogServiceServlet.class).start();
        System.out.println("PCSF services at " + host.address());
        // Tomcat's threads are daemons: keep the JVM up until it is stopped.
        Thread.currentThread().join();
    }
}
