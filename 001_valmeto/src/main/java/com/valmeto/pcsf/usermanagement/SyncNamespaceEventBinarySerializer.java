/*
 * Binary serializer for SyncNamespaceEvent that writes no fields of its own. Both directions pass
 * the whole object to the serializer registered under the RemoveNamespaceEvent class ID, so the
 * binary layout is exactly that type's layout. The one-argument deserialize creates an empty event
 * and fills it through the two-argument form.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

public final class SyncNamespaceEventBinarySerializer extends BinarySerializer {

	public void serialize(PCSFObject o, PcsfObjectOutputStream output)
		throws IOException, PCSFException {
		// The delegate is looked up by class ID on every call rather than cached in a field.
		getSerializer("http://www.valmeto.com/pcsf/usermanagement:RemoveNamespaceEvent:1.0.1").serialize(o, output);
		SyncNamespaceEvent object = (SyncNamespaceEvent)o;
	}

    public void deserialize(PCSFObject o, PcsfObjectInputStream input)
    	throws IOException, PCSFException {
        BinarySerializer serializer = getSerializer("http://www.valmeto.com/pcsf/usermanagement:RemoveNamespaceEvent:1.0.1");
        serializer.deserialize(o, input);
		SyncNamespaceEvent object = (SyncNamespaceEvent)o;
    }

    public PCSFObject deserialize(PcsfObjectInputStream input)
		throws IOException, PCSFException {
        // A fresh instance is needed because the two-argument form fills an existing object rather
        // than creating one.
        SyncNamespaceEvent o = new SyncNamespaceEvent();
        deserialize(o, input);
        return o;
    }
}
