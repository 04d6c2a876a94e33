package com.valmeto.pcsf.common.validator;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PCSFObject;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.TimeOfDay;

import java.util.List;

/**
 * This class validates the TimeOfDay object.
 *
 */
public class TimeOfDayValidator extends ConfigurationValidator
{

	/**
	 * Validates the given TimeOfDay.
	 * @param obj The object to validate.
	 * @param objTrace Path name to the configuration object being validated.
	 * @param errorList List to contain the valiation errors.
	 */
	public void validate( PCSFObject obj, String objTrace, List errorList ) throws PCSFException
	{
		TimeOfDay time = (TimeOfDay)obj;

		// Hours must lie in 0 to 23, so midnight is 0 and 24 is rejected.
		if( time.getHourOfDay( ) < 0 || time.getHourOfDay( ) > 23 )
		{
			Object[] args = { Integer.toString( time.getHourOfDay( ) ), time.getClassName( ) };
			InfaMessage err = PcsfMsg.getInfaMessage( PcsfMsg.INVALID_HOUR_IN_TIME_OF_DAY, args );
			errorList.add( objTrace + ": " + err.toString( ) );
		}

		// Minutes must lie in 0 to 59. Neither check returns early, so a time such as 25:60 adds
		// two errors.
		if( time.getMinutes( ) < 0 || time.getMinutes( ) > 59 )
		{
			Object[] args = { Integer.toString( time.getMinutes( ) ), time.getClassName( ) };
			InfaMessage err = PcsfMsg.getInfaMessage( PcsfMsg.INVALID_MINUTE_IN_TIME_OF_DAY, args );
			errorList.add( objTrace + ": " + err.toString( ) );
		}
	}
}
