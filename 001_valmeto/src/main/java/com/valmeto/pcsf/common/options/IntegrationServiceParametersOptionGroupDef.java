/*
 * Builds the one definition of the IntegrationServiceParameters group: ten required string options
 * whose defaults are directory paths, exposed through getInstance. Each default except those of
 * $PMRootDir and $PMExtProcDir begins with the literal text "$PMRootDir/". This class performs no
 * substitution of that name itself. $PMRootDir defaults to the placeholder "[UNKNOWN LOCATION]",
 * and $PMExtProcDir defaults to the relative path "./ExtProc".
 */
package com.valmeto.pcsf.common.options;

import com.valmeto.pcsf.metadata.IntegrationServiceParameters;

public class IntegrationServiceParametersOptionGroupDef extends AbstractOptionGroupDef
{
   static public final String OPTION_GROUP_NAME = "IntegrationServiceParameters";
   /**
    * The option names begin with '$', in the same form in which $PMRootDir appears inside the
    * default paths below.
    */
   static public final String OPTION_PM_ROOT_DIR = "$PMRootDir";
   static public final String OPTION_PM_SESSION_LOG_DIR = "$PMSessionLogDir";
   static public final String OPTION_PM_BAD_FILE_DIR = "$PMBadFileDir";
   static public final String OPTION_PM_CACHE_DIR = "$PMCacheDir";
   static public final String OPTION_PM_TARGET_FILE_DIR = "$PMTargetFileDir";
   static public final String OPTION_PM_SOURCE_FILE_DIR = "$PMSourceFileDir";
   static public final String OPTION_PM_EXT_PROC_DIR = "$PMExtProcDir";
   static public final String OPTION_PM_TEMP_DIR = "$PMTempDir";
   static public final String OPTION_PM_LOOKUP_FILE_DIR = "$PMLookupFileDir";
   static public final String OPTION_PM_STORAGE_DIR = "$PMStorageDir";

   /**
    * Created during class initialization. The constructor is private, so this is the only
    * instance.
    */
   private static OptionGroupDef listDef = new IntegrationServiceParametersOptionGroupDef();

   public static OptionGroupDef getInstance()
   { return listDef; }

   private IntegrationServiceParametersOptionGroupDef()
   {
      super(OPTION_GROUP_NAME, IntegrationServiceParameters.class);

      // options inside OPTION_GROUP_NAME
      add(new StringOptionDef(OPTION_PM_ROOT_DIR, OptionType.REQUIRED,
        "[UNKNOWN LOCATION]", -1, null));
      add(new StringOptionDef(OPTION_PM_SESSION_LOG_DIR, OptionType.REQUIRED,
        "$PMRootDir/SessLogs", -1, null));
      add(new StringOptionDef(OPTION_PM_BAD_FILE_DIR, OptionType.REQUIRED,
        "$PMRootDir/BadFiles", -1, null));
       add(new StringOptionDef(OPTION_PM_CACHE_DIR, OptionType.REQUIRED,
        "$PMRootDir/Cache", -1, null));
      add(new StringOptionDef(OPTION_PM_TARGET_FILE_DIR, OptionType.REQUIRED,
        "$PMRootDir/TgtFiles", -1, null));
      add(new StringOptionDef(OPTION_PM_SOURCE_FILE_DIR, OptionType.REQUIRED,
        "$PMRootDir/SrcFiles", -1, null));
      add(new StringOptionDef(OPTION_PM_EXT_PROC_DIR, OptionType.REQUIRED,
        "./ExtProc", -1, null));
      add(new StringOptionDef(OPTION_PM_TEMP_DIR, OptionType.REQUIRED,
        "$PMRootDir/Temp", -1, null));
      add(new StringOptionDef(OPTION_PM_LOOKUP_FILE_DIR, OptionType.REQUIRED,
        "$PMRootDir/LkpFiles", -1, null));
      add(new StringOptionDef(OPTION_PM_STORAGE_DIR, OptionType.REQUIRED,
        "$PMRootDir/Storage", -1, null));
   }
}
