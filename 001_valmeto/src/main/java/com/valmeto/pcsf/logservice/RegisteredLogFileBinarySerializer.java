package com.valmeto.pcsf.logservice;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;
import com.valmeto.pcsf.metadata.NodeDef;
import com.valmeto.pcsf.metadata.OSUser;

import java.io.IOException;

/**
 *  Writes RegisteredLogFile objects to a binary stream and reads them back.
 */

final public class RegisteredLogFileBinarySerializer extends BinarySerializer
{
        /**
         * Default Constructor
         */
        public RegisteredLogFileBinarySerializer( )
        {
            super();
        }

        /**
         * This function serializes the RegisteredLogFile object and writes it to the stream
         */
        public void serialize( PCSFObject o,
                               PcsfObjectOutputStream output )
                throws IOException, PCSFException
        {
                // Throws ClassCastException when given any other PCSFObject type.
                RegisteredLogFile object = ( RegisteredLogFile ) o;

                // Scalar attributes
                output.writeString( object.getAbsoluteFileName() );
                // The write order is the binary format. No field tags are written, so deserialize
                // must read the same fields in the same order, and adding or reordering a field
                // changes both sides.
                output.writeString( object.getSecurityToken() );
                output.writeString( object.getExecPath() );
                
                // Aggregates
                output.writePCSFObject( object.getNode() );
                output.writePCSFObject( object.getOsUser() );
        }

        /**
         * This function reads the RegisteredLogFile attributes from the stream into the given object
         */
        public void deserialize( PCSFObject o,
                                 PcsfObjectInputStream input )
                throws IOException, PCSFException
        {
            RegisteredLogFile object = ( RegisteredLogFile ) o;
        
            // Scalar attributes
            object.setAbsoluteFileName( input.readString() );
            object.setSecurityToken( input.readString() );
            object.setExecPath( input.readString() );
        
            // Aggregates
            object.setNode( ( NodeDef ) input.readPCSFObject() );
            // The casts throw ClassCastException if the stream holds a different object type at
            // these positions.
            object.setOsUser( ( OSUser ) input.readPCSFObject() );
        }

        /**
         * Deserializes a new object from the stream.
         */
        public PCSFObject deserialize( PcsfObjectInputStream input )
            throws IOException, PCSFException
        {
            // Fills a fresh instance through the two-argument deserialize, so both entry points
            // read the stream in the same way.
            RegisteredLogFile o = new RegisteredLogFile();
            deserialize( o, input );
            return o;
        }
}
