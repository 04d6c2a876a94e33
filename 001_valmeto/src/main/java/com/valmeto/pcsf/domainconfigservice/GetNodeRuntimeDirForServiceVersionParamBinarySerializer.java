/*
 * Writes and reads the two fields of GetNodeRuntimeDirForServiceVersionParam in a binary form
 * through the framework's stream classes. Both directions use the same fixed order, nodeName then
 * serviceVersion. The inherited objVersion is not part of this format.
 */
package com.valmeto.pcsf.domainconfigservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class GetNodeRuntimeDirForServiceVersionParamBinarySerializer extends BinarySerializer {

    public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
        GetNodeRuntimeDirForServiceVersionParam object = (GetNodeRuntimeDirForServiceVersionParam) o;

        // This order must match deserialize, or the two values come back swapped.
        output.writeString(object.getNodeName());
        output.writeString(object.getServiceVersion());
    }

    public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException {
        GetNodeRuntimeDirForServiceVersionParam object = (GetNodeRuntimeDirForServiceVersionParam) o;

        object.setNodeName(input.readString());
        object.setServiceVersion(input.readString());
    }

    public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException {
        // Starts from a new empty instance and fills it through the two-argument deserialize.
        GetNodeRuntimeDirForServiceVersionParam o = new GetNodeRuntimeDirForServiceVersionParam();
        deserialize(o, input);
        return o;
    }
}
