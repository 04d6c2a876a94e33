/*
 * Single shared thread group for PCSF threads. Its uncaught-exception handler prints a short
 * report to standard error and then asks Tomcat to stop through the Catalina Bootstrap. PCSFThread
 * puts every thread it creates into this group through getInstance.
 */
package com.valmeto.pcsf.common.threads;

import org.apache.catalina.startup.Bootstrap;

/**
 * Wraps the ThreadGroup class and provides a standard way of handling
 * unhandled exceptions.
 */
public class PCSFThreadGroup extends ThreadGroup {

    private static final int MAX_DEPTH_TO_PRINT = 30;
    
    private static final PCSFThreadGroup instance = new PCSFThreadGroup();

    /**
     * Package-private, so only classes in this package, such as PCSFThread, can reach the group.
     */
    static PCSFThreadGroup getInstance() {
        return instance;
    }

    private PCSFThreadGroup() {
        super("PCSF Thread Group");
    }

    public void uncaughtException(Thread t, Throwable e) {
        PCSFThreadGroup.handleUnhandledException(t, e);
    }
    
    public static void handleUnhandledException(Thread t, Throwable e) {
        System.err.println("Caught an exception in one of the PCSF or PCSF base servlet threads. See below for the brief stacktrace");
        System.err.print("Thread Name: ");
        System.err.println(t.getName());
        System.err.print("Exception class: ");
        System.err.println(e.getClass().getName());
        System.err.print("Exception Message: ");
        System.err.println(e.getMessage());
        System.err.println("Stack trace:");
        StackTraceElement[] stackTrace = e.getStackTrace();
        // Caps the trace at 30 frames. A 12-frame trace prints all 12 frames, and a 100-frame
        // trace prints the first 30.
        int maxDepthToPrint = Math.min(MAX_DEPTH_TO_PRINT, stackTrace.length);
        for (int i = 0; i < maxDepthToPrint; i++) {
            System.err.println(stackTrace[i]);   
        }
        // Every unhandled throwable in the group ends with a request to stop Tomcat.
        abortTomcat();
    }

    /**
     * Runs Bootstrap.main with the stop argument. Any Exception it throws is discarded, so the
     * caller returns normally.
     */
    public static void abortTomcat() {
        System.err.println("Calling catalina's Bootstrap.main method to stop tomcat.");
        try {
            // Stop tomcat via catalina's bootstrap class.
            Bootstrap.main(new String[] { "stop" });
        } catch (Exception jle) {
        }
    }
}
