/*
 * Checks certificate chains by passing every call to the platform's default X509 trust manager,
 * built once per instance from the default algorithm and trust store. Construction throws
 * IllegalStateException when that manager cannot be obtained.
 */
package com.valmeto.pcsf.common.usermanagement;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Used to check the certificate a security repository presents against the platform's default trust store.
 */
class UUMX509TrustManager implements X509TrustManager 
{
    private final X509TrustManager defaultTrustManager;

    /**
     * Constructs a UUMX509TrustManager
     */
    public UUMX509TrustManager()
    {
        super();
        defaultTrustManager = loadDefaultTrustManager();
    }

    private static X509TrustManager loadDefaultTrustManager()
    {
        try
        {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the JVM's default trust store.
            factory.init((KeyStore) null);
            // The factory may return managers of several kinds; the first X509TrustManager found
            // is used.
            for (TrustManager manager : factory.getTrustManagers())
            {
                if (manager instanceof X509TrustManager)
                {
                    return (X509TrustManager) manager;
                }
            }
        }
        catch (GeneralSecurityException e)
        {
            // Wraps checked security errors so the constructor needs no throws clause, keeping the
            // cause.
            throw new IllegalStateException(e);
        }
        // Reached only when the factory offered no X509TrustManager.
        throw new IllegalStateException("No X509TrustManager available");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] aChain, String aAuthType)
        throws CertificateException 
    {
        defaultTrustManager.checkClientTrusted(aChain, aAuthType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] aChain, String aAuthType)
        throws CertificateException 
    {
        // Throws CertificateException when the server chain does not lead to a root in the default
        // store, which aborts the TLS handshake.
        defaultTrustManager.checkServerTrusted(aChain, aAuthType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() 
    {
        return defaultTrustManager.getAcceptedIssuers();
    }    
}
