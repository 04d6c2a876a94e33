/*
 * Writes and reads a RepoUsageSummary in binary form: the inherited fields go through the
 * serializer found by the UsageSummary class ID, and then the repository count follows as a single
 * int, so the writer and the reader must keep that order.
 */
package com.valmeto.pcsf.licenseusage;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 * Binary serializer for RepoUsageSummary objects.
 */
public final class RepoUsageSummaryBinarySerializer extends BinarySerializer {
    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
        BinarySerializer serializer = getSerializer("http://www.valmeto.com/pcsf/licenseusage:UsageSummary:1.0.1");
        serializer.serialize(o, output);
        RepoUsageSummary object = (RepoUsageSummary) o;
        output.writeInt(object.getRepoCount());
    }

    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
        BinarySerializer serializer = getSerializer("http://www.valmeto.com/pcsf/licenseusage:UsageSummary:1.0.1");
        serializer.deserialize(o, input);
        RepoUsageSummary object = (RepoUsageSummary) o;
        object.setRepoCount(input.readInt());
    }

    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        // Builds an empty instance and fills it through the two-argument deserialize, so new and
        // reused objects read the same layout.
        RepoUsageSummary o=new RepoUsageSummary();
        deserialize(o, input);
        return o;
    }
}
