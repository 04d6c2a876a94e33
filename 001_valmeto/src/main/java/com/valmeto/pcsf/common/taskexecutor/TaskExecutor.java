package com.valmeto.pcsf.common.taskexecutor;

import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFHardException;
import com.valmeto.pcsf.common.utilities.ClassUtility;
import com.valmeto.pcsf.common.utilities.OptionUtility;
import com.valmeto.pcsf.metadata.EnvironmentVariables;
import com.valmeto.pcsf.metadata.OSUser;
import com.valmeto.pcsf.metadata.Option;

import java.util.List;

/**
 * TaskExecutor class
 *       - Java side of the native task executor in the pmproctasklib library.
 *       - holds the OS user credentials, the execution path and the
 *         environment variables taken from the OS user's option groups.
 */

public class TaskExecutor {

    private static final String TASK_EXECUTOR_LIBRARY_NAME = "pmproctasklib";

     boolean isInitialized = false;

    int fileDescriptor = 0;

    protected static native boolean _initializeI18n();
    /**
     * Native calls that create and free the C++ instance. destroyInstance pairs them with the
     * isInitialized flag.
     */
    protected native int _createInstance();
    protected native void _destroyInstance(long taskExecutorPointer);

    // pointer to instance of C++ task executor object.
    // stored as a long so it can be used as on 32 bit and 64 bit machines.
    // and initialized to 0.
    long taskExecutorPointer = 0;

   protected String userName;
   protected String password;

   protected String execPath;

   protected String[] envVarNames;
   protected String[] envVarValues;

   protected int envVarListSize = 0;

   /**
    * Fails with PCSFHardException if native i18n setup fails. It then copies the credentials and
    * the OS user's EnvironmentVariables options into two parallel arrays: envVarNames[i] and
    * envVarValues[i] describe the same variable, and both arrays are envVarListSize long.
    */
   public TaskExecutor(OSUser osUserObject, String inExecPath) throws PCSFHardException {

        if ( !TaskExecutor._initializeI18n()) {
            throw new PCSFHardException(PcsfMsg.getInfaMessage(PcsfMsg.TASK_EXECUTOR_SPAWN_FAIL));
        }

        this.userName = osUserObject.getSystemUserName();
        this.password = osUserObject.getSystemPassword();
        this.execPath = inExecPath;

        //Getting environment variables values from OSUser option group
        List optionGroups = osUserObject.getOptionGroups();
        EnvironmentVariables envVariableOptionGroup = (EnvironmentVariables) OptionUtility.getOptionGroup(optionGroups, ClassUtility.shortName(EnvironmentVariables.class));
        List environmentVar = envVariableOptionGroup.getOptions();
        this.envVarListSize = environmentVar.size();
        this.envVarNames = new String[envVarListSize];
        this.envVarValues = new String[envVarListSize];
        for ( int i = 0; i < envVarListSize ; i++ ) {
            this.envVarNames[i] = ((Option)environmentVar.get(i)).getName();
            this.envVarValues[i] = ((Option)environmentVar.get(i)).getValue();
        }
    }


   /**
    * Returns true if the taskExecutorPointer is pointing to a valid C++
    * task executor object.
    */
   public boolean isInitialized() {
       return this.isInitialized;
   }

    /**
     * Frees the native object only when isInitialized is true, then always clears the pointer. A
     * second call does nothing native.
     */
    public void destroyInstance() {
        if (this.isInitialized) {
            this._destroyInstance(this.taskExecutorPointer);
            this.isInitialized = false;
        }
        this.taskExecutorPointer = 0;
    }

    static {
        // Runs when the class loads, before any native method can be called. Rethrowing the Error
        // makes class initialization fail rather than leave the native methods unbound.
        try {
            System.loadLibrary(TASK_EXECUTOR_LIBRARY_NAME);
        } catch (Error e) {
            e.printStackTrace();
            throw e;
        }
    }

}
