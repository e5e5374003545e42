// Stand-in for the report platform's com.fr.web.utils.WebUtils: reads client facts from the real
// HttpServletRequest.
package com.fr.web.utils;

import com.fr.stable.web.Device;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class WebUtils {

    private WebUtils() {
    }

    /**
     * The client's address: the first address of X-Forwarded-For, else Proxy-Client-IP,
     * WL-Proxy-Client-IP or X-Real-IP, else the remote address.
     */
    public static String getIpAddr(HttpServletRequest req) {
        String[] headers = {"X-Forwarded-For", "Proxy-Client-IP", "WL-Proxy-Client-IP", "X-Real-IP"};
        for (String header : headers) {
            String value = req.getHeader(header);
            if (value != null && !value.trim().isEmpty() && !"unknown".equalsIgnoreCase(value.trim())) {
                return value.split(",")[0].trim();
            }
        }
        return req.getRemoteAddr();
    }

    /**
     * Whether the address is a loop-back or this machine's own address.
     */
    public static boolean isLocalHost(String ip) {
        if (ip == null || ip.isEmpty()) {
            return false;
        }
        try {
            InetAddress address = InetAddress.getByName(ip);
            return address.isLoopbackAddress() || address.isAnyLocalAddress()
                    || address.equals(InetAddress.getLocalHost());
        } catch (UnknownHostException e) {
            return false;
        }
    }

    /**
     * The locale the request asks for in its fine_locale parameter (e.g. "en_US"), else the
     * request's Accept-Language locale.
     */
    public static Locale getLocale(HttpServletRequest req) {
        String value = req.getParameter("fine_locale");
        if (value != null && !value.isEmpty()) {
            String[] parts = value.replace('-', '_').split("_");
            return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        }
        Locale locale = req.getLocale();
        return locale == null ? Locale.getDefault() : locale;
    }

    public static Device getDevice(HttpServletRequest req) {
        return Device.fromUserAgent(req.getHeader("User-Agent"));
    }
}
