package com.valmeto.pcsf.common.options;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.metadata.Option;

import java.util.List;

public class EMailOptionDef extends AbstractOptionDef
{
  public EMailOptionDef(String name, OptionType type, String defalt)
  {
    super(name, type, defalt);
  }

  public boolean isValid(String value)
  {
    // email address should not contain any spaces
    // and must only contain a single '@'
    // and that '@' should be followed by a '.'
    int index = value.indexOf(' ');
    int atSign = value.indexOf('@');
    int lastAt = value.lastIndexOf('@');
    int lastDot = value.lastIndexOf('.');
    boolean result = ((index == -1) &&
                      (atSign == lastAt) &&
                      (atSign > 0) &&
                      (atSign < lastDot));
    return (result);
  }

  public boolean validate(Option option, String objTrace, List errorList)
  {
    boolean result = true;
    String input = option.getValue();
    // addresses may be separated by any run of ';', ',' or ' '
    String[] values = input.trim().split("[;, ]+");
    // A leading ';' or ',' survives trim and produces an empty first element. That element, like
    // an empty input, fails isValid.
    for (int i = 0; i < values.length; i++)
    {
      String value = values[i].trim();
      if (!isValid(value))
      {
         result = false;
         String args[] = { value };
         InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_INVALID_EMAIL, args);
         errorList.add(objTrace + ": " + err.toString());
      }
    }
    return (result);
  }
}
