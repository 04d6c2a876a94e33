/*
 * Defines a free-text option that is checked in two steps: a length limit, then an optional
 * character check delegated to ConfigurationValidator. isValid returns only the verdict, while
 * validate runs the same steps and appends error text to the caller's list. The length check runs
 * first, so a value that is too long reports only that error.
 */
package com.valmeto.pcsf.common.options;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.pcsf.common.validator.ConfigurationValidator;
import com.valmeto.pcsf.metadata.Option;

import java.util.List;

public class StringOptionDef extends AbstractOptionDef
{
    /**
     * Passing this as the maximum length turns the length check off.
     */
    public static final int NO_MAX_LENGTH = -1;
    
    private static final String INVALID_NAME_CHARS = "{INVALID_NAME_CHARS}";
    private static final String INVALID_PATH_CHARS = "{INVALID_PATH_CHARS}";
    
    /**
     * Not a set of characters: it must be empty or equal to one of the two marker strings above,
     * and that choice picks which ConfigurationValidator check runs.
     */
    private String invalidChars;
    private int maxLength;

    public StringOptionDef(String name, OptionType type, String defalt, int maxLen, String invalids)
    {
        super(name, type, defalt);
        maxLength = maxLen;
        invalidChars = invalids; 
    }

    public boolean isValid(String value)
    {
        boolean result = true;
        int size = value.length();
        if (maxLength != NO_MAX_LENGTH && size > maxLength)
        {
            result = false;
        }
        else if (!StringUtility.isEmpty(invalidChars))
        {
            if (invalidChars.equals(INVALID_NAME_CHARS))
            {
                // Passes a null trace and a null error list, since isValid wants only the boolean
                // result.
                result = ConfigurationValidator.validateOptionValue(value, null, null);
            }
            else if (invalidChars.equals(INVALID_PATH_CHARS))
            {
                result = ConfigurationValidator.validatePath(value, null, null);
            }
            else
            {
                // Any other non-empty marker fails here only when assertions are enabled;
                // otherwise result stays true and the value is accepted.
                assert(false);
            }
        }
        return result;
    }
    
    public boolean validate(Option option, String objTrace, List errorList)
    {
        boolean result = true;
        String value = option.getValue();
        int size = value.length();
        if (maxLength != NO_MAX_LENGTH && size > maxLength)
        {
            result = false;
            // For example, maxLength 5 with value "abcdef" (length 6) produces this error with the
            // arguments "abcdef" and "5".
            String[] args = {value, Integer.toString(maxLength)};
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_STRING_NAME_LEN_INVALID, args);
            errorList.add(objTrace + ": " + err.toString());
        }
        else if (!StringUtility.isEmpty(invalidChars))
        {
            if (invalidChars.equals(INVALID_NAME_CHARS))
            {
                result = ConfigurationValidator.validateOptionValue(value, objTrace, errorList);
            }
            else if (invalidChars.equals(INVALID_PATH_CHARS))
            {
                result = ConfigurationValidator.validatePath(value, objTrace, errorList);
            }
            else
            {
                assert(false);
            }
        }
        
        return result;
    }
}

//Local Variables:
//mode: java
//End:
