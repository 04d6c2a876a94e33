/*
 * Extends the Locate binary layout with one nested Grid. The serializer registered under the
 * Locate class ID handles the inherited fields first, and then the grid follows as a nested PCSF
 * object. Both directions must run the Locate step first so that stream positions line up.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class GridLocateBinarySerializer extends BinarySerializer {

	public GridLocateBinarySerializer() {
	}
	
	public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException {
		// The class-ID string must match the one used in deserialize, or the inherited fields
		// would be read differently from how they were written.
		getSerializer("http://www.valmeto.com/pcsf/metadata:Locate:1.0.1").serialize(o, output); 
		GridLocate object = (GridLocate)o;
		//grid
		output.writePCSFObject(object.getGrid());
	}

	public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException  {
		getSerializer("http://www.valmeto.com/pcsf/metadata:Locate:1.0.1").deserialize(o, input); 
		GridLocate object = (GridLocate)o;
		// The nested object is cast to Grid, so any other type read here throws
		// ClassCastException.
		object.setGrid((Grid)input.readPCSFObject());
	}
	
	public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException  {
		GridLocate o = new GridLocate();
		deserialize(o, input);
		return o;
	}
}
