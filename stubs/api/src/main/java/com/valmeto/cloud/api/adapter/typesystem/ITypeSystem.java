// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): the native types
// of a plugin and the Java types each one carries.
package com.valmeto.cloud.api.adapter.typesystem;

import java.util.List;
import java.util.Map;

public interface ITypeSystem
{
	Map<DataType, List<JavaDataType>> getDatatypeMapping();

	List<DataType> getNativeDataTypes();
}
