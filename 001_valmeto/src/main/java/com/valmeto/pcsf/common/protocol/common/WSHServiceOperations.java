/*
 * Names the web services hub service and its URI, the statistics operations that can be requested
 * from it, and the five time intervals over which statistics are grouped.
 */
package com.valmeto.pcsf.common.protocol.common;

public class WSHServiceOperations {

	public static final String SERVICE_NAME = "WebServicesHubService";
	public static final String SERVICE_URI = "/wsh/wshservice";
	public enum StatsIntvl {INTVL_5_SEC, INTVL_1_MN, INTVL_5_MN, INTVL_1_HR, INTVL_24_HR}
	/**
	 * Lists the intervals in declaration order, the same order StatsIntvl.values() returns.
	 */
	public final static StatsIntvl [] StatsIntvls = {StatsIntvl.INTVL_5_SEC, StatsIntvl.INTVL_1_MN, StatsIntvl.INTVL_5_MN, StatsIntvl.INTVL_1_HR, StatsIntvl.INTVL_24_HR};
	public static final String GET_SERVICE_STATS = "getServiceStats";
	public static final String GET_ACTIVE_SERVICES_STATS = "getActiveServicesStats";
	public static final String GET_VALID_SERVICES = "getValidServices";
	public static final String GET_ARCHIVED_STATS = "getArchivedStats";
	
	
	
}
