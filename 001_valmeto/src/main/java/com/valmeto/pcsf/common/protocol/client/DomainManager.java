/*
 * Keeps one process-wide list of Portals entries, one per remote domain, with domain names matched
 * case-insensitively. The list can be backed by a file named by a system property. When that file
 * is set, the list is read at construction and read again before every update. update replaces a
 * differing entry or appends a new one and sets the dirty flag, then persist writes the whole list
 * back and clears the flag. Every public method is synchronized on the single instance, and the
 * lookups hand out clones.
 */
package com.valmeto.pcsf.common.protocol.client;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PCSFObjectFactory;
import com.valmeto.pcsf.common.PCSFQName;
import com.valmeto.pcsf.common.PCSFVector;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFHardException;
import com.valmeto.pcsf.common.exception.PCSFInternalException;
import com.valmeto.pcsf.common.exception.PCSFUserException;
import com.valmeto.pcsf.common.utilities.PortalUtility;
import com.valmeto.pcsf.domainservice.Portals;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * This class manages the portal information for remote domains.
 */

class DomainManager {
    
    /**
     * System property naming the domains file; if it is unset or empty, entries live only in
     * memory and persist has nowhere to write.
     */
    private static final String INFA_DOMAINS_FILE = "INFA_DOMAINS_FILE";
    /**
     * Buffer size, in bytes, of the stream that persist writes through.
     */
    private static final int    BUF_SIZE          = 10240;
    
    /**
     * Created lazily by getInstance while holding the class lock.
     */
    private static DomainManager instance = null;
    
    private String       domainFile;
    /**
     * Wraps a List whose elements are Portals objects; getPortals, getAllPortals and update cast
     * each element to Portals.
     */
    private PCSFVector   domainsInfo;
    /**
     * Set only when update changes the list, and cleared by a completed persist; while it is
     * false, persist returns without touching the file.
     */
    private boolean      dirty;
    /**
     * True only when a file path was configured at construction. It makes update replace the
     * in-memory list with the file's current content before merging.
     */
    private boolean readFromFile = false;
    
    /**
     * Reads the property once, so later changes to it have no effect on this instance.
     */
    protected DomainManager() throws PCSFException  {
        domainFile     = System.getProperty(INFA_DOMAINS_FILE);
        
        if (domainFile == null || domainFile.length() == 0) {
            domainsInfo    = createNewDomainsInfo();
        } else {
            domainsInfo = readFromDomainFile();
            readFromFile = true;
        }
        dirty          = false;
    }
    
    /**
     * If the constructor throws, instance stays null and the next call tries again.
     */
    public static synchronized DomainManager getInstance() throws PCSFException {
        if (instance == null) {
            instance = new DomainManager();
        } 
        return instance;
    }
    
    /**
     * Linear scan; returns a clone so callers cannot alter the stored entry, and returns null when
     * no domain matches.
     */
    public synchronized Portals getPortals(String domainName) throws PCSFException {
        Portals             toPortals;
        ListIterator vectors        = domainsInfo.getVector().listIterator();
        
        while (vectors.hasNext()) {
            toPortals = (Portals) vectors.next();
            if (toPortals.getDomainName().equalsIgnoreCase(domainName)) {
                return (Portals)toPortals.clone();
            }
        }
        
        return null;
    }
    
    /**
     * Get a copy of all the portals.
     */
    public synchronized List getAllPortals() {
        Portals     portals     = null;
        List newAllPortals = new ArrayList();
        ListIterator vectors        = domainsInfo.getVector().listIterator();
        
        // Iterate all gateways.
        while (vectors.hasNext()) {
            portals = (Portals) vectors.next();
            
            // Clone and put into result.
            newAllPortals.add(portals.clone());
        }
        
        return newAllPortals;
    }

