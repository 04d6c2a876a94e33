package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;

import java.io.IOException;

/**
 *  Writes RegisteredLogFileBuffer objects to a binary stream and reads them back.
 */

final public class RegisteredLogFileBufferBinarySerializer extends BinarySerializer
{
        /**
         * Default Constructor
         */
        public RegisteredLogFileBufferBinarySerializer( )
        {
            super();
        }

        /**
         * This function serializes the RegisteredLogFileBuffer object and writes it to the stream
         */
        public void serialize( PCSFObject o,
                               PcsfObjectOutputStream output )
                throws IOException, PCSFException
        {
                // Throws ClassCastException when given any other PCSFObject type.
                RegisteredLogFileBuffer object = ( RegisteredLogFileBuffer ) o;

                // Scalar attributes
                output.writeString( object.getBuffer() );
                // The order is the format: a String, then a long, with no tags. deserialize must
                // read in this same order, or every later value is misread.
                output.writeLong( object.getNumberOfBytes() );
        }

        /**
         * This function reads the RegisteredLogFileBuffer attributes from the stream into the given object
         */
        public void deserialize( PCSFObject o,
                                 PcsfObjectInputStream input )
                throws IOException, PCSFException
        {
            RegisteredLogFileBuffer object = ( RegisteredLogFileBuffer ) o;
        
            // Scalar attributes
            object.setBuffer( input.readString() );
            // Reads in the same order serialize writes: the buffer string first, then the byte
            // count.
            object.setNumberOfBytes( input.readLong() );
        }

        /**
         * Deserializes a new object from the stream.
         */
        public PCSFObject deserialize( PcsfObjectInputStream input )
            throws IOException, PCSFException
        {
            // Fills a fresh instance through the two-argument deserialize, so both entry points
            // read identically.
            RegisteredLogFileBuffer o = new RegisteredLogFileBuffer();
            deserialize( o, input );
            return o;
        }
}
