/*
 * Holds one shared integer default for retry handling as a compile-time constant.
 */
package com.valmeto.pcsf.common;

public class RetryConstants {
   public static final int DEFAULT_TIME = 180;
}
