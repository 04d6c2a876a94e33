/*
 * Writes and reads a PermissionsApply in binary form in two stages: the serializer registered
 * under the FolderEntryLocate class ID handles the inherited fields, then this class handles the
 * permission list. The list goes out as an int count followed by each element as a PCSF object.
 * Both deserialize methods read in the same order, so any change to the write side must be matched
 * there.
 */
package com.valmeto.pcsf.metadata;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PermissionsApplyBinarySerializer
    extends BinarySerializer {

    public PermissionsApplyBinarySerializer() {
        super();
    }
    
    public void serialize(PCSFObject o, PcsfObjectOutputStream output)
    throws IOException, PCSFException {
        // The base fields must come first because the reader at the matching point consumes them
        // before the count.
        getSerializer( "http://www.valmeto.com/pcsf/metadata:FolderEntryLocate:1.0.1").serialize(o, output);
        PermissionsApply object = (PermissionsApply) o;
        List objPermission = object.getObjPermissions();
        // An empty list writes a count of 0 and no elements.
        output.writeInt(objPermission.size());
        Iterator objPermissionIterator = objPermission.iterator();
        
        while( objPermissionIterator.hasNext() ) {
        	// Each element must be a PCSFObject, or the cast throws ClassCastException.
        	output.writePCSFObject((PCSFObject)objPermissionIterator.next());
        }
    }
    
    public void deserialize(PCSFObject o, PcsfObjectInputStream input)
        throws IOException, PCSFException {
        getSerializer( "http://www.valmeto.com/pcsf/metadata:FolderEntryLocate:1.0.1").deserialize(o, input);
        PermissionsApply object = (PermissionsApply) o;
        int size = input.readInt();
        // The count only sets the initial capacity; a negative count makes ArrayList throw
        // IllegalArgumentException.
        List objPermission = new ArrayList(size);
        for(int i = 0; i < size; i++) {
        	objPermission.add( input.readPCSFObject());
        }
        
        // Replaces the object's list as a whole rather than appending to it.
        object.setObjPermissions( objPermission);
    }

    public PCSFObject deserialize(PcsfObjectInputStream input)
        throws IOException, PCSFException {
        PCSFObject o = new PermissionsApply();
        deserialize(o, input);
        return o;
    }
}
