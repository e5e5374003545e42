package com.solberix.foundation.api.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;

/**
 * The address of this server, found once: the first IPv4 address of an interface that is up and
 * not a loopback, else the address of the local host name, else the loopback address.
 */
public enum IPFactory {
    INSTANCE;

    /**
     * Volatile so an address found by one thread is seen by the others. Two threads may both
     * search on first use; the last write wins.
     */
    private volatile String serverIP;

    public String getServerIP() {
        // Read once into a local so the null check and the return see the same value.
        String ip = serverIP;
        if (ip == null) {
            ip = findServerIP();
            serverIP = ip;
        }
        return ip;
    }

    private static String findServerIP() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!network.isUp() || network.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    // Skips IPv6 addresses and any loopback address on an interface not flagged as
                    // loopback.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | RuntimeException ignore) {
            // no interface list: the host name is tried next
        }
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            return InetAddress.getLoopbackAddress().getHostAddress();
        }
    }
}
