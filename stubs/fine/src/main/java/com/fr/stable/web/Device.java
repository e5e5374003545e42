// Stand-in for the report platform's com.fr.stable.web.Device: the kind of client a request comes from.
package com.fr.stable.web;

public enum Device {
    PC, MOBILE, PAD;

    /** The device told by a User-Agent header; PC when there is none. */
    public static Device fromUserAgent(String userAgent) {
        String ua = userAgent == null ? "" : userAgent.toLowerCase();
        if (ua.contains("ipad") || ua.contains("tablet")) {
            return PAD;
        }
        if (ua.contains("mobile") || ua.contains("android") || ua.contains("iphone")) {
            return MOBILE;
        }
        return PC;
    }

    public boolean isMobile() {
        return this != PC;
    }
}
