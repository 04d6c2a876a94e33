// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): the Java types a
// field value travels in between the platform and a plugin.
package com.valmeto.cloud.api.adapter.typesystem;

public enum JavaDataType
{
	JAVA_STRING, JAVA_PRIMITIVE_BYTEARRAY, JAVA_BIGDECIMAL, JAVA_BIGINTEGER, JAVA_SHORT, JAVA_INTEGER, JAVA_LONG,
	JAVA_FLOAT, JAVA_DOUBLE, JAVA_TIMESTAMP
}
