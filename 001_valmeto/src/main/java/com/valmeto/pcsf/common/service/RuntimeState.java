package com.valmeto.pcsf.common.service;

import java.util.HashMap;

/**
 * An enumerated type used to represent the states in which the key runtime services can be in.
 * The supported state transitions are defined by {@link #allowStateChange(RuntimeState)}.
 */

public final class RuntimeState 
{

    //Predefined state names.
    /**
     * Name of the complete disable mode.
     */
    public static final String DISABLE_MODE_COMPLETE = "Complete";
    
    
    /**
     * Name of the stop disable mode.
     */
    public static final String DISABLE_MODE_STOP = "Stop";

    
    /**
     * Name of the abort disable mode.
     */
    public static final String DISABLE_MODE_ABORT = "Abort";

    /**
     * These names double as stateMap keys, so each must be unique. A duplicate would replace the
     * earlier state in the map, and convertToRuntimeState could no longer return it.
     */
    private static final String INITIALIZING_STATE = "Initializing";
    private static final String INITIALIZED_STATE = "Initialized";
    private static final String DISABLED_STATE = "Disabled";
    /**
     * The disable modes "Complete", "Stop" and "Abort" are not state names, so
     * convertToRuntimeState returns null for them.
     */
    private static final String DISABLE_COMPLETE_STATE = "Disable in complete mode"; 
    private static final String DISABLE_STOP_STATE = "Disable in stop mode";
    private static final String DISABLE_ABORT_STATE = "Disable in abort mode";
    private static final String UNAVAILABLE_STATE = "Unavailable";
    private static final String FAILED_MAX_RESTARTS_STATE = "Failed restarts";
    private static final String STAND_BY_STATE = "StandBy";

    /**
     * Given a stop mode, retrieve the corresponding disabling state.
     * @param stopMode
     * @return disabling state
     */
    public static RuntimeState getDisablingState(StopMode stopMode)
    {
        // Returns null for a null stop mode or any mode other than COMPLETE, STOP and ABORT.
        RuntimeState state = null;       
        if(stopMode == StopMode.COMPLETE)
            state = DISABLE_COMPLETE;
        else if (stopMode == StopMode.STOP)
            state = DISABLE_STOP;
        else if (stopMode == StopMode.ABORT)
            state = DISABLE_ABORT;
        return state;
    }

    //Helper field to map strings to states. This helps to transform string values to the corresponding state object.
    private static HashMap stateMap = new HashMap();

    /**
     * The state in which the service has failed to restart after retrying for specified set of times.
     */
    public static final RuntimeState FAILED_MAX_RESTARTS = new RuntimeState(
            FAILED_MAX_RESTARTS_STATE);

    /**
     * The state in which the service is initializing to get the running state.
     */
    public static final RuntimeState INITIALIZING = new RuntimeState(
            INITIALIZING_STATE);

    /**
     * State in which the service has been started and available for clients
     */
    public static final RuntimeState INITIALIZED = new RuntimeState(
            INITIALIZED_STATE);

    /**
     * The state in which the service has been disabled.
     */
    public static final RuntimeState DISABLED = new RuntimeState(
            DISABLED_STATE);

    /**
     * The service is being disabled in complete mode.
     */
    public static final RuntimeState DISABLE_COMPLETE = new RuntimeState(
            DISABLE_COMPLETE_STATE);

    /**
     * The service is being disabled in stop mode.
     */
    public static final RuntimeState DISABLE_STOP = new RuntimeState(
            DISABLE_STOP_STATE);

    /**
     * The service is being disabled in abort mode.
     */
    public static final RuntimeState DISABLE_ABORT = new RuntimeState(
            DISABLE_ABORT_STATE);

    /**
     * The state in which the service has been initialized and unavailable to the clients.
     */
    public static final RuntimeState UNAVAILABLE = new RuntimeState(
            UNAVAILABLE_STATE);

    /**
     * The state in which the service is initalized and kept in standby mode.
     */
    public static final RuntimeState STAND_BY = new RuntimeState(
            STAND_BY_STATE);
    //Current value of the runtime state.
    private String runtimeState = null;
    
    /**
     * Convert the string representation of the state to the the RuntimeState object that it represents.
     * @param state the string representation of the state.
     * @return the RuntimeState represented by the string.
     */
    public static RuntimeState convertToRuntimeState(String state){
        // This is an exact, case-sensitive lookup. An unknown or null name gives null rather than
        // an exception.
        RuntimeState serviceState = (RuntimeState)stateMap.get(state);
        return serviceState;
    }
    
