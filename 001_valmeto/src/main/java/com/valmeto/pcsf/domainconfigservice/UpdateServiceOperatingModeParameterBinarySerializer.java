/*
 * Writes and reads UpdateServiceOperatingModeParameter in binary form as two strings, serviceName
 * and then operatingMode, without calling any parent serializer, so inherited fields such as
 * objVersion are not part of this layout. deserialize reads the strings back in the same order, so
 * the two methods must change together.
 */
package com.valmeto.pcsf.domainconfigservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

public final class UpdateServiceOperatingModeParameterBinarySerializer extends BinarySerializer {

    public UpdateServiceOperatingModeParameterBinarySerializer() {
    }
    public void
        serialize(PCSFObject o, PcsfObjectOutputStream output)
        throws java.io.IOException, PCSFException {

        // o must be an UpdateServiceOperatingModeParameter or the cast throws ClassCastException
        // before anything is written.
        UpdateServiceOperatingModeParameter object = (UpdateServiceOperatingModeParameter)o;
        output.writeString(object.getServiceName());
        output.writeString(object.getOperatingMode());
    }

    public void
        deserialize(PCSFObject o, PcsfObjectInputStream input)
        throws java.io.IOException, PCSFException {

        UpdateServiceOperatingModeParameter object = (UpdateServiceOperatingModeParameter)o;
        object.setServiceName(input.readString());
        object.setOperatingMode(input.readString());
    }

    public PCSFObject
        deserialize(PcsfObjectInputStream input)
        throws java.io.IOException, PCSFException {

        // Builds an empty instance and fills it through deserialize(o, input), so both read paths
        // share one field order.
        UpdateServiceOperatingModeParameter o = new UpdateServiceOperatingModeParameter();
        deserialize(o, input);
        return o;
    }

}
