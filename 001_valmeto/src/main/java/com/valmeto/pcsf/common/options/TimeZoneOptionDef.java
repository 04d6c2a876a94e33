/*
 * Defines an option whose value must name a time zone, either as a fixed GMT offset or as one of
 * the IDs from Java's TimeZone. validate reports CONFIG_INVALID_TIMEZONE on failure and, unlike
 * the selected-value option, leaves the value exactly as given.
 */
package com.valmeto.pcsf.common.options;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.pcsf.metadata.Option;

import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeZoneOptionDef extends AbstractOptionDef
{
    /**
     * Accepts GMT, a sign, a two-digit hour from 00 to 23 and optional :MM minutes from 00 to 59.
     * "GMT+05:30" matches, while "GMT+5" and "GMT+24:00" do not.
     */
    private static final Pattern GMT_PATTERN = Pattern.compile("GMT[+-](([01][0-9])|(2[0-3]))(:[0-5][0-9])?");

    public TimeZoneOptionDef(String name, OptionType type, String defalt)
    {
        super(name, type, defalt);
    }

    public boolean isValid(String value)
    {
        Matcher gmtMatcher = GMT_PATTERN.matcher(value);
        boolean result = gmtMatcher.matches() ||
                         StringUtility.memberIndex(value, TimeZone.getAvailableIDs(), false) >= 0;
        return result;
    }

    public boolean validate(Option option, String objTrace, List errorList)
    {
        boolean result = true;
        String value = option.getValue();
        if (!isValid(value))
        {
            result = false;
            String[] args = {value};
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_INVALID_TIMEZONE, args);
            errorList.add(objTrace + ": " + err.toString());
        }
        return result;
    }
}

//Local Variables:
//mode: java
//End:
