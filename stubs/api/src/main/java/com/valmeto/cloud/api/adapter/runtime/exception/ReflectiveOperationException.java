// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): declared by a
// plugin's reader and writer at run time.
package com.valmeto.cloud.api.adapter.runtime.exception;

public class ReflectiveOperationException extends Exception
{
}
