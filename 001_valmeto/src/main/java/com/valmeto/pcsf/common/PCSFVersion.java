/*
 * Keeps the fixed list of supported service versions and compares version strings of the form
 * major.minor.servicepack. getEarliestSupportedVersion applies getLeastVersion to that fixed list.
 * calculatePCVersion runs the pmcmd command under the given home directory with a copied and
 * adjusted environment, then reads the installed version from its standard output.
 */
package com.valmeto.pcsf.common;

import com.valmeto.pcsf.common.utilities.StringUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PCSFVersion extends Version
{
    public static final List<String> SUPPORTED_SERVICE_VERSIONS 
                                     = Arrays.asList("8.6.1", "8.6.0");
    public static final String PCSF_VERSION = "8.6.1";

    /**
     * @param version version to check
     * @return <code>true</code> if the version is one of the supported service versions
     */
    public static final boolean isVersionSupported(String version)
    {
        // The match is exact, so "8.6" or " 8.6.1" counts as unsupported.
        return SUPPORTED_SERVICE_VERSIONS.contains(version);
    }

    /**
     * @return the lowest of the given versions of the form major.minor.servicepack
     */
    public static String getLeastVersion(List<String> availableVersions) 
    {
        TreeMap<Integer, String> versionMap = new TreeMap<Integer, String>();
        String currentVersion = null;
        String[] versionComponents = null;
        Iterator<String> iter = availableVersions.iterator();

        while (iter.hasNext())
        {
            currentVersion = iter.next();
            versionComponents = currentVersion.split("\\.");
            // Each part is weighted by 100, 10 and 1, so "8.6.1" gives 861 and "8.6.0" gives 860.
            // The sort is only correct when the minor and service pack parts are below 10;
            // "8.10.0" and "9.0.0" both give 900, and the later entry replaces the earlier one in
            // the map. Fewer than three parts or a non-numeric part throws.
            int versionVal = Integer.parseInt(versionComponents[0]) * 100 +
                             Integer.parseInt(versionComponents[1]) * 10 +
                             Integer.parseInt(versionComponents[2]);
            versionMap.put(new Integer(versionVal), currentVersion);
        }

        // The smallest key wins, so the supported list yields "8.6.0". An empty list makes
        // firstKey throw NoSuchElementException.
        return versionMap.get(versionMap.firstKey()); 
    }

    /**
     * @return the lowest of the supported service versions
     */
    public static final String getEarliestSupportedVersion()
    {
        return getLeastVersion(SUPPORTED_SERVICE_VERSIONS);
    }

    /**
     * @return PC version by querying PC (pmcmd version)
     * @throws IOException
     * @throws NullPointerException
     */
    public static final String calculatePCVersion(String infaHome) throws IOException, NullPointerException
    {
        String path = infaHome + File.separator + "server"
                      + File.separator + "bin";
        String pmcmdString = path + File.separator + "pmcmd";
        Map<String, String> env = System.getenv();
        int envIter = 0;
        boolean isInfaHomeEnvSet = true;

        int totalEnvVars = env.size();

        if (StringUtility.isEmpty(System.getenv("INFA_HOME")))
        {
            isInfaHomeEnvSet = false;
            // When INFA_HOME is unset or empty, one extra slot is reserved. It is filled at index
            // 0, and the copied variables start at index 1.
            totalEnvVars++;
        }

        String envVariables[] = new String[totalEnvVars];

        if (!isInfaHomeEnvSet)
        {
            envVariables[0] = "INFA_HOME="+infaHome;
            envIter++;
        }

        Iterator<String> iter = env.keySet().iterator();

        while (iter.hasNext()) 
        {
            String key = iter.next();
            String value = null;
            // Any key ending in PATH, such as PATH or LD_LIBRARY_PATH, gets the server bin
            // directory placed in front of its value. For example, ".../server/bin" followed by
            // ":/usr/bin" on Unix.
            if (key.endsWith("PATH")) 
            {  //prepend the server bin directory
                value = path + File.pathSeparator + env.get(key);
            }
            else if (key.equalsIgnoreCase("INFA_HOME"))
            {
                //replace contents with the given home directory
                value = infaHome;
            }
            else 
            {
                value = env.get(key);
            }
            envVariables[envIter] = key + "=" + value;
            envIter++;
        }

        String version = null;
        // The executable and its argument are passed separately, so pmcmd receives version as
        // its argument.
        Process proc = Runtime.getRuntime().exec(new String[] {pmcmdString, "version"}, envVariables);
        BufferedReader in = new BufferedReader(
                             new InputStreamReader(proc.getInputStream()));
        try
        {
            String output = null;
            while ((output = in.readLine()) != null) 
            {
                // If no line has this prefix, output is null after the loop, and the indexOf call
                // below throws NullPointerException.
                if (output.startsWith("Informatica")) 
                {
                    break;
                }
            }
            String regExp = "[0-9]{1,2}\\.[0-9]{1,2}\\.[0-9]{1,2}";
            int indexOpenBrace = output.indexOf("[");
            int indexCloseBrace = output.indexOf("]");
            // Keeps the text between the first "[" and the first "]". For example, "x [Version
            // 8.6.1] y" becomes "Version 8.6.1", and the pattern then picks out "8.6.1".
            output = output.substring(indexOpenBrace + 1, indexCloseBrace);

            version = StringUtility.getFirstMatch(output, regExp);
        }
        finally
        {
            // The nested finally ensures the process is destroyed even if closing the reader
            // throws.
            try
            {
                in.close();
            }
            finally
            {
                proc.destroy();
            }
        }
        return version;
    }
}
