/*
 * Writes and reads SwitchToWorkerParameter in the binary stream format. The ModifyNodeParameter
 * serializer, looked up by its class ID, handles the inherited part first, and then userName,
 * nameSpace and encryptedPassword follow as strings. Reading must consume them in exactly that
 * order, so serialize and deserialize have to change together.
 */
package com.valmeto.pcsf.domainconfigservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

public final class SwitchToWorkerParameterBinarySerializer extends BinarySerializer {

    public SwitchToWorkerParameterBinarySerializer() {
    }
    public void
        serialize(PCSFObject o, PcsfObjectOutputStream output)
        throws java.io.IOException, PCSFException {

        getSerializer("http://www.valmeto.com/pcsf/domainconfigservice:ModifyNodeParameter:1.0.1").serialize(o, output);
        // o must be a SwitchToWorkerParameter, otherwise the cast throws after the parent part has
        // already been written.
        SwitchToWorkerParameter object = (SwitchToWorkerParameter)o;
        output.writeString(object.getUserName());
        output.writeString(object.getNameSpace());
        output.writeString(object.getEncryptedPassword());
    }

    public void
        deserialize(PCSFObject o, PcsfObjectInputStream input)
        throws java.io.IOException, PCSFException {

        getSerializer("http://www.valmeto.com/pcsf/domainconfigservice:ModifyNodeParameter:1.0.1").deserialize(o, input);
        SwitchToWorkerParameter object = (SwitchToWorkerParameter)o;
        object.setUserName(input.readString());
        object.setNameSpace(input.readString());
        object.setEncryptedPassword(input.readString());
    }

    /**
     * Creates an empty instance and fills it through deserialize(o, input), so both entry points
     * read the same layout.
     */
    public PCSFObject
        deserialize(PcsfObjectInputStream input)
        throws java.io.IOException, PCSFException {

        SwitchToWorkerParameter o = new SwitchToWorkerParameter();
        deserialize(o, input);
        return o;
    }

}
