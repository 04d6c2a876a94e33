package com.valmeto.pcsf.common.parser;

import com.valmeto.pcsf.common.exception.PCSFException;

import org.xml.sax.SAXException;

/**
 * 
 * Extends SAXException and allows PCSFExceptions to be contained within
 * SAXExceptions. This is used to pass data structured within a Fault object up
 * the chain for processing by the marshaller ( or similar )
 * 
 */
public class FaultException extends SAXException
{
    private PCSFException fault;

    public FaultException( PCSFException faultException )
    {
        super( faultException.getMessage() );
        this.fault = faultException;
    }

    public PCSFException getFault()
    {
        return fault;
    }
}