    /**
     * Update the portals of a domain. If the specified domain exists, just replace
     * it, so that the domain will be updated. If the domain does not exit,
     * create a new entry with the domain and write it to the file.
     */
    public synchronized void update(Portals portals, boolean carePersist) throws PCSFException {
        Portals     toPortals   = null;
        boolean             isFound     = false;
     
        // Reload from the domains file if it is used.
        if (readFromFile) {
            // Any entry held only in memory and never written to the file is dropped by this
            // reload.
            domainsInfo = readFromDomainFile();
        }
        
        // Check if the domain exit.
        List vector  = domainsInfo.getVector();
        ListIterator        vectors =  vector.listIterator();
        while (vectors.hasNext()) {
            String      domainName  = portals.getDomainName();
            toPortals = (Portals) vectors.next();
            // If exist.
            if (toPortals.getDomainName().equalsIgnoreCase(domainName)) {
                // The scan does not stop at a match, so every entry whose name matches
                // case-insensitively is checked and replaced.
                isFound = true;
                // Replace it if is not equal
                if (!PortalUtility.isSamePortals(portals, toPortals)) {
                    // Replaces in place through the iterator. The stored element is the caller's
                    // own Portals instance, not a copy.
                    vectors.set(portals);
                    dirty = true;
                }
            }
        }
        
        if (!isFound) {
            // If domain does not exist, then add to the vector
            domainsInfo.getVector().add(portals);
            dirty = true;
        }
        
        // persist the gateway.
        persist(carePersist);
    }
    
    /**
     * Empty list used when there is no file, the file is missing or it cannot be deserialized.
     */
    private PCSFVector createNewDomainsInfo() {
        PCSFVector newDomainsInfo = new PCSFVector();
        List gateway        = new ArrayList();
        
        newDomainsInfo.setVector(gateway);
        return newDomainsInfo;
    }
    
    /**
     * Reads the gateway information from the domains file.
     * A missing or unreadable file yields empty gateway information.
     * @return DomainsInfo containing gateway information
     * @throws PCSFException
     */
    private synchronized PCSFVector readFromDomainFile()
    throws PCSFException {
        File file = new File(domainFile);
        PCSFObject obj = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e2) {
            // A missing file is treated as having no domains yet, not as an error.
            return createNewDomainsInfo();
        }

       try {                
            obj = PCSFObjectFactory.deserialize(fis);

        } catch (Exception e) {
            // Any deserialization failure also yields an empty list, so a corrupt file is
            // overwritten on the next persist.
            return createNewDomainsInfo();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e1) {
                // A failure to close is ignored; the object has already been read.
                fis = null;
            }
        }
       
        // Also true for a null result, so a file that deserializes to nothing raises an internal
        // error instead of returning null.
        if (!(obj instanceof PCSFVector)) {
            InfaMessage errMsg = PcsfMsg.getInfaMessage(PcsfMsg.COMMON_INVALID_OBJECT);
            throw new PCSFInternalException(errMsg);
        }

        return (PCSFVector)obj;
    }

    public synchronized void persist(boolean carePersist) throws PCSFException {
        
        if (!dirty) {
            return;
        }
        // Without a file path, carePersist decides between a user error and a silent return; in
        // both cases dirty stays true.
        if (domainFile == null || domainFile.length() == 0) {
            if (carePersist) {
                InfaMessage msg = PcsfMsg.getInfaMessage(PcsfMsg.COMMON_DOMAIN_ENV_NOT_SET);
                throw new PCSFUserException(msg);
            } else {
                return;
            }
        }
        
        File file = new File(domainFile);
        OutputStreamWriter ow = null;
        
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileOutputStream truncates an existing file, so the whole list is rewritten each
            // time.
            FileOutputStream fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos, BUF_SIZE);
            ow = new OutputStreamWriter(bos);
            PCSFObjectFactory.serialize(domainsInfo, new PCSFQName(null, "Portals"), ow, true);         
        } catch (IOException e) {
            // When carePersist is false, a write failure is not reported and execution continues
            // to the line that clears dirty.
            if (carePersist) {
                String[] args = {domainFile};
                InfaMessage errMsg = PcsfMsg.getInfaMessage(PcsfMsg.COMMON_FAILED_WRITING_DOMAIN_FILE, args);
                throw new PCSFHardException(errMsg, e);
            }
        } finally {
            try {
                if (ow != null) {
                    // Closing the writer flushes the buffered stream and closes the file beneath
                    // it.
                    ow.close();
                    ow = null;
                }
            } catch (IOException e1) {
                ow = null;
            }       
        }
        
        dirty = false;
    }
}
