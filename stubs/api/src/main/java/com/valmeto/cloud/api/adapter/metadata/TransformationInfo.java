// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): a
// transformation operation of a plugin; the connector defines none.
package com.valmeto.cloud.api.adapter.metadata;

public class TransformationInfo
{
}
