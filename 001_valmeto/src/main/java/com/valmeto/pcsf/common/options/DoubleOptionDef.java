/*
 * Defines a floating-point option bounded by an inclusive minimum and maximum, plus an optional
 * list of exact extra values accepted outside that range. The constructor parses those extras
 * once. isValid and validate apply the same range test, and validate also appends either a range
 * message or a not-a-number message to errorList.
 */
package com.valmeto.pcsf.common.options;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.utilities.OptionUtility;
import com.valmeto.pcsf.metadata.Option;

import java.util.List;
import java.util.StringTokenizer;

public class DoubleOptionDef extends AbstractOptionDef
{
  public DoubleOptionDef(String name, OptionType type, double defalt,
                         double min, double max, String extras)
  {
    // The default string uses the Double.toString form, so 5 becomes "5.0". This matches what
    // createOption produces.
    super(name, type, Double.toString(defalt));
    defaultDouble = defalt;
    minValue = min;
    maxValue = max;
    if (extras != null)
    {
      // Extras may be separated by spaces, commas or both, so "-1, 0" gives {-1.0, 0.0}. A token
      // that is not a number throws NumberFormatException out of the constructor.
      StringTokenizer tokens = new StringTokenizer(extras, " ,");
      alsoValids = new double[tokens.countTokens()];
      for (int i=0; tokens.hasMoreTokens(); i++)
        alsoValids[i] = Double.parseDouble(tokens.nextToken());
    }
  }

  public Option createOption()
  {
    return OptionUtility.createOption(getName(), Double.toString(defaultDouble));
  }

  public Number getMaxValue() { return new Double(maxValue); }
  public Number getMinValue() { return new Double(minValue); }

  private boolean alsoValid(double value)
  {
    boolean result = false;
    if (alsoValids != null)
    {
      for (int i = 0; i < alsoValids.length; i++)
      {
        // Uses exact equality, so an extra of 0.1 matches only a value that parses to that same
        // double.
        if (value == alsoValids[i])
        {
          result = true;
          break;
        }
      }
    }
    return (result);
  }

  public boolean isValid(String value)
  {
    boolean result = true;
    try
    {
      double num = Double.parseDouble(value);
      // For example, with min 1, max 10 and extras "-1": "-1" passes through alsoValid, "0" fails,
      // and "10" passes because both bounds are inclusive.
      if (((num < minValue) || (num > maxValue)) && !alsoValid(num))
        result = false;
    }
    catch (NumberFormatException nfe)
    {
      result = false;
    }
    return (result);
  }

  public boolean validate(Option option, String objTrace, List errorList)
  {
    boolean result = true;
    String value = option.getValue();
    try
    {
      double num = Double.parseDouble(value);
      if (((num < minValue) || (num > maxValue)) && !alsoValid(num))
      {
        result = false;
        String args[] = { value, Double.toString(minValue), Double.toString(maxValue) };
        InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_VALUE_MUST_BETWEEN_RANGE, args);
        errorList.add(objTrace + ": " + err.toString());
      }
    }
    catch (NumberFormatException nfe)
    {
      result = false;
      String args[] = { value };
      InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_INVALID_NUMBER, args);
      errorList.add(objTrace + ": " + err.toString());
    }
    return (result);
  }

  private double defaultDouble = 0;
  private double minValue = 0;
  private double maxValue = 0;
  /**
   * Stays null when no extras were given; alsoValid then accepts nothing.
   */
  private double[] alsoValids = null;
}
