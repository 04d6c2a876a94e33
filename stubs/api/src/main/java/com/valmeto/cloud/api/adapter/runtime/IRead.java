// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): a plugin's reader;
// the platform sets the record, fields, filters and attributes, then calls read with its output buffer.
package com.valmeto.cloud.api.adapter.runtime;

import com.valmeto.cloud.api.adapter.connection.ConnectionFailedException;
import com.valmeto.cloud.api.adapter.metadata.AdvancedFilterInfo;
import com.valmeto.cloud.api.adapter.metadata.Field;
import com.valmeto.cloud.api.adapter.metadata.FilterInfo;
import com.valmeto.cloud.api.adapter.metadata.RecordInfo;
import com.valmeto.cloud.api.adapter.plugin.PluginVersion;
import com.valmeto.cloud.api.adapter.runtime.exception.DataConversionException;
import com.valmeto.cloud.api.adapter.runtime.exception.FatalRuntimeException;
import com.valmeto.cloud.api.adapter.runtime.exception.InitializationException;
import com.valmeto.cloud.api.adapter.runtime.exception.ReadException;
import com.valmeto.cloud.api.adapter.runtime.exception.ReflectiveOperationException;
import com.valmeto.cloud.api.adapter.runtime.utils.IOutputDataBuffer;

import java.util.List;
import java.util.Map;

public interface IRead
{
	void initializeAndValidate() throws InitializationException;

	boolean read(IOutputDataBuffer buffer) throws ConnectionFailedException, ReflectiveOperationException, ReadException,
		DataConversionException, FatalRuntimeException;

	void setAdvancedFilters(AdvancedFilterInfo info);

	void setChildRecords(List<RecordInfo> childRecords);

	void setFieldList(List<Field> fields);

	void setFilters(List<FilterInfo> filters);

	void setMetadataVersion(PluginVersion version);

	void setOperationAttributes(Map<String, String> attributes);

	void setPrimaryRecord(RecordInfo primaryRecord);

	void setRecordAttributes(RecordInfo record, Map<String, String> attributes);

	void setRelatedRecords(List<RecordInfo> relatedRecords);
}
