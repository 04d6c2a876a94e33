package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

/**
 * The six fields are written with no tags and no count. deserialize must read them in exactly this
 * order and with these types, so adding a field means changing both methods together.
 */
public final class LicenseOptionBinarySerializer extends BinarySerializer {

    @Override
    public void serialize (PCSFObject o, PcsfObjectOutputStream output) 
        throws java.io.IOException, PCSFException {

        // Any object that is not a LicenseOption throws ClassCastException here.
        LicenseOption object = (LicenseOption)o;

        //Write out the id attribute
        output.writeString(object.getId());

        //Write out the name attribute
        output.writeString(object.getName());

        //Write out the issueTime attribute
        output.writeLong(object.getIssueTime());

        //Write out the expiryTime attribute
        output.writeLong(object.getExpiryTime());

        //Write out the active attribute
        output.writeBoolean(object.isActive());

        //Write out the units attribute
        output.writeInt(object.getUnits());

    }

    @Override
    public void deserialize (PCSFObject o, PcsfObjectInputStream input) 
        throws java.io.IOException, PCSFException {

        LicenseOption object = (LicenseOption)o;

        //Read in the id attribute
        object.setId(input.readString());

        //Read in the name attribute
        object.setName(input.readString());

        //Read in the issueTime attribute
        object.setIssueTime(input.readLong());

        //Read in the expiryTime attribute
        object.setExpiryTime(input.readLong());

        //Read in the active attribute
        object.setActive(input.readBoolean());

        //Read in the units attribute
        object.setUnits(input.readInt());

    }

    @Override
    public PCSFObject deserialize(PcsfObjectInputStream input)
        throws java.io.IOException, PCSFException {

            // This always builds a plain LicenseOption, never a subclass.
            LicenseOption o = new com.valmeto.pcsf.metadata.LicenseOption();
            this.deserialize(o, input);

            return o;
    }

}
