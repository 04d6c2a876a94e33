/*
 * Writes a ServiceStats record to a binary stream and reads it back into an object. serialize
 * emits the service name, then eighteen long counters and timings, then the top-client list as an
 * int count followed by one object per entry. The deserialize methods consume the same sequence in
 * the same order, and the one-argument form builds a new ServiceStats and fills it through the
 * two-argument form.
 */
package com.valmeto.pcsf.webserviceshub;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Binary serializer class for ServiceStats
 * 
 */
public final class ServiceStatsBinarySerializer extends BinarySerializer {
    /**
     * Serializes the class properties
     * using the corresponding Binary Writer method of the output stream.
     *
     * @param o PCSFObject
     * @param output PcsfObjectOutputStream
     *
     * @throws IOException
     * @throws PCSFException
     */
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws
            IOException, PCSFException {
        // The cast throws ClassCastException if o is not a ServiceStats, so callers must pair this
        // serializer with that type.
        ServiceStats object = (ServiceStats)o;

        // The write order is the binary layout: each write here must match a read at the same
        // position in deserialize, or every later value is read into the wrong field.
        output.writeString(object.getServiceName());
        output.writeLong(object.getHubStartTime());
        output.writeLong(object.getActualIntervalTime());
        output.writeLong(object.getTotSuccessRequests());
        output.writeLong(object.getTotFaultRequests());
        output.writeLong(object.getTotStartedRequests());
        output.writeLong(object.getTotRequestTime());
        output.writeLong(object.getTotDTMTime());
        output.writeLong(object.getLastRequestTime());
        output.writeLong(object.getTotDTMTimeForIntvl());
        output.writeLong(object.getTotRequestTimeForIntvl());
        output.writeLong(object.getMinRequestTimeForIntvl());
        output.writeLong(object.getMaxRequestTimeForIntvl());
        output.writeLong(object.getStartedRequestsForIntvl());
        output.writeLong(object.getSuccessRequestsForIntvl());
        output.writeLong(object.getFaultRequestsForIntvl());
        output.writeLong(object.getNumChannelsForIntvl());
        output.writeLong(object.getPerCentChInUseForIntvl());
        output.writeLong(object.getNumRunInstsForIntvl());
        // The list must be non-null, because size() is called on it directly; an empty list writes
        // a count of 0 and no entries.
        List topClientIP = object.getTopClientIPs();

        output.writeInt(topClientIP.size());

        Iterator topClientIPIterator = topClientIP.iterator();

        while (topClientIPIterator.hasNext()) {
            // Every element must be a PCSFObject for this cast to succeed; writePCSFObject writes
            // the entry in the stream's object format rather than field by field.
            output.writePCSFObject((PCSFObject)topClientIPIterator.next());
        }
    }

    /**
     * De-serializes the class properties
     * using the corresponding Binary Reader method of the input stream.
     *
     *
     * @param o PCSFObject
     * @param input PcsfObjectInputStream
     *
     * @throws IOException
     * @throws PCSFException
     */
    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws
            IOException, PCSFException {
        ServiceStats object = (ServiceStats)o;

        // These reads mirror serialize exactly: one string, then eighteen longs, then the list.
        object.setServiceName(input.readString());
        object.setHubStartTime(input.readLong());
        object.setActualIntervalTime(input.readLong());
        object.setTotSuccessRequests(input.readLong());
        object.setTotFaultRequests(input.readLong());
        object.setTotStartedRequests(input.readLong());
        object.setTotRequestTime(input.readLong());
        object.setTotDTMTime(input.readLong());
        object.setLastRequestTime(input.readLong());
        object.setTotDTMTimeForIntvl(input.readLong());
        object.setTotRequestTimeForIntvl(input.readLong());
        object.setMinRequestTimeForIntvl(input.readLong());
        object.setMaxRequestTimeForIntvl(input.readLong());
        object.setStartedRequestsForIntvl(input.readLong());
        object.setSuccessRequestsForIntvl(input.readLong());
        object.setFaultRequestsForIntvl(input.readLong());
        object.setNumChannelsForIntvl(input.readLong());
        object.setPerCentChInUseForIntvl(input.readLong());
        object.setNumRunInstsForIntvl(input.readLong());

        // The count written by serialize drives the loop; for example, a count of 3 gives three
        // readPCSFObject calls, and a count of 0 gives an empty list.
        int size = input.readInt();
        List topClientIP = new ArrayList(size);

        for (int i = 0; i < size; i++) {
            topClientIP.add(input.readPCSFObject());
        }
        // The list read from the stream replaces any list already on the object; it is not merged
        // with it.
        object.setTopClientIPs(topClientIP);
    }

    /**
     * Instantiates the appropriate object and de-serializes it
     *
     *
     * @param input PcsfObjectInputStream
     *
     * @throws IOException
     * @throws PCSFException
     */
    public PCSFObject deserialize(PcsfObjectInputStream input) throws
            IOException, PCSFException {
        // A new instance is used, so no state from earlier reads carries over into the result.
        ServiceStats o = new ServiceStats();

        deserialize(o, input);
        return o;
    }
}
