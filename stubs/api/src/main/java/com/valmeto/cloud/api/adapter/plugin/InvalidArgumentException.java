// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): declared by
// IConnection.validate.
package com.valmeto.cloud.api.adapter.plugin;

public class InvalidArgumentException extends Exception
{
}
