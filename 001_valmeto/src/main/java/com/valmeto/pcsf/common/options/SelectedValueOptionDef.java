/*
 * Defines an option whose value must be one of a fixed list of strings. isValid checks membership
 * with StringUtility.memberIndex. validate either appends a CONFIG_OPTION_INVALID_VALUE error to
 * the caller's list or rewrites the option to the matching list entry. choices returns the list
 * for ListChoices callers.
 */
package com.valmeto.pcsf.common.options;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.pcsf.metadata.Option;

import java.util.ArrayList;
import java.util.List;

public class SelectedValueOptionDef extends AbstractOptionDef implements ListChoices
{
    private String[] validValues = null;
    
    public SelectedValueOptionDef(String name, OptionType type, String defalt, String[] valids)
    {
        super(name, type, defalt);
        // Keeps the caller's array itself, not a copy, so later changes to that array change which
        // values are accepted.
        validValues = valids;
    }

    protected String[] validValues()
    {
        return validValues;
    }

    public boolean isValid(String value)
    {
        boolean result = StringUtility.memberIndex(value, validValues, true) >= 0;
        return result;
    }

    public boolean validate(Option option, String objTrace, List errorList)
    {
        boolean result = true;
        if (!isValid(option.getValue()))
        {
            result = false;
            String[] args = {option.getValue()};
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_INVALID_VALUE, args);
            errorList.add(objTrace + ": " + err.toString());
        }
        else
        {
            //To match strings in the list with differnt case
            int index = StringUtility.memberIndex(option.getValue(), validValues, true);
            // This lookup uses the same arguments as isValid, so the index is non-negative here,
            // and the option ends up holding the list's own spelling of the value.
            option.setValue(validValues[index]);
        }
        return result;
    }

    public List choices()
    {
        List choices = new ArrayList(validValues.length);
        ListUtility.addAll(choices, validValues, true, true);
        return choices;
    }
}

//Local Variables:
//mode: java
//End:
