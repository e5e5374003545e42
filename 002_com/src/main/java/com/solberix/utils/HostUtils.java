/*
 * Resolves the local host name once, at class initialization, from the COMPUTERNAME environment
 * variable or otherwise from InetAddress. It also offers reachability checks for a named host,
 * with a given timeout or the default one.
 */
package com.solberix.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class HostUtils {

    private static final String HOST_NAME = initHostName();
    /**
     * Default timeout in milliseconds for the one-argument reachability check.
     */
    private static final int TIME_OUT_MILL = 5000;

    public static String getHostName() {
        return HOST_NAME;
    }

    public static boolean isHostNameReachable(String hostname, int timeout) throws Exception {
        // A name that cannot be resolved throws UnknownHostException to the caller, and
        // isReachable may throw IOException.
        InetAddress inet = InetAddress.getByName(hostname);
        if (inet.isReachable(timeout)) {
            return true;
        }
        return false;

    }

    public static boolean isHostNameReachable(String hostname) throws Exception {
        InetAddress inet = InetAddress.getByName(hostname);
        if (inet.isReachable(TIME_OUT_MILL)) {
            return true;
        }
        return false;

    }

    private static String initHostName() {
        if (System.getenv("COMPUTERNAME") != null) {
            return System.getenv("COMPUTERNAME");
        } else {
            return getHostNameForLiunx();
        }
    }

    private static String getHostNameForLiunx() {
        try {
            return (InetAddress.getLocalHost()).getHostName();
        } catch (UnknownHostException uhe) {
            // Falls back to the exception message text before its first colon, so "box1: unknown"
            // gives "box1". With no message, or no colon past position 0, "UnknownHost" is
            // returned.
            String host = uhe.getMessage();
            if (host != null) {
                int colon = host.indexOf(':');
                if (colon > 0) {
                    return host.substring(0, colon);
                }
            }
            return "UnknownHost";
        }
    }
}
