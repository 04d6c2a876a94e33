/*
 * Builds the one definition of the AdminConsoleOptions option group and hands it out through
 * getInstance. The constructor attaches AdminConsoleOptionGroupValidator and registers six option
 * definitions: four BooleanOptionDef, one NumberOptionDef and one ListSelectedValuesOptionDef for
 * the log viewer columns. The public string constants are the option names and the column choices.
 * Callers that read or set these options should use the constants rather than repeating the
 * literals.
 */
package com.valmeto.pcsf.common.options;

import com.valmeto.pcsf.metadata.AdminConsoleOptions;

public class AdminConsoleOptionGroupDef extends AbstractOptionGroupDef
{
   // These are option names
   static public final String OPTION_GROUP_NAME    = "AdminConsoleOptions";
   static public final String OPTION_SHOW_UNDOC    = "show.undoc";
   static public final String OPTION_SHOW_UPGRADE  = "show.upgrade";
   static public final String OPTION_SHOW_TOOLTIP  = "show.tooltip";
   static public final String OPTION_REFRESH_TIME  = "refresh.time";
   static public final String OPTION_SHOW_LOGVIEWER_COLNS  = "show.logviewer.colns";
   static public final String CHOICE_SHOW_LOGVIEWER_COLNS_MESSAGE  = "Message";
   static public final String CHOICE_SHOW_LOGVIEWER_COLNS_MESSAGE_CODE   = "MessageCode";
   static public final String CHOICE_SHOW_LOGVIEWER_COLNS_NODE = "Node";
   static public final String CHOICE_SHOW_LOGVIEWER_COLNS_PROCESS_ID = "ProcessID";
   static public final String CHOICE_SHOW_LOGVIEWER_COLNS_SERVICE = "Service";
   static public final String CHOICE_SHOW_LOGVIEWER_COLNS_SERVICE_TYPE = "ServiceType";
   static public final String CHOICE_SHOW_LOGVIEWER_COLNS_SEVERITY = "Severity";
   static public final String CHOICE_SHOW_LOGVIEWER_COLNS_THREAD = "Thread";
   static public final String CHOICE_SHOW_LOGVIEWER_COLNS_TIMESTAMP = "Timestamp";
   static public final String OPTION_SHOW_LOGDETAILER = "show.logdetailer";
    
   /**
    * Created during class initialization, so getInstance never sees it unset. The constructor is
    * private, so no code outside this class can build a second group definition.
    */
   private static OptionGroupDef listDef = new AdminConsoleOptionGroupDef();

   public static OptionGroupDef getInstance()
   { return listDef; }

   private AdminConsoleOptionGroupDef()
   {
      super(OPTION_GROUP_NAME, AdminConsoleOptions.class);
      // The attached validator supplies the prefix "UserPref:" to the
      // PrefixNamesOptionGroupValidator checks it inherits.
      setValidator(new AdminConsoleOptionGroupValidator());

      // options inside OPTION_GROUP_NAME
      add(new BooleanOptionDef(OPTION_SHOW_UNDOC, OptionType.OPTIONAL, "true", "true", "false"));
      // BooleanOptionDef takes the default, then the true value, then the false value. Like
      // show.undoc above, these options default to "true" and store "true" or "false" as their
      // canonical values. An alias such as "yes" or "off" is accepted and rewritten to the
      // canonical value by validate.
      add(new BooleanOptionDef(OPTION_SHOW_UPGRADE, OptionType.OPTIONAL, "true", "true", "false"));
      add(new BooleanOptionDef(OPTION_SHOW_TOOLTIP, OptionType.OPTIONAL, "true", "true", "false"));
      add(new NumberOptionDef(OPTION_REFRESH_TIME, OptionType.OPTIONAL, 30, 30, 1000000, null));
      // The default selects five of the nine choices: Severity, Timestamp, Node, Thread and
      // Message. They are written as one string with each name followed by ";", the same separator
      // passed as the last argument.
      add(new ListSelectedValuesOptionDef(OPTION_SHOW_LOGVIEWER_COLNS,
                                          OptionType.OPTIONAL,
                                          "Severity;Timestamp;Node;Thread;Message;",
                                          new String[] {CHOICE_SHOW_LOGVIEWER_COLNS_MESSAGE,
                                                         CHOICE_SHOW_LOGVIEWER_COLNS_MESSAGE_CODE,
                                                         CHOICE_SHOW_LOGVIEWER_COLNS_NODE,
                                                         CHOICE_SHOW_LOGVIEWER_COLNS_PROCESS_ID,
                                                         CHOICE_SHOW_LOGVIEWER_COLNS_SERVICE,
                                                         CHOICE_SHOW_LOGVIEWER_COLNS_SERVICE_TYPE,
                                                         CHOICE_SHOW_LOGVIEWER_COLNS_SEVERITY,
                                                         CHOICE_SHOW_LOGVIEWER_COLNS_THREAD,
                                                         CHOICE_SHOW_LOGVIEWER_COLNS_TIMESTAMP
                                          },";"));
      // Unlike the other three booleans, show.logdetailer defaults to "false". Its true and false
      // values are still "true" and "false".
      add(new BooleanOptionDef(OPTION_SHOW_LOGDETAILER, OptionType.OPTIONAL, "false", "true", "false"));
   }
}
