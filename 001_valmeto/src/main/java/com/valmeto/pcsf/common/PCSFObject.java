package com.valmeto.pcsf.common;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFHardException;
import com.valmeto.pcsf.common.parser.PCSFHandler;
import com.valmeto.pcsf.common.parser.PCSFSaxHandler;
import com.valmeto.pcsf.common.utilities.ObjectUtility;

import java.io.IOException;
import java.io.Writer;

/**
 * Mechanism for managing the capability of a PCSF object to clone itself and to
 * Serialize/Deserialize itself to/from a (top-level) XML element.
 */
public abstract class PCSFObject implements Clones
{

	// //////
	// Version.
	// //////

	public static final String OBJ_VERSION = "1.1.19";
	/**
	 * Every instance starts at the current OBJ_VERSION. Cloning copies the source's value, and
	 * setObjVersion may replace it.
	 */
	protected String objVersion = OBJ_VERSION;

	// /////
	// Cloning.
	// /////

	@Override
	public abstract Object clone();

	/**
	 * Calls the multi-cast version of clones().
	 * 
	 * @param clone
	 *            The object doing the cloning.
	 * @return The cloned object.
	 */
	public Object clones(Object clone)
	{
		// Passes this object as the source, so its objVersion is copied into the clone.
		return clones(clone, this);
	}

	/**
	 * Mechanism by which a PCSF object clones itself.
	 * <p>
	 * All we do in the base implementation is set the version.
	 * 
	 * @param clone
	 *            The object doing the cloning.
	 * @param from
	 *            The object being cloned.
	 * @return The cloned object.
	 */
	public Object clones(Object clone, Object from)
	{
		((PCSFObject) clone).objVersion = ((PCSFObject) from).objVersion;

		// Both arguments must be PCSFObject instances, or the casts throw ClassCastException. Only
		// objVersion is copied here; every other field of the clone is left as it already is.
		return clone;
	}

	// /////////
	// Equality.
	// /////////

	public boolean equals(Object toObj)
	{
		// Equality here rests only on objVersion. An argument that is not a PCSFObject makes this
		// cast throw ClassCastException.
		PCSFObject other = (PCSFObject) toObj;

		return ObjectUtility.equals(this.objVersion, other.objVersion);
	}

	public int hashCode()
	{
		// Uses only objVersion, matching equals. A null version set through setObjVersion makes
		// this throw NullPointerException.
		return this.objVersion.hashCode();
	}

	// ///////////
	// Get/Set.
	// ///////////

	public String getObjVersion()
	{
		return objVersion;
	}

	public void setObjVersion(String newVersion)
	{
		objVersion = newVersion;
	}

	// //////////
	// Naming.
	// //////////

	public abstract String getClassName();

	public abstract String getClassNameSpace();

	public abstract String getClassID();

	// ////////////////////////////////
	// Serialization/Deserialization.
	// ////////////////////////////////

	/**
	 * Grabs the correct SAX handler so that the deserialization mechanism can
	 * build the PCSF object with that handler.
	 * 
	 * @param containingHandler The SAX handler driving the deserialization.
	 * @return The SAX handler for this PCSF object.
	 */
	public abstract PCSFHandler getContentHandler(PCSFSaxHandler containingHandler);

	/**
	 * Optional method to release PCSF object's content handler.
	 * <p>
	 * The base implementation does nothing.
	 */
	public void releaseContentHandler()
	{
	}

	/**
	 * Writes this object as an XML element to the given output.
	 * <p>
	 * The base implementation writes nothing.
	 * 
	 * @param toElemName The tag of the PCSFObject.
	 * @param xmlOutput The output to which the serialized object should be
	 *          appended.
	 * @param bAddNamespaces Whether the namespace declarations should be added.
	 * @throws IOException
	 */
	public void serialize(final String toElemName, final Writer xmlOutput,
			final boolean bAddNamespaces) throws IOException
	{
	}

	/*
	 * Returns a new PCSFObject object. * @param className The class name associated
	 * with the PCSFObject object. * @return The new PCSFObject object. * @throws
	 * PCSFException
	 */

	public static PCSFObject createInstance(String className) throws PCSFException
	{
		PCSFObject classInstance = null;

		try
		{
			// The class needs a public no-argument constructor. Any failure to load, construct or
			// cast, including a class that is not a PCSFObject, becomes a PCSFHardException naming
			// className.
			Class cls = Class.forName(className);
			classInstance = (PCSFObject) cls.newInstance();
		}
		catch (Exception e)
		{
			InfaMessage errMsg = PcsfMsg.getInfaMessage(
					PcsfMsg.COMMON_CLASS_INSTANTIATE_FAIL, new String[] { className });
			throw new PCSFHardException(errMsg);
		}

		return classInstance;
	}

}
