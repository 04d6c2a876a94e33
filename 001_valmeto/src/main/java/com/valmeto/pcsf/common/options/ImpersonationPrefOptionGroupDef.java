/*
 * Defines the ImpersonationPref option group as one shared instance returned by getInstance. It
 * holds a required Method option that chooses Default or Specify, with Default as the default. It
 * also holds a required ExecPath string option whose default is the placeholder "[UNKNOWN
 * LOCATION]".
 */
package com.valmeto.pcsf.common.options;

import com.valmeto.pcsf.metadata.ImpersonationPref;

public class ImpersonationPrefOptionGroupDef extends AbstractOptionGroupDef
{
   static public final String OPTION_GROUP_NAME = "ImpersonationPref";
   static public final String OPTION_METHOD = "Method";
   static public final String CHOICE_METHOD_DEFAULT = "Default";
   static public final String CHOICE_METHOD_SPECIFY = "Specify";
   static public final String OPTION_EXEC_PATH = "ExecPath";

   private static OptionGroupDef listDef = new ImpersonationPrefOptionGroupDef();

   public static OptionGroupDef getInstance()
   { return listDef; }

   private ImpersonationPrefOptionGroupDef()
   {
      super(OPTION_GROUP_NAME, ImpersonationPref.class);

      // options inside OPTION_GROUP_NAME
      add(new SelectedValueOptionDef(OPTION_METHOD, OptionType.REQUIRED,
        CHOICE_METHOD_DEFAULT,
        new String[] { CHOICE_METHOD_DEFAULT, CHOICE_METHOD_SPECIFY }));
      add(new StringOptionDef(OPTION_EXEC_PATH, OptionType.REQUIRED,
        "[UNKNOWN LOCATION]", -1, null));
   }
}
