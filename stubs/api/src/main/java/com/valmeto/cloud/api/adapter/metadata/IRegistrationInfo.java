// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): what a plugin
// registers with the platform (names, attributes, type system). Only the members the connector implements.
package com.valmeto.cloud.api.adapter.metadata;

import com.valmeto.cloud.api.adapter.connection.ConnectionAttribute;
import com.valmeto.cloud.api.adapter.typesystem.ITypeSystem;

import java.util.List;
import java.util.UUID;

public interface IRegistrationInfo
{
	List<ConnectionAttribute> getConnectionAttributes();

	List<FieldAttribute> getFieldAttributes() throws MetadataReadException;

	String getName();

	String getPluginDescription();

	String getPluginShortName();

	UUID getPluginUUID();

	List<RecordAttribute> getReadOperationAttributes() throws MetadataReadException;

	List<RecordAttribute> getRecordAttributes() throws MetadataReadException;

	List<RecordAttribute> getTransformationAttributes(TransformationInfo info) throws MetadataReadException;

	List<TransformationInfo> getTransformationOperations();

	ITypeSystem getTypeSystem();

	List<RecordAttribute> getWriteOperationAttributes() throws MetadataReadException;
}
