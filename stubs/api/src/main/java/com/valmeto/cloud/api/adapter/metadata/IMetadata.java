// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): the design-time
// metadata of a connection (records, fields, data preview). Only the members the connector implements.
package com.valmeto.cloud.api.adapter.metadata;

import java.util.List;
import java.util.regex.Pattern;

public interface IMetadata
{
	List<RecordInfo> filterRecords(Pattern pattern);

	List<RecordInfo> getAllRecords() throws MetadataReadException;

	String[][] getDataPreview(RecordInfo record, int previewLimit, List<FieldInfo> fields) throws DataPreviewException;

	List<Field> getFields(RecordInfo record, boolean refresh) throws MetadataReadException;

	String[] getRecordAttributeValue(String[] attributeNames, RecordInfo record);

	String[] getReadOpDesigntimeAttribValues(String[] names, RecordInfo record);

	String[] getWriteOpDesigntimeAttribValues(String[] names, RecordInfo record);

	String serializeFilterCriteria(List<FilterInfo> filters, RecordInfo record);
}
