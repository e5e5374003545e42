// Stand-in for the report platform's com.fr.web.Browser: the client's browser, told from the
// request's User-Agent, and how it wants a download's file name encoded.
package com.fr.web;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

public enum Browser {
    IE, EDGE, FIREFOX, CHROME, SAFARI, OTHER;

    public static Browser resolve(HttpServletRequest req) {
        String ua = req.getHeader("User-Agent");
        ua = ua == null ? "" : ua.toLowerCase();
        if (ua.contains("msie") || ua.contains("trident")) {
            return IE;
        }
        if (ua.contains("edg/") || ua.contains("edge/")) {
            return EDGE;
        }
        if (ua.contains("firefox")) {
            return FIREFOX;
        }
        if (ua.contains("chrome") || ua.contains("chromium")) {
            return CHROME;
        }
        if (ua.contains("safari")) {
            return SAFARI;
        }
        return OTHER;
    }

    /**
     * The file name as this browser reads it in a Content-Disposition header: URL-encoded UTF-8
     * (spaces as %20) for IE and Edge, raw UTF-8 bytes read as ISO-8859-1 for the others.
     */
    public String getEncodedFileName4Download(String fileName) throws UnsupportedEncodingException {
        if (fileName == null) {
            return null;
        }
        if (this == IE || this == EDGE) {
            return URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
        }
        return new String(fileName.getBytes("UTF-8"), "ISO-8859-1");
    }
}
