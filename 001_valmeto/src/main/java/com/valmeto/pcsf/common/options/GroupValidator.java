/*
 * Contract for checking an OptionGroup as a whole: it appends error text to errorList and returns
 * whether the group passed.
 */
package com.valmeto.pcsf.common.options;

import com.valmeto.pcsf.metadata.OptionGroup;

import java.util.List;

public interface GroupValidator
{
   public boolean validate(OptionGroup group,
                           String objTrace, List errorList);
}
