/*
 * Supplies "UserPref:" as the group prefix for PrefixNamesOptionGroupValidator.
 */
package com.valmeto.pcsf.common.options;

public class AdminConsoleOptionGroupValidator extends PrefixNamesOptionGroupValidator
{
   static public final String GROUP_PREFIX = "UserPref:";

   public String getGroupPrefix()
   { return(GROUP_PREFIX); }
}
