/*
 * Turns a fault code string into an instance of the matching PCSFException subclass. getException
 * compares the code against thirteen fixed names and builds the matching exception from the given
 * message and detail.
 */
package com.valmeto.pcsf.common.parser;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.exception.PCSFDuplicateObjectException;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFGroupCycleDetectedException;
import com.valmeto.pcsf.common.exception.PCSFHardException;
import com.valmeto.pcsf.common.exception.PCSFInternalException;
import com.valmeto.pcsf.common.exception.PCSFInterruptedException;
import com.valmeto.pcsf.common.exception.PCSFInvalidServiceStateException;
import com.valmeto.pcsf.common.exception.PCSFMasterNotAvailableException;
import com.valmeto.pcsf.common.exception.PCSFRuntimeException;
import com.valmeto.pcsf.common.exception.PCSFServiceNotAvailableException;
import com.valmeto.pcsf.common.exception.PCSFShuttingDownException;
import com.valmeto.pcsf.common.exception.PCSFTimeoutException;
import com.valmeto.pcsf.common.exception.PCSFUserException;

public class FaultMap
{

    /**
     * Each code is FAULT_ followed by the exception's class name in upper case, for example
     * FAULT_PCSFTIMEOUTEXCEPTION for PCSFTimeoutException. Nothing is derived from the name, so a
     * new exception type needs its own branch. Matching is exact and case-sensitive. The message
     * and detail go straight to the constructor, and the exception is returned, not thrown.
     */
    public static PCSFException getException( String faultCode,
                                              InfaMessage msg,
                                              String faultDetail )
    {
        // The literal sits on the left of equals, so a null faultCode makes every test false
        // instead of throwing.
        if ( "FAULT_PCSFMASTERNOTAVAILABLEEXCEPTION".equals( faultCode ) )
        {
            return new PCSFMasterNotAvailableException( msg, faultDetail );
        }
        else if ( "FAULT_PCSFUSEREXCEPTION".equals( faultCode ) )
        {
            return new PCSFUserException( msg, faultDetail );
        }
        else if ( "FAULT_PCSFRUNTIMEEXCEPTION".equals( faultCode ) )
        {
            return new PCSFRuntimeException( msg, faultDetail );
        }
        else if ( "FAULT_PCSFTIMEOUTEXCEPTION".equals( faultCode ) )
        {
            return new PCSFTimeoutException( msg, faultDetail );
        }
        else if ( "FAULT_PCSFDUPLICATEOBJECTEXCEPTION".equals( faultCode ) )
        {
            return new PCSFDuplicateObjectException( msg, faultDetail );
        }
        else if ( "FAULT_PCSFSERVICENOTAVAILABLEEXCEPTION".equals( faultCode ) )
        {
            return new PCSFServiceNotAvailableException( msg, faultDetail );
        }
        else if ( "FAULT_PCSFHARDEXCEPTION".equals( faultCode ) )
        {
            return new PCSFHardException( msg, faultDetail );
        }
        else if ( "FAULT_PCSFGROUPCYCLEDETECTEDEXCEPTION".equals( faultCode ) )
        {
            return new PCSFGroupCycleDetectedException( msg, faultDetail );
        }
        else if ( "FAULT_PCSFINTERNALEXCEPTION".equals( faultCode ) )
        {
            return new PCSFInternalException( msg, faultDetail );
        }
        else if ( "FAULT_PCSFSHUTTINGDOWNEXCEPTION".equals( faultCode ) )
        {
            return new PCSFShuttingDownException( msg, faultDetail );
        }
        else if ( "FAULT_PCSFINTERRUPTEDEXCEPTION".equals( faultCode ) )
        {
            return new PCSFInterruptedException( msg, faultDetail );
        }
        else if ( "FAULT_PCSFCONFIGEXCEPTION".equals( faultCode ) )
        {
            return new PCSFConfigException( msg, faultDetail );
        }
        else if ( "FAULT_PCSFINVALIDSERVICESTATEEXCEPTION".equals( faultCode ) )
        {
            return new PCSFInvalidServiceStateException( msg, faultDetail );
        }

        // Reached for a null or unrecognized code, so callers get null rather than an exception
        // and have to check for it.
        return null;
    }
}
