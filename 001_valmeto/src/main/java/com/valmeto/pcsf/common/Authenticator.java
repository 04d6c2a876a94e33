/*
 * Decides whether a request needs a credential and, when it does, makes sure the request message
 * carries an active one, logging in through the user management service by remote call when it
 * does not. authenticate(uri, msg) first consults skipCredential, then parses the message's
 * credential through Credential.credential, and only falls back to a user name, namespace and
 * password login when that yields nothing usable, writing the new credential back onto the
 * message. Both remote login methods send their request on the calling thread's client and read
 * the reply as a PCSFString.
 */
package com.valmeto.pcsf.common;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFInternalException;
import com.valmeto.pcsf.common.logclient.LogServiceLogger;
import com.valmeto.pcsf.common.protocol.client.ClientCommLib;
import com.valmeto.pcsf.common.protocol.client.ClientCommManager;
import com.valmeto.pcsf.common.protocol.client.NodeInfo;
import com.valmeto.pcsf.common.protocol.server.ServerProtocolParams;
import com.valmeto.pcsf.common.utilities.StringUtility;

/**
 * 
 * <p>This class contains methods to authenticate credentials and users</p>
 * 
 */

public final class Authenticator
{

    /**
     * Lists the service URI and operation pairs that run without a credential; both strings must
     * match exactly and case-sensitively, so ("/coreservices/LogService", "isAlive") returns true
     * while any other operation on that URI returns false. A null uri throws NullPointerException
     * from the first equals call.
     */
    public static boolean skipCredential(final String uri, final String oper)
    {
        return (uri.equals("/coreservices/AuthorizationService")
                &&
                oper.equals("enableAuthorizationService"))
               ||
               (uri.equals("/coreservices/DomainConfigurationService")
                &&
                (oper.equals("enableConfigurationService")
                        ||
                 oper.equals("listServices")
                        ||
                 oper.equals("listNameOfAssociatedService")
                        ||
                 oper.equals("listSupportedServiceVersions")))
               ||
               (uri.equals("/coreservices/DomainService")
                &&
                (oper.equals("masterElection")
                        ||
                 oper.equals("getServiceProcessInfo")
                        ||
                 oper.equals("nameServiceLookup")
                        ||
                 oper.equals("updateStatus")))
               ||
               (uri.equals("/coreservices/LicensingService")
                &&
                (oper.equals("enableLicensingService")
                        ||
                 oper.equals("checkCompositeLicense")))
               ||
               (uri.equals("/coreservices/LogService")
                &&
                (oper.equals("logevent")
                        ||
                 oper.equals("isAlive")))
               ||
               (uri.equals("/coreservices/UserMangementService")
                &&
                (oper.equals("authenticate")
                        ||
                 oper.equals("authenticateNode")
                        ||
                 oper.equals("enableService")
                        ||
                 oper.equals("listAvailableNamespaces")
                        ||
                 oper.equals("ssoUserAuthenticate")
                        ||
                 oper.equals("ssoCredentialAuthenticate")));
    }


    /**
     * Every member is static, so instances are never needed.
     */
    private Authenticator()
    {
        // hidden constructor
    }


    /**
     * <p>Authenticates user with a valid credential</p>
     * 
     * @param uri String URI
     *            
     * @param msg RequestMessage
     *            
     * @throws PCSFException
     */
    public static void authenticate(final String uri, final RequestMessage msg) throws PCSFException
    {
        final String oper = msg.getOperation();

        // Exempt operations return at once, leaving whatever credential the message carries
        // untouched.
        if (skipCredential(uri, oper))
        {
            return;
        }

        String credential = msg.getCredential();
        Credential cred = null;

        // An empty credential string leaves cred null, which forces the password login below.
        if (StringUtility.isEmpty(credential) == false)
        {
            // Credential.credential returns null instead of throwing when the string cannot be
            // decrypted or verified, or is no longer active.
            cred = Credential.credential(credential);
        }

        // Missing, invalid and expired credentials are all replaced the same way; any
        // PCSFException from the login propagates and the message keeps its old credential.
        if (cred == null || !cred.isActive())
        {
            credential = authenticate(msg.getUserName(), msg.getNameSpace(), msg.getPassword());

            // Storing the new credential on the message lets later processing of the same request
            // see it.
            msg.setCredential(credential);
        }
    }


    /**
     * Sends the credentials for the user to authenticate
     * 
     * @param  userName Full user name
     * @param  namespace
     * @param  password
     * @return Freshly generated credential
     * @throws PCSFException 
     */
    public static String authenticate(final String userName, final String namespace, final String password) throws PCSFException
    {
        String credential = null;

        try
        {
            final ClientCommLib comm = ClientCommManager.getThreadSpecificClient();

            ServerProtocolParams params = new ServerProtocolParams();

            // The credential is sent empty because this call is what creates one;
            // UserMangementService authenticate is among the operations skipCredential exempts.
            params.setCredential("");
            params.setUserName(userName);
            params.setNamespace(namespace);
            params.setPassword(password);
            params.setServiceOperation("/coreservices/UserMangementService", "authenticate");
            // The local node references travel with the request as portal addresses.
            params.setPortalAddresses(NodeInfo.getLocalNodeRefList());

            // No payload is needed for a plain login; a reply of any type other than PCSFString
            // fails the cast with ClassCastException.
            final PCSFObject response = comm.sendRequest(params, null);
            credential = ((PCSFString) response).getValue();
        }
        catch (final InterruptedException ie)
        {
            // Only an interrupted send is caught: it is logged as a warning with the user name and
            // cause, then rethrown as PCSFInternalException, while other PCSFExceptions pass
            // through unchanged.
            final String[] args = { userName, ie.getMessage() };
            final InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.AUTHEN_USER_FAILED, args);

            LogServiceLogger.warn(err, ie);

            throw new PCSFInternalException(err, ie);
        }

        return credential;
    }


    /**
     * 
     * <p>Returns the credential generated for the repository user to log in a repository.</p>
     * 
     * @param  userName Full user name
     * @param  namespace
     * @param  password
     * @param  folderAccess
     *            
     * @return credential Freshly generated credential
     *            
     * @throws PCSFException
     */
    public static String authenticateRepositoryUser(final String userName, final String namespace, final String password,
            final String folderAccess) throws PCSFException
    {
        String credential = null;

        try
        {
            final ClientCommLib comm = ClientCommManager.getThreadSpecificClient();

            ServerProtocolParams params = new ServerProtocolParams();

            params.setCredential("");
            params.setUserName(userName);
            params.setNamespace(namespace);
            params.setPassword(password);
            // Identical to the plain login except for the operation name and the folder access
            // string, which is wrapped and sent as the payload.
            params.setServiceOperation("/coreservices/UserMangementService", "authenticateRepositoryUser");
            params.setPortalAddresses(NodeInfo.getLocalNodeRefList());

            final PCSFObject response = comm.sendRequest(params, PCSFUtils.wrap(folderAccess));
            credential = ((PCSFString) response).getValue();
        }
        catch (final InterruptedException ie)
        {
            final String[] args = { userName, ie.getMessage() };
            final InfaMessage err = PcsfMsg.getInfaMessage(PcsfMsg.AUTHEN_USER_FAILED, args);

            LogServiceLogger.warn(err, ie);

            throw new PCSFInternalException(err, ie);
        }

        return credential;
    }

}
