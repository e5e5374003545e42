// Stand-in for the report platform's com.fr.data.NetworkHelper: request parameters, body and client device.
package com.fr.data;

import com.fr.stable.web.Device;

import javax.servlet.http.HttpServletRequest;
import java.io.IOException;
import java.io.InputStream;

public class NetworkHelper {

    private NetworkHelper() {
    }

    /** The parameter from the query or form, else from the request attributes; null when absent. */
    public static String getHTTPRequestParameter(HttpServletRequest req, String name) {
        String value = req.getParameter(name);
        if (value == null) {
            Object attribute = req.getAttribute(name);
            value = attribute == null ? null : attribute.toString();
        }
        return value;
    }

    /** The parameter as a number; -1 when absent or not a number. */
    public static int getHTTPRequestIntParameter(HttpServletRequest req, String name) {
        String value = getHTTPRequestParameter(req, name);
        try {
            return value == null ? -1 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static boolean getHTTPRequestBoolParameter(HttpServletRequest req, String name) {
        return Boolean.parseBoolean(getHTTPRequestParameter(req, name));
    }

    public static InputStream getRequestInputStream(HttpServletRequest req) {
        try {
            return req.getInputStream();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the request body: " + e.getMessage(), e);
        }
    }

    public static Device getDevice(HttpServletRequest req) {
        return Device.fromUserAgent(req.getHeader("User-Agent"));
    }
}
