package com.valmeto.pcsf.usermanagement;

import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.serializer.BinarySerializer;
import com.valmeto.pcsf.common.serializer.PcsfObjectInputStream;
import com.valmeto.pcsf.common.serializer.PcsfObjectOutputStream;
import com.valmeto.pcsf.metadata.LDAPNamespace;
import com.valmeto.pcsf.metadata.LDAPOptions;

import java.io.IOException;

/**
 *  PreviewNamespaceParamBinarySerializer is used for serializing and deserializing
 *  a PCSFObject to or from a PcsfObjectOutputStream
 */



public final class PreviewNamespaceParamBinarySerializer extends BinarySerializer
{

/**
 * serialize the PCSFObject o on to the output stream
 * @param o  the PCSFObject
 * @param output the PcsfObjectOutputStream
 * @exception IOException if there is an error in writing the output stream
 * @exception PCSFException if there is an error in serializing the object
 */

public void serialize(PCSFObject o, PcsfObjectOutputStream output) throws IOException, PCSFException
{
	 // The cast throws ClassCastException if o is any other PCSFObject type.
	 PreviewNamespaceParam object = (PreviewNamespaceParam) o;
	 
 	 // The write order (namespace, connectivity, preview count) is the binary format, and
 	 // deserialize must read the fields back in this same order.
 	 output.writePCSFObject(object.getLdapNamespace());
	 
 	 output.writePCSFObject(object.getLdapConnectivity());

 	 output.writeInt(object.getPreviewCount());
}

/**
 * deserialize the PCSFObject o from the input stream
 * @param o  the PCSFObject
 * @param input the PcsfObjectInputStream
 * @exception IOException if there is an error in reading the input stream
 * @exception PCSFException if there is an error in deserializing the object
 */

public void deserialize(PCSFObject o, PcsfObjectInputStream input) throws IOException, PCSFException
{
 	 PreviewNamespaceParam object = (PreviewNamespaceParam) o;
	 // These reads mirror the write order in serialize. Reordering either side breaks every stream
	 // passed between them.
	 object.setLdapNamespace((LDAPNamespace)input.readPCSFObject());
	 object.setLdapConnectivity((LDAPOptions)input.readPCSFObject());
 	 object.setPreviewCount(input.readInt());
}

/**
 * deserialize the PCSFObject o from the input stream
 * @param input the PcsfObjectInputStream
 * @exception IOException if there is an error in reading the input stream
 * @exception PCSFException if there is an error in deserializing the object
 */

public PCSFObject deserialize(PcsfObjectInputStream input) throws IOException, PCSFException
{
	 // Creates an empty instance and fills it in place through the two-argument overload.
	 PreviewNamespaceParam o = new PreviewNamespaceParam();
     deserialize(o,input);
	 return o;

}

}
