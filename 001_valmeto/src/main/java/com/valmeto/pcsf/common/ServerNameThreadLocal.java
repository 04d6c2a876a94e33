/*
 * Stores one server name per thread; get returns null on any thread that has not called set.
 */
package com.valmeto.pcsf.common;

public class ServerNameThreadLocal {

    private static ThreadLocal serverName = new ThreadLocal();

    public static String get() {
        return (String) serverName.get();
    }

    public static void set(String s) {
        serverName.set(s);
    }

}
