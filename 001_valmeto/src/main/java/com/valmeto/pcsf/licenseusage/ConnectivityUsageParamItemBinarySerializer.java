/*
 * Writes databaseType and then numberOfUses as two ints, and reads them back in that same order
 * into an existing or new ConnectivityUsageParamItem. Swapping the order in only one of the
 * methods would swap the two values.
 */
package com.valmeto.pcsf.licenseusage;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

public final class ConnectivityUsageParamItemBinarySerializer
    extends BinarySerializer {
   
    public void serialize(PCSFObject o, PcsfObjectOutputStream output)
        throws java.io.IOException, PCSFException {
        ConnectivityUsageParamItem object = (ConnectivityUsageParamItem) o;
        output.writeInt(object.getDatabaseType());
        output.writeInt(object.getNumberOfUses());
    }


    public void deserialize(PCSFObject o, PcsfObjectInputStream input)
        throws java.io.IOException, PCSFException {
        ConnectivityUsageParamItem object = (ConnectivityUsageParamItem) o;
        object.setDatabaseType(input.readInt());
        object.setNumberOfUses(input.readInt());
    }


    /**
     * Creates a fresh item and fills it through the two-argument form.
     */
    public PCSFObject deserialize(PcsfObjectInputStream input)
        throws java.io.IOException, PCSFException {
        ConnectivityUsageParamItem o = new ConnectivityUsageParamItem();
        deserialize(o, input);

        return o;
    }
}
