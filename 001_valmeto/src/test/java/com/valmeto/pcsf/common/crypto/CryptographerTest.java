/*
 * Round-trips a sample value containing spaces and symbols through three cryptographer classes and
 * checks that decryption restores it. PcsfCryptographer has separate data and network pairs.
 * SimpleCryptographer must reject ciphertext that has lost its first character.
 */
package com.valmeto.pcsf.common.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.valmeto.pcsf.common.exception.PCSFException;

import org.junit.Test;

public class CryptographerTest {

    private static final String VALUE = "Pa$$w0rd with spaces ~|}";

    @Test
    public void pmCryptographerRoundTrip() {
        String encrypted = PmCryptographer.encrypt(VALUE);
        // The first four characters of the ciphertext are left out before comparing, so the check
        // is that the remainder is not the plain value.
        assertNotEquals(VALUE, encrypted.substring(4));
        assertEquals(VALUE, PmCryptographer.decrypt(encrypted));
    }

    @Test
    public void pcsfCryptographerRoundTripPerUsage() throws Exception {
        String data = PcsfCryptographer.encryptData(VALUE);
        String network = PcsfCryptographer.encryptNetwork(VALUE);
        assertNotEquals(VALUE, data);
        assertEquals(VALUE, PcsfCryptographer.decryptData(data));
        assertEquals(VALUE, PcsfCryptographer.decryptNetwork(network));
        // The empty string must also survive the data round trip.
        assertEquals("", PcsfCryptographer.decryptData(PcsfCryptographer.encryptData("")));
    }

    @Test
    public void simpleCryptographerRoundTrip() throws Exception {
        SimpleCryptographer crypto = new SimpleCryptographer();
        String encrypted = crypto.encrypt(VALUE);
        assertEquals(VALUE, crypto.decrypt(encrypted));
        try {
            // Cutting one character corrupts the ciphertext, and decrypt must throw PCSFException
            // instead of returning some text.
            crypto.decrypt(encrypted.substring(1));
            fail();
        } catch (PCSFException expected) {
        }
    }
}
