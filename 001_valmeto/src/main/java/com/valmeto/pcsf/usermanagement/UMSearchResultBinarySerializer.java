/*
 * Writes a UMSearchResult to a binary stream and reads it back. The layout is three count-prefixed
 * lists, users then groups then roles, with each element encoded through the stream's PCSF object
 * methods, followed by the hasMore flag. The two-argument deserialize must read these pieces in
 * exactly the order serialize writes them, or every later value is read from the wrong position.
 * The one-argument deserialize creates an empty UMSearchResult and fills it through the
 * two-argument form.
 */
package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Binary serializer for UMSearchResult.
 *
 */
public final class UMSearchResultBinarySerializer
    extends BinarySerializer
{

    /*
     * (non-Javadoc)
     *
     * @see com.valmeto.pcsf.common.serializer.BinarySerializer#serialize(com.valmeto.pcsf.common.PCSFObject,
     *      com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream)
     */
    public void serialize( PCSFObject o, PcsfObjectOutputStream output )
        throws IOException, PCSFException
    {
        // The cast throws ClassCastException if the object passed in is not a UMSearchResult.
        UMSearchResult object = (UMSearchResult)o;

        List user = object.getUsers();
        // The count comes before the elements so that deserialize knows how many objects to read.
        // size() needs a non-null list; setUsers swaps null for an empty list.
        output.writeInt( user.size() );
        for( Iterator userIterator = user.iterator(); userIterator.hasNext(); )
        {
            // Each element must be a PCSFObject or the cast fails; non-null elements are written
            // one by one in list order.
            output.writePCSFObject( (PCSFObject)userIterator.next() );
        }

        List group = object.getGroups();
        output.writeInt( group.size() );
        for( Iterator groupIterator = group.iterator(); groupIterator.hasNext(); )
        {
            output.writePCSFObject( (PCSFObject)groupIterator.next() );
        }

        List role = object.getRoles();
        output.writeInt( role.size() );
        for( Iterator roleIterator = role.iterator(); roleIterator.hasNext(); )
        {
            output.writePCSFObject( (PCSFObject)roleIterator.next() );
        }

        // hasMore is the last value written, so deserialize must read it after the three lists.
        output.writeBoolean( object.isHasMore() );
    }

    /*
     * (non-Javadoc)
     *
     * @see com.valmeto.pcsf.common.serializer.BinarySerializer#deserialize(com.valmeto.pcsf.common.PCSFObject,
     *      com.valmeto.pcsf.common.serializer.PcsfObjectInputStream)
     */
    public void deserialize( PCSFObject o, PcsfObjectInputStream input )
        throws IOException, PCSFException
    {
        UMSearchResult object = (UMSearchResult)o;

        int size = input.readInt();
        // The list is presized to the count just read; for example, a count of 3 reads exactly
        // three objects before the group count is read.
        List user = new ArrayList( size );
        for( int i = 0; i < size; i++ )
        {
            user.add( input.readPCSFObject() );
        }
        // The decoded list replaces any users the target object already held rather than being
        // merged with them.
        object.setUsers( user );

        size = input.readInt();
        List group = new ArrayList( size );
        for( int i = 0; i < size; i++ )
        {
            group.add( input.readPCSFObject() );
        }
        object.setGroups( group );

        size = input.readInt();
        List role = new ArrayList( size );
        for( int i = 0; i < size; i++ )
        {
            role.add( input.readPCSFObject() );
        }
        object.setRoles( role );

        // The trailing boolean pairs with the writeBoolean at the end of serialize.
        object.setHasMore( input.readBoolean() );
    }

    /*
     * (non-Javadoc)
     *
     * @see com.valmeto.pcsf.common.serializer.BinarySerializer#deserialize(com.valmeto.pcsf.common.serializer.PcsfObjectInputStream)
     */
    public PCSFObject deserialize( PcsfObjectInputStream input )
        throws IOException, PCSFException
    {
        UMSearchResult o = new UMSearchResult();
        deserialize( o, input );

        return o;
    }

}
