package com.valmeto.pcsf.common.service;

/**
 * Valid stop modes for a service process.
 */
public final class StopMode
{

	public static final String COMPLETE_MODE = "Complete";
	public static final String STOP_MODE 	= "Stop";
	public static final String ABORT_MODE 	= "Abort";

	/**
	 * Only these three instances exist because the constructor is private, so comparing with == is
	 * sufficient.
	 */
	public static final StopMode COMPLETE = new StopMode(COMPLETE_MODE);
	public static final StopMode STOP = new StopMode(STOP_MODE);
	public static final StopMode ABORT = new StopMode(ABORT_MODE);

	/**
	   Label identifying this state.
	*/
	private String mode;

	/**
	   Constructor.
	*/
	private StopMode(String disableMode)
	{
		mode = disableMode;
	}

	/**
	   Return the name of the state.

	   The name of the state is the label passed to the
	   constructor.

	   @return The state label passed to the constructor.
	*/
	@Override
	public String toString()
	{
		return mode;
	}
	
	public static StopMode getMode (String mode) {
		StopMode state = null;
		// The match ignores case and an unknown label returns null. A null label throws
		// NullPointerException here.
		if (mode.equalsIgnoreCase(COMPLETE_MODE))
			state =  COMPLETE;
		else if (mode.equalsIgnoreCase(STOP_MODE))
			state = STOP;
		else if (mode.equalsIgnoreCase(ABORT_MODE))
			state = ABORT;
		return state;
	}
	
}
