package com.valmeto.pcsf.common.usermanagement;

import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.metadata.NodeLoginParameter;

/**
 * Both overloads return a String result and signal failure with PCSFException; the second takes
 * the same credentials packed into one NodeLoginParameter.
 */
public interface Authentication
{
    /**
     * @param userName         user name
     * @param password         password
     * @param securityDomain   security domain
     * @return
     * @throws PCSFException
     */
    public String authenticate(String userName, String password, String securityDomain) throws PCSFException;

    /**
     * Authenticate user or token using the given login parameter
     *
     * @param loginParameter   encapsulated login parameter
     * @return
     * @throws PCSFException
     */
    public String authenticate(NodeLoginParameter loginParameter) throws PCSFException;
}
