/*
 * Writes and reads a TimeOfDay in binary form as two ints, hour first and then minutes, with
 * reading in the same order. The one-argument deserialize makes a fresh TimeOfDay and fills it
 * through the two-argument form.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class TimeOfDayBinarySerializer extends BinarySerializer 
{

  public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException
  {

    TimeOfDay object = (TimeOfDay)o;

    // Unlike the ServiceLocate serializer, this one calls no parent serializer, so the stream for
    // this type holds just these two ints.
    output.writeInt(object.getHourOfDay());
    output.writeInt(object.getMinutes());
  }

  public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
  {

    TimeOfDay object = (TimeOfDay)o;
    

    // The read order must match the write order, or the hour and the minutes would be swapped.
    object.setHourOfDay(input.readInt());
    object.setMinutes(input.readInt());

  }
  
  public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
  {
    TimeOfDay o = new TimeOfDay();
    deserialize(o, input);
    return o;
    
  }
  
}
