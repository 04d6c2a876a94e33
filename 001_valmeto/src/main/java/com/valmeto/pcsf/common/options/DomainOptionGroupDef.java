/*
 * Builds the one definition of the DomainOptions option group and exposes it through getInstance.
 * The constructor registers twelve NumberOptionDef options, a task-dispatch choice, one
 * StringOptionDef and two OBSOLETE entries. Each entry is tagged REQUIRED, OPTIONAL, UNDOCUMENTED
 * or OBSOLETE. Unlike AdminConsoleOptionGroupDef, this constructor sets no group validator.
 */
package com.valmeto.pcsf.common.options;

import com.valmeto.pcsf.metadata.DomainOptions;

public class DomainOptionGroupDef extends AbstractOptionGroupDef
{
   /**
    * The OPTION_ constants are the names registered in the constructor. The two obsolete options
    * are registered with literal names and have no constant.
    */
   static public final String OPTION_GROUP_NAME = "DomainOptions";
   static public final String OPTION_RESIL_TIMEOUT = "ResilTimeout";
   static public final String OPTION_SERVICE_RESIL_TIMEOUT = "ServiceResilTimeout";
   static public final String OPTION_RESTARTS_MAX_ATTEMPTS = "RestartsMaxAttempts";
   static public final String OPTION_RESTARTS_WITHIN_SECONDS = "RestartsWithinSeconds";
   static public final String OPTION_LICENSE_USAGE_DETAIL_MIN_DAYS = "LicenseUsageDetailMinDays";
   static public final String OPTION_LICENSE_USAGE_SUMMARY_MIN_DAYS = "LicenseUsageSummaryMinDays";
   static public final String OPTION_TASK_DISPATCH_MODE = "TaskDispatchMode";
   /**
    * These are the accepted values for TaskDispatchMode, which defaults to RoundRobin.
    */
   static public final String CHOICE_TASK_DISPATCH_MODE_ROUND_ROBIN = "RoundRobin";
   static public final String CHOICE_TASK_DISPATCH_MODE_METRIC_BASED = "MetricBased";
   static public final String CHOICE_TASK_DISPATCH_MODE_ADAPTIVE = "Adaptive";
   static public final String OPTION_MASTER_DB_REFRESH_INTERVAL = "MasterDBRefreshInterval";
   static public final String OPTION_PROCESS_TERMINATION_TIMEOUT = "ProcessTerminationTimeout";
   static public final String OPTION_SESSION_ACTIVE_TIME = "SessionActiveTime";
   static public final String OPTION_RESYNC_WITH_SERVICE_TIME = "ResyncWithServiceTime";
   static public final String OPTION_USE_EXTERNAL_IMPERSONATION_PROCESS = "UseExternalImpersonationProcess";
   static public final String OPTION_NONCE_EXPIRATION_TIME = "NonceExpirationTime";
   static public final String OPTION_CREATED_FRESHNESS_PERIOD = "CreatedFreshnessPeriod";

   /**
    * Built during class initialization. The constructor is private, so getInstance is the only way
    * to reach this definition.
    */
   private static OptionGroupDef listDef = new DomainOptionGroupDef();

   public static OptionGroupDef getInstance()
   {
      return listDef;
   }

   private DomainOptionGroupDef()
   {
      super(OPTION_GROUP_NAME, DomainOptions.class);

      // options inside OPTION_GROUP_NAME
      add(new NumberOptionDef(OPTION_RESIL_TIMEOUT, OptionType.REQUIRED, 30, 0, 1000000, null));
      add(new NumberOptionDef(OPTION_SERVICE_RESIL_TIMEOUT, OptionType.REQUIRED, 180, 0, 1000000, null));
      add(new NumberOptionDef(OPTION_RESTARTS_MAX_ATTEMPTS, OptionType.REQUIRED, 3, 0, 1000, null));
      add(new NumberOptionDef(OPTION_RESTARTS_WITHIN_SECONDS, OptionType.REQUIRED, 900, 0, 1000000, null));
      add(new NumberOptionDef(OPTION_LICENSE_USAGE_DETAIL_MIN_DAYS, OptionType.OPTIONAL, 90, 90, 100000, null));
      add(new NumberOptionDef(OPTION_LICENSE_USAGE_SUMMARY_MIN_DAYS, OptionType.OPTIONAL, 365, 365, 100000, null));
      add(new SelectedValueOptionDef(OPTION_TASK_DISPATCH_MODE, OptionType.OPTIONAL, CHOICE_TASK_DISPATCH_MODE_ROUND_ROBIN,
                                     new String[] { CHOICE_TASK_DISPATCH_MODE_ROUND_ROBIN,
                                                    CHOICE_TASK_DISPATCH_MODE_METRIC_BASED,
                                                    CHOICE_TASK_DISPATCH_MODE_ADAPTIVE }));
      // MasterDBRefreshInterval and ProcessTerminationTimeout are UNDOCUMENTED rather than
      // REQUIRED or OPTIONAL, as are the last five options registered below.
      add(new NumberOptionDef(OPTION_MASTER_DB_REFRESH_INTERVAL, OptionType.UNDOCUMENTED, 8, 1, 1000000, null));
      add(new NumberOptionDef(OPTION_PROCESS_TERMINATION_TIMEOUT, OptionType.UNDOCUMENTED, 120, 0, 1000000, null));

      // obsolete domain options
      add(new EMailOptionDef("AlertEmail",
                             OptionType.OBSOLETE, "support@valmeto.com"));
      // AlertEmail above and ErrorSeverityLevel here stay registered with OBSOLETE type under
      // literal names. ErrorSeverityLevel accepts one of six level names and defaults to Warning.
      // AlertEmail is checked by EMailOptionDef, which wants no spaces, exactly one '@' that is
      // not first, and a '.' after it.
      add(new SelectedValueOptionDef("ErrorSeverityLevel",
                                     OptionType.OBSOLETE, "Warning",
                                     new String[] { "Fatal", "Error", "Warning", "Info", "Trace", "Debug" }));
      
      add(new NumberOptionDef(OPTION_SESSION_ACTIVE_TIME, OptionType.UNDOCUMENTED, 1800, 420, Integer.MAX_VALUE, null));
      add(new NumberOptionDef(OPTION_RESYNC_WITH_SERVICE_TIME, OptionType.UNDOCUMENTED, 300, 60, Integer.MAX_VALUE, null));
      add(new StringOptionDef(OPTION_USE_EXTERNAL_IMPERSONATION_PROCESS, OptionType.UNDOCUMENTED,"pmimpprocess", -1, null));
      add(new NumberOptionDef(OPTION_NONCE_EXPIRATION_TIME, OptionType.UNDOCUMENTED, 300, 0, 2147283647, null));
      add(new NumberOptionDef(OPTION_CREATED_FRESHNESS_PERIOD, OptionType.UNDOCUMENTED, 300, 0, 2147283647, null));
      
   } // private DomainOptionGroupDef()
}
