/*
 * Exposes native encrypt and decrypt routines for password strings, implemented in the "decrypt"
 * native library that the static initializer loads when the class is first initialized.
 */
package com.valmeto.ilm.installer.utils;

import org.apache.log4j.Logger;

public class PasswordCodec {

    //initializes the log4j logger
    public static Logger log = Logger.getLogger(PasswordCodec.class);

    static {
        try {
            System.loadLibrary("decrypt");
        } catch (Exception ex) {
            log.error("Error loading decrypt library", ex);
        }
    }

    public static native String encrypt(String plainPassword);

    public static native String decrypt(String encryptedPassword);
}
