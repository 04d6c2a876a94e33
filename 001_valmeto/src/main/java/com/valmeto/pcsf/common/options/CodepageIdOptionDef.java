/*
 * Validates an option whose value is a numeric code page ID against a code page list shared by all
 * instances. A constructor call loads that list from the repository through ILocaleManager,
 * between RepositoryUtility.init and deinit. overrideCodepages instead installs a one-entry
 * Latin-1 list and marks it loaded, so later constructors do not touch the repository. isValid
 * parses the value and scans the list, and validate turns a false result into one error message.
 */
package com.valmeto.pcsf.common.options;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.logclient.LogServiceLogger;
import com.valmeto.pcsf.common.utilities.RepositoryUtility;
import com.valmeto.pcsf.metadata.Option;
import com.valmeto.powercenter.sdk.SDKException;
import com.valmeto.powercenter.sdkint.repository.CodePageInfo;
import com.valmeto.powercenter.sdkint.repository.CodePageTestInfo;
import com.valmeto.powercenter.sdkint.repository.ILocaleManager;

import java.util.ArrayList;
import java.util.List;

public class CodepageIdOptionDef extends AbstractOptionDef
{
   // Empty until a load succeeds, so after a failed load every ID but -1 is rejected.
   private static List localeList = new ArrayList();
   /**
    * Becomes true only after a successful load or a call to overrideCodepages. While it is false,
    * each new instance tries the repository load again.
    */
   private static boolean loadedLocale = false;

   // loads the codepage list from the repository once, on first construction
   public CodepageIdOptionDef(String name, OptionType type, String defalt)
   {
      super(name, type, defalt);
      if (!loadedLocale)
      {
         try
         {
            // A failed load is logged, not thrown, so the object is still built. In that case
            // localeList keeps its previous contents and loadedLocale stays false.
            RepositoryUtility.init();
            try
            {
               ILocaleManager locMgr = ILocaleManager.getInstance();
               localeList = locMgr.listCodePages(ALL_CODEPAGE, 3);
            } finally
            {
               // Runs even when listCodePages throws, so every successful init is paired with a
               // deinit. If init itself throws, deinit is not reached.
               RepositoryUtility.deinit();
            }
            loadedLocale = true;
         } catch (SDKException sdke)
         {
            String args[] = { sdke.getMessage() };
            InfaMessage msg = PcsfMsg.getInfaMessage(PcsfMsg.LOCALE_MANG_LOAD_FAIL, args);
            LogServiceLogger.error(msg, sdke);
         }
      }
   }

   public boolean isValid(String value)
   {
      boolean exists = false;
      int inputCodepage;
      try
      {
         inputCodepage = Integer.parseInt(value);
      } catch (NumberFormatException nfe)
      {
         return false;
      }

      // -1 is accepted without consulting the list. Any other ID must equal some entry's getID();
      // the linear scan stops at the first match. A non-numeric value such as "abc", or a null
      // value, fails in parseInt and returns false.
      if (inputCodepage != -1)
      {
    	  // codepage id from repository list needs to be traversed and compared with the inputObject.
    	  for (int i=0;i<localeList.size();i++)
    	  {
    		  CodePageInfo info = (CodePageInfo)localeList.get(i); 
    		  if (info.getID() == inputCodepage) 
    		  {
    			  exists = true;
    			  break;
    		  }
    	  }
      } else {
    	  // for All Locales id value
    	  exists = true;
      }

      return exists;
   }

   public boolean validate(Option option, String objTrace, List errorList)
   {
      boolean result = true;

      if (!isValid(option.getValue())) {
    	  result = false;
          String args[] = { option.getValue() };
          InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.CONFIG_OPTION_INVALID_VALUE, args);
          errorList.add(objTrace + ": " + err.toString());
      }

      return (result);
   }

   public static void overrideCodepages()
   {
	   // Because the flag is set here, later constructors skip the repository load and keep this
	   // one-entry list.
	   loadedLocale = true;
	   // The set here is limited only to the single Latin-1 codepage.
	   localeList = new ArrayList();
	   CodePageTestInfo info = new CodePageTestInfo(LATIN_1_CODEPAGE,"");
	   localeList.add(info);
   }
   
   private static final int ALL_CODEPAGE = 0;
   private static final int LATIN_1_CODEPAGE = 2252;
}
