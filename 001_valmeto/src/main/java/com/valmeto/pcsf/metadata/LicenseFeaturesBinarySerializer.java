/*
 * Defines the binary layout of a LicenseFeatures record. The scalar fields come first in a fixed
 * order of strings, ints and longs, then five lists of nested PCSFObjects (platforms, options,
 * connects, exchanges, flags), each written as a count followed by its objects. checkTime is
 * written last. The stream has no field names, so deserialize must mirror serialize call for call;
 * adding, removing or reordering a field on one side alone misreads every field after it.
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

public final class LicenseFeaturesBinarySerializer extends BinarySerializer 
{
	public void serialize(PCSFObject inputObject, PcsfObjectOutputStream output)
	throws IOException, PCSFException
	{
		LicenseFeatures object=(LicenseFeatures)inputObject;
		output.writeString(object.getLicenseName());
		output.writeString(object.getEdition());
		output.writeString(object.getEditionId());
		output.writeString(object.getSerialNumber());
		output.writeString(object.getDeployment());
		output.writeString(object.getDeploymentId());
		output.writeString(object.getProductVersion());
		// The two ints sit between strings, so the reader must use readInt at exactly these
		// positions.
		output.writeInt(object.getNumOfRepositories());
		output.writeInt(object.getNumOfMmUsers());
		output.writeString(object.getDistributor());
		output.writeString(object.getDistributorId());
		output.writeString(object.getValidityPeriod());
		output.writeString(object.getValidityPeriodId());
		// Issue and expiry times are written as longs in this order and read back the same way.
		output.writeLong(object.getIssueTime());
		output.writeLong(object.getExpiryTime());
		List platform=object.getPlatforms();
		output.writeInt(platform.size());
		Iterator platformIterator=platform.iterator();
		while(platformIterator.hasNext())
		{
			// Each entry goes through writePCSFObject, which writes a whole nested object. An
			// entry that is not a PCSFObject fails the cast.
			output.writePCSFObject((PCSFObject)platformIterator.next());
		}
		List option=object.getOptions();
		output.writeInt(option.size());
		Iterator optionIterator=option.iterator();
		while(optionIterator.hasNext())
		{
			output.writePCSFObject((PCSFObject)optionIterator.next());
		}
		List connect=object.getConnects();
		output.writeInt(connect.size());
		Iterator connectIterator=connect.iterator();
		while(connectIterator.hasNext())
		{
			output.writePCSFObject((PCSFObject)connectIterator.next());
		}
		List exchange=object.getExchanges();
		output.writeInt(exchange.size());
		Iterator exchangeIterator=exchange.iterator();
		while(exchangeIterator.hasNext())
		{
			output.writePCSFObject((PCSFObject)exchangeIterator.next());
		}
		List flag=object.getFlags();
		output.writeInt(flag.size());
		Iterator flagIterator=flag.iterator();
		while(flagIterator.hasNext())
		{
			output.writePCSFObject((PCSFObject)flagIterator.next());
		}
		// checkTime follows all five lists, so a reader must consume every list before it can
		// reach this value.
		output.writeLong(object.getCheckTime());
	}
	
	public void deserialize(PCSFObject inputObject, PcsfObjectInputStream input)
	throws IOException, PCSFException
	{
		LicenseFeatures object=(LicenseFeatures)inputObject;
		object.setLicenseName(input.readString());
		object.setEdition(input.readString());
		object.setEditionId(input.readString());
		object.setSerialNumber(input.readString());
		object.setDeployment(input.readString());
		object.setDeploymentId(input.readString());
		object.setProductVersion(input.readString());
		object.setNumOfRepositories(input.readInt());
		object.setNumOfMmUsers(input.readInt());
		object.setDistributor(input.readString());
		object.setDistributorId(input.readString());
		object.setValidityPeriod(input.readString());
		object.setValidityPeriodId(input.readString());
		object.setIssueTime(input.readLong());
		object.setExpiryTime(input.readLong());
		// The same size variable is reused for each list. Each value is read just before its own
		// list, matching the count that serialize wrote in front of that list.
		int size = input.readInt();
		List platform=new ArrayList(size);
		for(int i=0;i<size;i++)
		{
			platform.add(input.readPCSFObject());
		}
		object.setPlatforms(platform);
		size = input.readInt();
		List option=new ArrayList(size);
		for(int i=0;i<size;i++)
		{
			option.add(input.readPCSFObject());
		}
		object.setOptions(option);
		size = input.readInt();
		List connect=new ArrayList(size);
		for(int i=0;i<size;i++)
		{
			connect.add(input.readPCSFObject());
		}
		object.setConnects(connect);
		size = input.readInt();
		List exchange=new ArrayList(size);
		for(int i=0;i<size;i++)
		{
			exchange.add(input.readPCSFObject());
		}
		object.setExchanges(exchange);
		size = input.readInt();
		List flag=new ArrayList(size);
		for(int i=0;i<size;i++)
		{
			flag.add(input.readPCSFObject());
		}
		object.setFlags(flag);
		object.setCheckTime(input.readLong());
	}
	
	/**
	 * Creates an empty LicenseFeatures and fills it through the two-argument deserialize.
	 */
	public PCSFObject deserialize(PcsfObjectInputStream input)
	throws IOException, PCSFException
	{
		LicenseFeatures o = new LicenseFeatures();
		deserialize(o,input);
		return o;
	}
}
