package com.valmeto.pcsf.common.license;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.crypto.PcsfCryptographer;
import com.valmeto.pcsf.common.crypto.SimpleCryptographer;
import com.valmeto.pcsf.common.exception.PCSFException;
import com.valmeto.pcsf.common.exception.PCSFUserException;

/**
 * Currently, only 1 utility function provided here: recryptKey.
 * Basically, this function decrypts the license String using standard
 * decryption method and then re-encrypt the license key using the secure
 * encryptor.
 * 
 * @ClassName: LicenseUtility
 * @Description: Common utility classes for dealing with license keys.
 */

public final class LicenseUtility {
    
    /**
     * One shared instance, used only when the network decryption fails.
     */
    private static SimpleCryptographer crypto = new SimpleCryptographer();
    
    /*
     * No instance, just statics
     */
    private LicenseUtility() {
        
    }

    /**
     * Decrypt and re-encrypt the license key. This function attempts first to
     * use the portal's standard encryption mechanism. If that fails, attempt to
     * use a simpler internal encryption scheme.
     * 
     * @param encryptKey
     *            encrypted license key
     * @throws PCSFException
     *             if the simple decryption and the secure decryption fails
     */
    public static String recryptKey(String encryptKey) throws PCSFException {
        String licenseXml;
        // Any exception from the network scheme falls through to the simple scheme, not just a
        // format mismatch.
        try {
        	// decrypt using the portal's method
            licenseXml = PcsfCryptographer.decryptNetwork(encryptKey);
        } catch (Exception e) {
            try {
            	// decrypt using the simpler method
                licenseXml = crypto.decrypt(encryptKey);
            } catch (Exception e2) {
                // Both schemes failed; the underlying exceptions are not attached to the thrown
                // message.
                InfaMessage err = PcsfMsg
                        .getInfaMessage(PcsfMsg.LICENSE_DECRYPT);
                throw new PCSFUserException(err);
            }
        }
        try {
        	// encrypt using the securer cryptographer
            encryptKey = PcsfCryptographer.encryptData(licenseXml);
        } catch (Exception e) {
            // A re-encryption failure reports the same LICENSE_DECRYPT message as a decryption
            // failure.
            InfaMessage err = PcsfMsg
                    .getInfaMessage(PcsfMsg.LICENSE_DECRYPT);
            throw new PCSFUserException(err);
        }
        // The result is always in encryptData form, whichever scheme decoded the input.
        return encryptKey;
    }
}