    private RuntimeState(String state){
        // HashMap accepts a null key, so without this check a null name would be registered and
        // toString would return null.
        if(state == null)
            throw new NullPointerException();
        runtimeState = state;
        // stateMap is declared above the state constants, so it already exists when they are
        // constructed during class initialisation. Moving its declaration below them would make
        // this put throw NullPointerException.
        stateMap.put(state, this);
    }
    
    private RuntimeState(){}
    
    /**
     * String representation of the runtime state.
     * @see java.lang.Object#toString()
     */
    public String toString(){
        return runtimeState;
    }

    /**
     * Returns true if the service is in disabled state.
     */
    public boolean isDisabled(){
        // Identity comparison is enough because the constructors are private and the only
        // instances are the constants.
        return this == DISABLED;
    }

    
    /**
     * Returns true if the service has been running or scheduled to get started.
     */
    public boolean isRunningOrStandby()
    {
        // True for INITIALIZING, INITIALIZED, STAND_BY and the three disabling states.
        if(this == DISABLED || this == UNAVAILABLE || this == FAILED_MAX_RESTARTS)
            return false;
        return true;
    }
    

    /**
     * Returns true if the service has been started to run
     */
    public boolean isRunning()
    {
        // A disabling service still counts as running; STAND_BY and UNAVAILABLE do not.
        if(isDisabling() || this == INITIALIZED || this == INITIALIZING)
            return true;
        return false;
    }
    
    
    /**
     * Returns true if the service is in disabling state.
     */
    public boolean isDisabling(){
        if(this == DISABLE_COMPLETE || this == DISABLE_STOP || this == DISABLE_ABORT)
            return true;
        return false;
    }
      
    
    /**
     * Returns true if the service is in StandBy state.
     */
    public boolean isInStandBy(){
        return this == STAND_BY;
    }

	/**
	 * Returns true unless the service is disabled or has failed its maximum restarts.
	 */
	public boolean shouldRestart()
	{
        // Also true for UNAVAILABLE, STAND_BY and the disabling states.
        if(this == DISABLED || this == FAILED_MAX_RESTARTS)
            return false;
        return true;
	}

    
    /**
     * Returns true if the transition from this state to the given state is allowed.
     * @param newState
     * @return true if the state change is allowed.
     */
    public boolean allowStateChange(RuntimeState newState){
        boolean allowChange = false;
        if(newState == null)
            return allowChange;
        // Any state, DISABLED included, may move to UNAVAILABLE. This is checked before the
        // per-state rules below.
        if(newState == UNAVAILABLE)
        {
            allowChange = true;
            return allowChange;
        }
        if(this == newState) //starting and stopping can re-enter the same  state.
            return(true);
        else if(this == UNAVAILABLE){
            if(newState == INITIALIZING || newState == DISABLED || newState == STAND_BY || newState == FAILED_MAX_RESTARTS)
                allowChange = true;
        }
        else if(this == INITIALIZING){
            if(newState.isDisabling() || newState == INITIALIZED || newState == FAILED_MAX_RESTARTS || newState == STAND_BY)
                allowChange = true;
        }
        else if(this == INITIALIZED){
                // INITIALIZED cannot go straight to DISABLED or STAND_BY, so disabling takes two
                // steps, for example INITIALIZED -> DISABLE_STOP -> DISABLED.
                if(newState.isDisabling() || newState == FAILED_MAX_RESTARTS)
                    allowChange = true;
        }
        else if(this == FAILED_MAX_RESTARTS){
            if(newState == INITIALIZING || newState == DISABLED || newState == STAND_BY)
                allowChange = true;
        }
        else if(this == STAND_BY){
            if(newState == INITIALIZING || newState == DISABLED || newState == FAILED_MAX_RESTARTS)
                allowChange = true;
            }
        else if(this == DISABLE_COMPLETE){
            // Disabling can only escalate, COMPLETE -> STOP -> ABORT, never back. Each of these
            // states can finish at DISABLED.
            if(newState == DISABLED || newState == DISABLE_STOP || newState == DISABLE_ABORT)
                allowChange = true;
        }
        else if(this == DISABLE_STOP){
            if(newState == DISABLED || newState == DISABLE_ABORT)
                allowChange = true;
        }
        else if(this == DISABLE_ABORT){
            if(newState == DISABLED)
                allowChange = true;
        }
        else if(this == DISABLED){
            // Apart from UNAVAILABLE, DISABLED can only move to INITIALIZING or STAND_BY; it
            // cannot go to INITIALIZED directly.
            if(newState == INITIALIZING || newState == STAND_BY)
                allowChange = true;
        }
        return allowChange;    
    }
}
