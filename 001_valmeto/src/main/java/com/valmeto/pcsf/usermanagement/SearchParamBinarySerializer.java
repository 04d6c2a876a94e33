/*
 * Writes a SearchParam as its regex string, the list size as an int, each list string, then the
 * count as an int, and reads the same sequence back into a new or given object. For types A and B
 * with count 10, the stream holds the regex, 2, A, B and 10. Only these three fields are written,
 * and no other serializer is called first.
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

public final class SearchParamBinarySerializer extends BinarySerializer {

    public void serialize(PCSFObject o, PcsfObjectOutputStream output)
                    throws IOException, PCSFException {
		SearchParam object = (SearchParam) o;

          // string
          output.writeString(object.getSearchRegex());

          // list:String(java.lang.String)
          List searchType = object.getSearchTypes();
          // The list must be non-null here; the SearchParam initializer and setter keep it so.
          int size = searchType.size();
          output.writeInt(size);
          Iterator searchTypeIterator = searchType.iterator();
          while (searchTypeIterator.hasNext()){
            // string
            output.writeString((String) searchTypeIterator.next());
          }

          // primitive
          output.writeInt(object.getSearchCount());

    }


    public void deserialize(PCSFObject o, PcsfObjectInputStream input)
                    throws IOException, PCSFException {
		SearchParam object = (SearchParam) o;

          // string
          object.setSearchRegex(input.readString());

          // list:String(java.lang.String)
          int size = input.readInt();
          // A negative size read from the stream makes the ArrayList constructor throw
          // IllegalArgumentException, and zero gives an empty list.
          List searchType = new ArrayList(size);
          for (int i = 0; i < size; i++) {
            // string
            searchType.add(input.readString());
          }          
          object.setSearchTypes(searchType);

          // primitive
          object.setSearchCount(input.readInt());

    }


    public PCSFObject deserialize(PcsfObjectInputStream input)
                    throws IOException, PCSFException {

		SearchParam o = new SearchParam();
    	deserialize(o, input);
        return o;
    }

}
