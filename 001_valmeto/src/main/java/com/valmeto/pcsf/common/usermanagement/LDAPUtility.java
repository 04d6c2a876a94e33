/*
 * Static helpers that read LDAP connectivity options through the LDAPOptionGroupDef singleton and
 * turn them into a live connection or derived settings. createLDAPConnection decrypts the stored
 * credential, chooses a plain or TLS socket, connects, and binds only when a principal is set. The
 * other methods look up the LDAP type, the group membership attribute with a per-type fallback,
 * and the namespace size limit with a default.
 */
package com.valmeto.pcsf.common.usermanagement;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.crypto.PcsfCryptographer;
import com.valmeto.pcsf.common.exception.PCSFConfigException;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFUserException;
import com.valmeto.pcsf.common.logclient.LogServiceLogger;
import com.valmeto.pcsf.common.options.LDAPOptionGroupDef;
import com.valmeto.pcsf.common.options.OptionGroupDef;
import com.valmeto.pcsf.common.utilities.ListUtility;
import com.valmeto.pcsf.common.utilities.StringUtility;
import com.valmeto.pcsf.metadata.LDAPOptions;
import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPJSSESecureSocketFactory;

import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public final class LDAPUtility {

	private static final String ABSOLUTE_PATH_PATTERN = "/.*|([a-zA-Z]:((\\\\)|/).*)";

	
	/**
	 * Create a LDAP connection to the LDAP server in given LDAP Connectivity data
	 */
	public static LDAPConnection createLDAPConnection(LDAPOptions ldapConnectivity) throws PCSFException{
		// Every value is fetched by option key from the given LDAPOptions; the stored credential
		// is decrypted here, so the bind below receives the plain text.
		OptionGroupDef ldapGroupDef = LDAPOptionGroupDef.getInstance();
		String host = ldapGroupDef.fetchStringValue(ldapConnectivity, "LDAPHost");
		int port = ldapGroupDef.fetchIntValue(ldapConnectivity, "LDAPPort");
		String principal = ldapGroupDef.fetchStringValue(ldapConnectivity, "Principal");
		String encryptedCredential = ldapGroupDef.fetchStringValue(ldapConnectivity, "EncryptedCredential");
		String credential = PcsfCryptographer.decryptData(encryptedCredential);
		boolean isSSLEnable = ldapGroupDef.fetchBooleanValue(ldapConnectivity, "UseSSL");
		
		LDAPConnection connection = null;
		Exception ldapException = null;
		try{
			if(isSSLEnable){
				boolean trustLDAPCertificate = ldapGroupDef.fetchBooleanValue(ldapConnectivity, "TrustLDAPCertificate");
				// When TrustLDAPCertificate is false, tms stays null and SSLContext.init falls
				// back to the default JSSE trust managers for checking the server certificate.
				TrustManager[] tms = null;
				//if trust LDAP Certificate, create a UUMX509TrustManager to accept LDAP certificate.
				if(trustLDAPCertificate){
					tms = new TrustManager [] { new UUMX509TrustManager() };
				}
				SSLContext sslCtx = SSLContext.getInstance("TLS");
				sslCtx.init(null, tms,  null);
				LDAPJSSESecureSocketFactory socketFactory = new LDAPJSSESecureSocketFactory(sslCtx.getSocketFactory());
				connection = new LDAPConnection(socketFactory);
			}else{
				connection = new LDAPConnection();
			}
			// Host and port are checked after the connection object exists but before connect;
			// this PCSFUserException is not one of the caught types, so it propagates unchanged.
			if(StringUtility.isEmpty(host) || port <= 0){
				InfaMessage msg = PcsfMsg.getInfaMessage(PcsfMsg.INVALID_LDAP_HOST_PORT);
				throw new PCSFUserException(msg);
			}
			
			connection.connect(host, port);
			// With no principal no bind is done and the connection stays anonymous; otherwise it
			// binds as LDAP v3 with the credential encoded as UTF-8 bytes.
			if(!StringUtility.isEmpty(principal)){
				connection.bind(LDAPConnection.LDAP_V3, principal, credential.getBytes("UTF-8"));
			}
		} catch (LDAPException e) {
			// Collects the message of the exception and of each cause down its chain, joined with
			// commas into the error text, then logs it and disconnects any open connection before
			// rethrowing as PCSFConfigException.
			List<String> errors = new ArrayList<String>();
			Throwable exception = e;
			while(exception != null){
				errors.add(exception.getMessage());
				exception = exception.getCause();
			}
			Object[] args = {ListUtility.toString(errors, ",")};
			InfaMessage msg = PcsfMsg.getInfaMessage(PcsfMsg.ERR_CREATING_CONNECTION_TO_LDAP_SERVER, args);
			LogServiceLogger.error(msg, e);
			if(connection != null && connection.isConnected()){
				try{
					connection.disconnect();
				}catch(LDAPException de){
					// ignore, the original error is reported below
				}
			}
			throw new PCSFConfigException(msg, e);
		} catch(UnsupportedEncodingException e){
			// Encoding and SSL setup failures are only recorded here and reported after the try
			// block with the same top-level message.
			ldapException = e;
		} catch(NoSuchAlgorithmException e){
			ldapException = e;
		} catch(KeyManagementException e){
			ldapException = e;
		} 
		
		if(ldapException != null){
			Object[] args = {ldapException.getMessage()};
			InfaMessage msg = PcsfMsg.getInfaMessage(PcsfMsg.ERR_CREATING_CONNECTION_TO_LDAP_SERVER, args);
			LogServiceLogger.error(msg, ldapException);
			throw new PCSFConfigException(msg, ldapException);
		}
		return connection;
	}

	
	/**
	 * Return the LDAPType value of given LDAP Connectivity information
	 */
	public static LDAPType getLDAPType(LDAPOptions ldapConnectivity) {
		// Matching is case-insensitive; a stored name that matches no LDAPType yields null.
		String ldapTypeName = LDAPOptionGroupDef.getInstance().fetchStringValue(ldapConnectivity, "LDAPType");
		return LDAPType.toLDAPType(ldapTypeName);
	}

	
	/**
	 * Return the Group Membership Attribute of given LDAP Connectivity information
	 */
	public static String getGroupMemebershipAttr(LDAPOptions ldapConnectivity) {
		OptionGroupDef ldapGroupDef = LDAPOptionGroupDef.getInstance();
		String groupMemberShipAttr = ldapGroupDef.fetchStringValue(ldapConnectivity, "GroupMembershipAttr");
		// An empty configured attribute falls back to the default for the LDAP type, read from
		// that type's properties file.
		if(StringUtility.isEmpty(groupMemberShipAttr)){
			groupMemberShipAttr = getLDAPType(ldapConnectivity).getDefaultGroupMemberAttr();
		}
		return groupMemberShipAttr;
	}
	
	
	/**
	 * Return the maximum namespace size of given LDAP Connectivity information
	 */
	public static int getMaxNamespaceSize(LDAPOptions ldapConnectivity){
		OptionGroupDef ldapGroupDef = LDAPOptionGroupDef.getInstance();
		int maxSize = ldapGroupDef.fetchIntValue(ldapConnectivity, "MaxElementsForNamespace");
		// Zero or negative limits become 100; for example a stored 0 returns 100, while 250 is
		// returned as is.
		if(maxSize <= 0){
			maxSize = 100;
		}
		return maxSize;
	}
	
}
