package com.valmeto.pcsf.common;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFInternalException;
import com.valmeto.pcsf.common.exception.PCSFUserException;
import com.valmeto.pcsf.common.usermanagement.PrivilegeAuthorizer;

/**
 * 
 * AbstractOperation provides the sequence of checks before completion
 * of the operation, audit logging and returning the result.
 *
 */


public abstract class AbstractOperation extends Operation
{

    private final PCSFQName inputType;
    private final PCSFQName outputType;
    private final PrivilegeAuthorizer privilegeAuthorizer;

    
    /**
     * 
     * Constructs AbstractOperation
     *
     * @param aInputType PCSFQName of the input type
     * @param aOutputType PCSFQName of the output type
     * @param aPrivilegeAuthorizer PrivilegeAuthorizer for the operation
     */
    public AbstractOperation(PCSFQName aInputType, PCSFQName aOutputType, PrivilegeAuthorizer aPrivilegeAuthorizer)
    {
        inputType = aInputType;
        outputType = aOutputType;
        privilegeAuthorizer = aPrivilegeAuthorizer;
    }

    
    /**
     * Executes several checks and the operation itself after which result is returned.
     * @param msg RequestMessage sent by the client
     * @return PCSFObject containing the result of the operation 
     * @throws PCSFException Thrown in operation of privilege or permission failure for that operation
     */
    @Override
    public PCSFObject execute(RequestMessage msg) throws PCSFException
    {
        // State check
        checkState();

        // authorize the request if an authorizer is set
        if (privilegeAuthorizer != null)
        {
            privilegeAuthorizer.authorize(msg);
        }
        
        // Any audit activity can be done here
        auditUserActivity(msg);

        // Permission check
        checkPermission(msg);

        // Actual operation
        PCSFObject returnObj = executeImpl(msg);

        // Audit log
        logOperationComplete(msg);

        return returnObj;
    }


    protected abstract PCSFObject executeImpl(RequestMessage msg) throws PCSFException;


    /**
     * 
     * @return PCSFQName objects of input type
     */
    @Override
    public PCSFQName getInputType()
    {
        return inputType;
    }


    /**
     * 
     * @return PCSFQName objects of output type
     */
    @Override
    public PCSFQName getOutputType()
    {
        return outputType;
    }


    /**
     * 
     * @param msg RequestMessage sent by the client 
     * @param expected Class the payload is expected to be an instance of
     * @return PCSFObject payload of the request message
     * @throws PCSFException
     */
    protected static PCSFObject getMsgPayload(RequestMessage msg, Class expected) throws PCSFException
    {
        PCSFObject payload = msg.getPayload();

        if (payload == null)
        {
            InfaMessage err;
            err = PcsfMsg.getInfaMessage(PcsfMsg.REQUIRED_INPUT_OBJ_NULL);
            throw new PCSFUserException(err);
        }
        else if (expected.isInstance(payload) == false)
        {
            Object[] arguments = new Object[] { expected.getName(), payload.getClassName(), msg.getOperation() };
            InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.WRONG_OBJ_TYPE, arguments);
            throw new PCSFInternalException(err);
        }

        return payload;
    }


    protected void checkState() throws PCSFException
    {
        // default does nothing
    }


    protected void checkPermission(RequestMessage msg) throws PCSFException
    {
        // default does nothing
    }


    protected void auditUserActivity(RequestMessage msg) throws PCSFException
    {
        // default does nothing
    }


    protected void logOperationComplete(RequestMessage msg) throws PCSFException
    {
        // default does nothing
    }

}
