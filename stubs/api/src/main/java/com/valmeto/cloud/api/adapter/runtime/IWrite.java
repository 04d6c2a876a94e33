// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): a plugin's
// writer; the platform sets the record, fields and attributes, then hands it rows by operation.
package com.valmeto.cloud.api.adapter.runtime;

import com.valmeto.cloud.api.adapter.connection.ConnectionFailedException;
import com.valmeto.cloud.api.adapter.metadata.Field;
import com.valmeto.cloud.api.adapter.metadata.RecordInfo;
import com.valmeto.cloud.api.adapter.plugin.PluginVersion;
import com.valmeto.cloud.api.adapter.runtime.exception.DataConversionException;
import com.valmeto.cloud.api.adapter.runtime.exception.FatalRuntimeException;
import com.valmeto.cloud.api.adapter.runtime.exception.InitializationException;
import com.valmeto.cloud.api.adapter.runtime.exception.ReflectiveOperationException;
import com.valmeto.cloud.api.adapter.runtime.exception.WriteException;
import com.valmeto.cloud.api.adapter.runtime.utils.IInputDataBuffer;
import com.valmeto.cloud.api.adapter.runtime.utils.OperationResult;

import java.util.List;
import java.util.Map;

public interface IWrite
{
	List<OperationResult> delete(IInputDataBuffer buffer) throws ConnectionFailedException, ReflectiveOperationException,
		WriteException, DataConversionException, FatalRuntimeException;

	void initializeAndValidate() throws InitializationException;

	List<OperationResult> insert(IInputDataBuffer buffer) throws ConnectionFailedException, ReflectiveOperationException,
		WriteException, DataConversionException, FatalRuntimeException;

	void setChildRecords(List<RecordInfo> childRecords);

	void setFieldList(List<Field> fields);

	void setMetadataVersion(PluginVersion version);

	void setOperationAttributes(Map<String, String> attributes);

	void setPrimaryRecord(RecordInfo primaryRecord);

	void setRecordAttributes(RecordInfo record, Map<String, String> attributes);

	List<OperationResult> update(IInputDataBuffer buffer) throws ConnectionFailedException, ReflectiveOperationException,
		WriteException, DataConversionException, FatalRuntimeException;

	List<OperationResult> upsert(IInputDataBuffer buffer) throws ConnectionFailedException, ReflectiveOperationException,
		WriteException, DataConversionException, FatalRuntimeException;
}
