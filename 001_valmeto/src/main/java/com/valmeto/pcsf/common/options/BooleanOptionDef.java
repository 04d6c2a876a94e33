/*
 * Defines a two-valued option whose canonical values are a caller-chosen false string and true
 * string, while also accepting the fixed aliases in TRUES and FALSES. isValid checks membership in
 * either set. validate reports anything else and rewrites an accepted alias to its canonical
 * string. booleanValue maps a stored value, or null, to a Java boolean using the same tables.
 */
package com.valmeto.pcsf.common.options;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.pcsf.metadata.Option;

import java.util.List;

public class BooleanOptionDef extends SelectedValueOptionDef
{
   public BooleanOptionDef(String name,
                           OptionType type,
                           String defalt,
                           String trueValue,
                           String falseValue)
   {
      // The order {false, true} matters: validate and booleanValue treat index 1 of validValues()
      // as the true value and index 0 as the false value.
      super(name, type, defalt, new String[] { falseValue, trueValue });
   }

   public boolean isValid(String value)
   {
      boolean result = StringUtility.memberIndex(value, validValues(), true) >= 0;
      if (!result)
      {
         result = (StringUtility.memberIndex(value, TRUES, true) >= 0 ||
                   StringUtility.memberIndex(value, FALSES, true) >= 0);
      }
      return(result);
   }

   public boolean validate(Option option, String objTrace, List errorList)
   {
      String value = option.getValue();
      boolean result = StringUtility.memberIndex(value, validValues(), true) >= 0;
      if (!result && !isValid(value))
      {
         result = false;
         String args[] = { option.getValue() };
         InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_INVALID_VALUE, args);
         errorList.add(objTrace + ": " + err.toString());
         return (result);
      }
      // An accepted alias outside validValues() is rewritten to its canonical form and the method returns
      // true. With values {"false","true"}, "yes" is stored as "true".
      if (!result)
      {
         result = true;
         // ensure that the stored value is "canonical" (one of the validValues())
         option.setValue(validValues()[booleanValue(value)?1:0]);
      }
      return (result);
   }

   private static final String[] TRUES  = { "t", "true",  "y", "yes", "1", "on" };
   private static final String[] FALSES = { "f", "false", "n", "no",  "0", "off" };

   /**
    * A null value falls back to the default. Only the true value or a TRUES alias yields true, so
    * every other string, including an unrecognised one, yields false. For example, "on" gives true
    * and "off" gives false.
    */
   public boolean booleanValue(String value)
   {
      if (value == null)
         value = defaultValue();
      return (value.equalsIgnoreCase(validValues()[1]) ||
              StringUtility.memberIndex(value, TRUES, true) >= 0);
   }
}
