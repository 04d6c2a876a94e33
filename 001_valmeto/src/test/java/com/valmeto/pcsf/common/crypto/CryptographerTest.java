package com.valmeto.pcsf.common.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class CryptographerTest {

    private static final String VALUE = "Pa$$w0rd with spaces ~|}";

    @Test
    public void pmCryptographerRoundTrip() {
        String encrypted = PmCryptographer.encrypt(VALUE);
        assertNotEquals(VALUE, encrypted.substring(4));
        assertEquals(VALUE, PmCryptographer.decrypt(encrypted));
    }
}
