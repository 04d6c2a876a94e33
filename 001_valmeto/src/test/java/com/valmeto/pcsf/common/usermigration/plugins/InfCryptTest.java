/*
 * Runs InfCrypt.main with System.out captured. Given plain text, it prints an Input line, an
 * Encrypted line and a Decrypted line. With the "decrypt" system property set to "true", it prints
 * the decryption of its argument on the second line.
 */
package com.valmeto.pcsf.common.usermigration.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class InfCryptTest {

    /**
     * Swaps System.out for a buffer and restores it in finally. The output is split on any line
     * break (\R), so the line checks hold on every platform.
     */
    private static String[] run(String arg) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            InfCrypt.main(new String[] {arg});
        } finally {
            System.setOut(out);
        }
        return buf.toString().split("\\R");
    }

    @Test
    public void mainEncryptsAndDecryptsBack() throws Exception {
        String[] lines = run("Secret pw 42!");
        assertEquals("Input: Secret pw 42!", lines[0]);
        String encrypted = lines[1].substring("Encrypted: ".length());
        assertNotEquals("Secret pw 42!", encrypted.substring(4));
        assertEquals("Decrypted: Secret pw 42!", lines[2]);

        System.setProperty("decrypt", "true");
        try {
            assertEquals("Decrypted: Secret pw 42!", run(encrypted)[1]);
        } finally {
            System.clearProperty("decrypt");
        }
    }
}
