// Stand-in for the cloud platform's adapter API (com.valmeto.cloud.api.adapter, not to be had): an advanced
// (free-form) filter handed to IRead.setAdvancedFilters; the connector reads nothing from it.
package com.valmeto.cloud.api.adapter.metadata;

public class AdvancedFilterInfo
{
}
