package com.valmeto.pcsf.common.serializer;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFHardException;
import com.valmeto.pcsf.common.protocol.server.ServerProtocol;
import com.valmeto.pcsf.common.utilities.ClassUtility;
import com.valmeto.pcsf.common.utilities.StringUtility;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * <P>
 * The class provides interfaces to be used by the Server and the Client for serializing and
 * deserializing PCSF objects into and from the Binary stream. These are implemented at package
 * level as part of the Infrastructure.
 * </P>
 * 
 */
public abstract class BinarySerializer {

    /**
     * Suffix added to the class name to form the serializer class name, so Foo becomes
     * FooBinarySerializer.
     */
    private static final String BINARY_SERIALIZER = "BinarySerializer";

    // required for downgrading serializer in case the requested runtime version is different
    private static final String RUNTIME_VERSION_DOWNGRADER_PROPERTIES =
            "com/valmeto/pcsf/domain/RuntimeVersionDowngrader.properties";

    /**
     * Keyed by the full class ID, so each object version of a class gets its own instance. Guarded
     * by synchronizing on the map itself.
     */
    private static Map cachedSerializers = new HashMap();
    /**
     * Filled once, when the class initializes. Keys are a class name plus "_" plus a runtime
     * version. Values are instances of the class named in the properties file. Any failure here
     * surfaces as ExceptionInInitializerError and leaves BinarySerializer unusable.
     */
    private static Map downgraderSerializers = new HashMap() {
        {
            InputStream resource =
                    Thread.currentThread().getContextClassLoader()
                            .getResourceAsStream(RUNTIME_VERSION_DOWNGRADER_PROPERTIES);
            // Checked only when assertions are enabled. Without them, a missing resource makes
            // load throw, and that exception is rethrown below.
            assert (resource != null);
            Properties properties = new Properties();
            try {
                properties.load(resource);
                // iterate all properties and populate the downgraderSerializers
                for (Iterator iter = properties.keySet().iterator(); iter.hasNext();) {
                    String key = (String) iter.next();
                    String className = properties.getProperty(key);
                    Class serializerClass = ClassUtility.loadClass(className);
                    BinarySerializer serializerInstance =
                            (BinarySerializer) serializerClass.newInstance();
                    put(key, serializerInstance);
                }
            } catch (Exception e) {
                // the Properties file has to be set up properly
                throw new RuntimeException(e);
            }
        }
    };

    /**
     * returns the serializer object from the Class ID
     * 
     * @param classID
     *            Class ID of the Serializer
     * @return serializer for the specified Class ID
     * @throws PCSFHardException
     *             if there is any problem in getting the serializer
     */
    public static BinarySerializer getSerializer(final String classID) throws PCSFHardException {

        /*
         * ClassID format is: {URI}::[RuntimeVersion}IDName:(RuntimeObjectVersion) URI-
         * namespace of the class, RuntimeVersion- version of the Product runtime, IDName- Name
         * of the class, RuntimeObjectVersion- Version of the Object
         */
        // remove Runtimeobject version first
        int versionStarts = classID.lastIndexOf(':');
        // Text after the last ':', e.g. "2" for an ID ending in ":Foo:2".
        String version = classID.substring(versionStarts + 1);
        // remove URL
        int classNameStarts =
                classID.substring(0, versionStarts).lastIndexOf(':');
        // Text between the last two ':', e.g. "Foo". An ID with no ':' makes substring throw.
        String className = classID.substring(classNameStarts + 1, versionStarts);

        // A downgrade lookup happens only when this is non-empty and differs from the object
        // version.
        String requestRuntimeVersion = ServerProtocol.requestRuntimeVersion.get();
        if (!StringUtility.isEmpty(requestRuntimeVersion)) {
            // if runtime version is same downgrading is not required too!
            if (!version.equals(requestRuntimeVersion)) {
                BinarySerializer serializer = null;

                // serializers with version is cached in downgraderSerializers
                serializer = (BinarySerializer) downgraderSerializers.get(className + "_"
                        + requestRuntimeVersion);
                // Downgrader instances bypass cachedSerializers. With no entry for this name and
                // version, the lookup falls through to the regular serializer.
                if (serializer != null) {
                    return serializer;
                }
            }
        }

        // look in the cache
        synchronized (cachedSerializers) {
            BinarySerializer serializer =
                    (BinarySerializer) cachedSerializers.get(classID);
            // else load it
            if (serializer == null) {
                try {
                    // generate the Fully qualified class ID
                    String packageName =
                            PCSFSerializerUtility.getPackageName(classID
                                    .substring(0, classNameStarts));
                    // For path tokens a and b and class Foo this gives
                    // com.valmeto.a.b.FooBinarySerializer.
                    String fullyQualifiedClassName = 
                    	packageName + "." + className + BINARY_SERIALIZER;
                    // load the class and create instance
                    Class serializerClass = ClassUtility.loadClass(fullyQualifiedClassName);
                    serializer = (BinarySerializer) serializerClass.newInstance();
                    // put it in the cache
                    cachedSerializers.put(classID, serializer);
                } catch (Exception e) {
                    // Nothing is cached on failure, so a later call tries the load again.
                    throw new PCSFHardException(e);
                }
            }
            // The same instance is returned to every caller with this class ID.
            return serializer;
        }
    }

    /**
     * Interface to write the PCSF Object to the serializer output stream
     * 
     * @param object
     *            PCSFObject to serialized
     * @param output
     *            Object stream
     * @throws IOException
     *             There is a problem in writing to the Output stream
     * @throws PCSFException
     *             If there is a problem in writing the object
     */
    public abstract void serialize(PCSFObject object, PcsfObjectOutputStream output)
            throws IOException, PCSFException;

    /**
     * Interface to deserialize the byte stream and return an PCSF object Owner has to cast the
     * return object
     * 
     * @param input
     *            object stream
     * @return deserialized PCSFObject
     * @throws IOException
     *             There is problem in reading the input stream
     * @throws PCSFException
     *             If there is a problem in reading the stream
     */
    public abstract PCSFObject deserialize(PcsfObjectInputStream input) throws IOException,
            PCSFException;

    /**
     * Interface to deserialize the byte stream into the given PCSF object.
     * 
     * @param object
     *            object to fill
     * @param input
     *            object stream
     * @throws IOException
     *             There is problem in reading the input stream
     * @throws PCSFException
     *             If there is a problem in reading the stream
     */
    public abstract void deserialize(PCSFObject object, PcsfObjectInputStream input)
            throws IOException, PCSFException;
}
