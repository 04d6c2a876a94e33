/*
 * Builds a WSDL document for one registered service by filling MessageFormat templates. A static
 * initializer reads a fixed list of schema files from ../schema/ once and caches their text, so
 * class loading fails if any of them cannot be read. getWSDL looks up the service's operation
 * table in OperationManager and builds message, operation, binding-operation, element and import
 * fragments for each operation. These are wrapped into port type, binding, service and schema
 * fragments and placed into the top-level template in this order: namespace declarations, types
 * (cached schemas plus the service schema), messages, port type, binding, service.
 */
package com.valmeto.pcsf.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class is used to generate the WSDL for a particular service that implements the service interface.
 * It just pulls together partial templates of WSDL fragments and constructs a complete WSDL for the service.
*/
public final class WSDLGen {
    /** Constant used to represent end of line character. */
    private static final String ENDLINE = "\n";

    /** WSDL template. */
    private static final String WSDL
            = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + ENDLINE
                + "   <definitions" + ENDLINE
                + "       name=\"PCSF\"" + ENDLINE
                + "       targetNamespace=\"http://www.vendor.example/pcsf/pcsf.wsdl\"" + ENDLINE
                + "       xmlns=\"http://schemas.xmlsoap.org/wsdl/\"" + ENDLINE
                + "       xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\"" + ENDLINE
                + "       xmlns:pcsfwsdl=\"http://www.vendor.example/pcsf/pcsf.wsdl\"" + ENDLINE
                + "{0}>" + ENDLINE
                + "       <types>" + ENDLINE
                + "{1}" + ENDLINE
                + "       </types>\n" + ENDLINE
                + "{2}\n" + ENDLINE
                + "{3}\n" + ENDLINE
                + "{4}\n" + ENDLINE
                + "{5}\n" + ENDLINE
                + "   </definitions>";

    /** Message template. */
    private static final String MESSAGE
            = "    <message name=\"{0}\">" + ENDLINE
            + "        <part element=\"{1}\" name=\"arg1\"/>"
            + ENDLINE
            + "    </message>" + ENDLINE;

    /** Port type template. */
    private static final String PORTTYPE
            = "    <portType name=\"{0}\">" + ENDLINE
            + "{1}" + ENDLINE
            + "    </portType>" + ENDLINE;

    /** Operation template. */
    private static final String OPERATION
            = "        <operation name=\"{0}\">" + ENDLINE
            + "            <input message=\"{1}\"/>" + ENDLINE
            + "            <output message=\"{2}\"/>" + ENDLINE
            + "        </operation>" + ENDLINE;

    /** Binding template. */
    private static final String BINDING
            = "    <binding name=\"{0}\" type=\"{1}\">" + ENDLINE
            + "        <soap:binding style=\"document\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>" + ENDLINE
            + "{2}" + ENDLINE
            + "    </binding>" + ENDLINE;

    /** Binding operation template. */
    private static final String BINDING_OPERATION
            = "            <operation name=\"{0}\">" + ENDLINE
            + "                <soap:operation soapAction=\"\"/>" + ENDLINE
            + "                    <input>" + ENDLINE
            + "                        <soap:body use=\"literal\"/>" + ENDLINE
            + "                    </input>" + ENDLINE
            + "                    <output>" + ENDLINE
            + "                        <soap:body use=\"literal\"/>" + ENDLINE
            + "                    </output>" + ENDLINE
            + "            </operation>" + ENDLINE;

    /** Service template. */
    private static final String SERVICE
            = "    <service name=\"{0}\">" + ENDLINE
            + "        <port binding=\"{1}\" name=\"{2}\">" + ENDLINE
            + "            <soap:address location=\"{3}\"/>" + ENDLINE
            + "        </port>" + ENDLINE
            + "    </service>" + ENDLINE;

    /** Schema template. */
    private static final String SCHEMA
            = "   <xsd:schema" + ENDLINE
            + "        targetNamespace=\"http://www.vendor.example/pcsf{0}\"" + ENDLINE
            + "        xmlns=\"http://schemas.xmlsoap.org/wsdl/\"" + ENDLINE
            + "        xmlns:impl=\"http://www.vendor.example/pcsf{0}\">" + ENDLINE
            + "{1}" + ENDLINE
            + "{2}" + ENDLINE
            + "   </xsd:schema>" + ENDLINE;

    /** Import template. */
    private static final String IMPORTS
            = "        <xsd:import namespace =\"{0}\" />" + ENDLINE;

    /** Element template. */
    private static final String ELEMENT
            = "        <xsd:element name=\"{0}\" type=\"{1}\"/>" + ENDLINE;

    /** Namespace template. */
    private static final String NAMESPACE
            = " xmlns:impl=\"http://www.vendor.example/pcsf{0}\" ";

