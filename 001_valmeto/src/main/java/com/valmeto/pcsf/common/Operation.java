package com.valmeto.pcsf.common;

import com.valmeto.pcsf.common.exception.PCSFException;

/**
 * Handler for one named operation of a service, found through OperationManager.
 */
public abstract class Operation
{

  /**
   * execute method for operation. 
   * @param inMsg
   * @return
   * @throws PCSFException
   */
  public abstract PCSFObject execute(RequestMessage inMsg)
    throws PCSFException;

  public abstract PCSFQName getInputType();

  public abstract PCSFQName getOutputType();

}
