/*
 * Daemon threads placed in the shared PCSFThreadGroup, so uncaught throwables reach its handler
 * and the threads do not hold the JVM open.
 */
package com.valmeto.pcsf.common.threads;

public class PCSFThread extends Thread {

    public static int THREAD_JOIN_TIME_OUT = 1000;

    public PCSFThread(Runnable target, String name) {
        super(PCSFThreadGroup.getInstance(), target, name);
        setDaemon(true);
    }

    public PCSFThread(String name) {
        super(PCSFThreadGroup.getInstance(), name);
        setDaemon(true);
    }
}