    /** Cached Schema definition. */
    private static String preloadedSchema;

    /** WSDL namespace prefix. */
    private static final String WSDL_NS_PREFIX = "pcsfwsdl:";

    /** PCSF schema xsd locations. */
    private static final String[] PCSF_SCHEMAS = {
        "pcsfcommon.xsd",
        "pcsfmetadata.xsd",
        "domainService.xsd",
        "logservice.xsd",
        "serviceProcessController.xsd"
    };

    /** Static initializer - parses all the schema files. */
    static {
        // Declared outside the loop so each file's reader can be closed before the next one is
        // opened, and so the finally block can close whichever reader is still open after a
        // failure.
        BufferedReader bReader = null;

        try {
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < PCSF_SCHEMAS.length; i++) {
                // The path is resolved against the process working directory, so the schema folder
                // must sit beside that directory; the canonical path resolves the "..".
                File relativeFile = new File("../schema/" + PCSF_SCHEMAS[i]);
                File canonicalFile = new File(relativeFile.getCanonicalPath());

                // Closes the reader of the previous schema file, because only one reader variable
                // is kept across iterations.
                if (bReader != null) {
                    bReader.close();
                }
                FileReader fReader = new FileReader(canonicalFile);
                bReader = new BufferedReader(fReader);

                // The first line of every schema file is read and thrown away, so it never reaches
                // the cached text. On an empty file this is null, and the loop below reads null
                // again and stops.
                String line = bReader.readLine();

                sb.append(ENDLINE);
                
                // The next line is read before it is tested, and null ends the loop. Lines whose
                // trimmed text starts with "<!" are left out, so such markup is not copied into
                // the types section.
                do {
                    line = bReader.readLine();
                    if (line != null && !line.trim().startsWith("<!")) {
                        if (line.trim().startsWith("<xsd:import")) {
                            // Imports are cut at schemaLocation so that they refer to a namespace
                            // only. For example, <xsd:import namespace="x"
                            // schemaLocation="a.xsd"/> becomes <xsd:import namespace="x" />. A
                            // line without the attribute gives -1 and is kept as is.
                            int schemaLocIndex = line.indexOf("schemaLocation=");
                            if (schemaLocIndex > 0) {
                                line = line.substring(0, schemaLocIndex) + "/>";
                            }
                        }
                        
                        sb.append(line);
                        sb.append(ENDLINE);
                    }
                } while (line != null);

                // A blank line follows each file's text, so the cached schemas stay separated when
                // they are appended in the list's order.
                sb.append(ENDLINE);
            }

            // If any file fails to open or read, this assignment is skipped and class
            // initialization fails with that cause (see the catch below).
            preloadedSchema = sb.toString();
            // The last file's reader is still open here. Setting the variable to null keeps the
            // finally block from closing it a second time.
            bReader.close();
            bReader = null;
        } catch (Exception e) {
            // Class initialization fails with the cause, so every getWSDL call reports the
            // missing or unreadable schema file instead of running on without the schema.
            throw new IllegalStateException(e);
        } finally {
            // Runs on success and on failure; a close error is swallowed so that it cannot hide
            // the exception that caused the failure.
            try {
                if (bReader != null) {
                    bReader.close();
                }
            } catch (IOException ioe) {
                // Ignore
            }
        }
    }

    /** Initialization disabled. */
    private WSDLGen() { }

    /** Builds and returns the WSDL corresponding to the given Service URI.
     * @param serviceURI Service URI.
     * @return WSDL to consume the service.
     */
    public static String getWSDL(final String serviceURI) {
        // The table maps a service URI to that service's operation table, which maps operation
        // names to Operation objects.
        Map serviceTable = OperationManager.getServiceTable();

        StringBuffer allServices = new StringBuffer();
        StringBuffer allBindings = new StringBuffer();
        StringBuffer allPorttypes = new StringBuffer();
        StringBuffer allMessages = new StringBuffer();
        StringBuffer allOperations = new StringBuffer();
        StringBuffer allBindingOps = new StringBuffer();
        StringBuffer allElements = new StringBuffer();
        // Starts from the cached schemas, so the per-service schema built below is appended after
        // them inside the same types section.
        StringBuffer allSchema = new StringBuffer(preloadedSchema);
        StringBuffer allNamespaces = new StringBuffer();
        StringBuffer allImports = new StringBuffer();

        // Format service definition
        String serviceName = serviceURI.substring(1);
        // The first character of the URI is dropped and each remaining '/' becomes '_'. For
        // example, "/domain/log" becomes "domain_log", giving "domain_logBinding" and
        // "domain_logPortType".
        serviceName = serviceName.replace('/', '_');

        String bindingName = serviceName + "Binding";
        String portTypeName = serviceName + "PortType";
        // The endpoint address always uses host localhost and port 8080, followed by the URI as
        // given. The port element is named with the port type name.
        String url = "http://localhost:8080" + serviceURI;

        allServices.append(MessageFormat.format(
                                SERVICE
                                , serviceName
                                , WSDL_NS_PREFIX + bindingName
                                , portTypeName
                                , url));

        // Format operations - messages, opeartion, binding, types and namespaces
        allOperations.setLength(0);
        allBindingOps.setLength(0);
        allElements.setLength(0);

        // Get the corresponding operations,
        Map opTable = (Map) serviceTable.get(serviceURI);
        // An unregistered URI yields null, and the service fragment built above is discarded.
        if (opTable == null) {
            return null;
        }

        List namespaceUsed = new ArrayList();
        // Fragments appear in the key-set iteration order of the operation table, so their order
        // in the output follows that map's ordering.
        Iterator allOperationNames = opTable.keySet().iterator();
        while (allOperationNames.hasNext()) {
            String operationName = (String) allOperationNames.next();

            // Define the request and response message names
            String requestMsgName = operationName;
            // Each operation gets a request message named after it and a response message with
            // "Return" appended, for example "getLog" and "getLogReturn".
            String responseMsgName = operationName + "Return";

            // Create the request and response messages
            allMessages.append(MessageFormat.format(
                                MESSAGE
                                , requestMsgName
                                , "impl:" + requestMsgName));
            // Message parts refer to elements with the impl prefix. The NAMESPACE and SCHEMA
            // templates bind that prefix to the vendor base URL followed by the service URI, and
            // the elements themselves are declared there.
            allMessages.append(MessageFormat.format(
                                MESSAGE
                                , responseMsgName
                                , "impl:" + responseMsgName));

            // Create all operations
            allOperations.append(MessageFormat.format(
                                    OPERATION
                                    , operationName
                                    , WSDL_NS_PREFIX + requestMsgName
                                    , WSDL_NS_PREFIX + responseMsgName));

            // Generate the binding
            allBindingOps.append(MessageFormat.format(BINDING_OPERATION, operationName));

            // Generate types and namespace
            Operation op = (Operation) opTable.get(operationName);
            // The qualified input and output type names decide both the element types and which
            // namespaces the service schema imports.
            PCSFQName inputType = op.getInputType();
            PCSFQName outputType = op.getOutputType();

            // Builds prefix:localName from the prefix PCSFUtils maps to the type's namespace. For
            // example, a prefix "p" with local name "Req" gives "p:Req".
            String inputTypeName = PCSFUtils.getPrefixForNamespace(inputType.getNamespace())
                                    + ":" + inputType.getLocalName();
            String outputTypeName = PCSFUtils.getPrefixForNamespace(outputType.getNamespace())
                                    + ":" + outputType.getLocalName();

            // Declares one element per message name, typed with the operation's input or output
            // type, for the impl: references in the messages to resolve against.
            allElements.append(MessageFormat.format(ELEMENT, requestMsgName, inputTypeName));
            allElements.append(MessageFormat.format(ELEMENT, responseMsgName, outputTypeName));

            // namespaceUsed keeps one import per namespace, so several operations that share a
            // type namespace produce a single xsd:import.
            if (!namespaceUsed.contains(inputType.getNamespace())) {
                allImports.append(MessageFormat.format(IMPORTS, inputType.getNamespace()));
                namespaceUsed.add(inputType.getNamespace());
            }
            if (!namespaceUsed.contains(outputType.getNamespace())) {
                allImports.append(MessageFormat.format(IMPORTS, outputType.getNamespace()));
                namespaceUsed.add(outputType.getNamespace());
            }

        }

        // Generate the port type
        allPorttypes.append(MessageFormat.format(PORTTYPE, portTypeName, allOperations.toString()));

        // Generate the binding definition
        allBindings.append(MessageFormat.format(
                            BINDING
                            , bindingName
                            , WSDL_NS_PREFIX + portTypeName
                            , allBindingOps.toString()));

        // Generate the schema
        allSchema.append(MessageFormat.format(
                            SCHEMA
                            , serviceURI
                            , allImports.toString()
                            , allElements.toString()));

        // Generate the namespace
        allNamespaces.append(MessageFormat.format(NAMESPACE, serviceURI));

        // Generate the complete WSDL
        String completeWSDL = MessageFormat.format(
                                WSDL
                                , PCSFUtils.getNamespacesString() + allNamespaces.toString()
                                , allSchema.toString()
                                , allMessages.toString()
                                , allPorttypes.toString()
                                , allBindings.toString()
                                , allServices.toString());

        // Every call builds a new string from the templates; only the schema text read at class
        // loading is reused between calls.
        return completeWSDL;
    }
}
