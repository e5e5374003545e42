package com.solberix.foundation.api.utils;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Reads facts about the browser from a request: the client's address, the browser kind, cookies
 * and the query parameters of the referring page.
 */
public class BrowserUtils {
    private static final String UNKNOWN = "unknown";
    /**
     * Tried in this order; the first header with a usable value wins, even if a later header
     * differs.
     */
    private static final String[] IP_HEADERS = {"X-Forwarded-For", "Proxy-Client-IP", "WL-Proxy-Client-IP",
            "HTTP_CLIENT_IP", "HTTP_X_FORWARDED_FOR", "X-Real-IP"};

    private BrowserUtils() {
    }

    /**
     * The client's address: the first address a proxy header names, else the remote address of
     * the connection.
     */
    public static String getIpAddr(HttpServletRequest req) {
        for (String header : IP_HEADERS) {
            String value = req.getHeader(header);
            // Proxies may write "unknown" in any letter case, and such a value is skipped like an
            // empty one.
            if (value != null && value.length() > 0 && !UNKNOWN.equalsIgnoreCase(value)) {
                int comma = value.indexOf(',');
                // A list of hops keeps only its first entry, trimmed: "a , b" gives "a".
                return (comma < 0 ? value : value.substring(0, comma)).trim();
            }
        }
        return req.getRemoteAddr();
    }

    /**
     * The browser kind named by the User-Agent header, with its version where one is given:
     * Edge, Opera, Chrome, Firefox, Safari or IE; "unknown" when no header or no known kind.
     */
    public static String getClientExplorerType(HttpServletRequest req) {
        String agent = req.getHeader("User-Agent");
        if (agent == null) {
            return UNKNOWN;
        }
        // Order matters. Edge and Opera agents also contain "Chrome/" and "Safari/", and Chrome
        // agents contain "Safari/", so the more specific markers are tested first.
        if (agent.contains("Edg/")) {
            return "Edge " + versionAfter(agent, "Edg/");
        }
        if (agent.contains("Edge/")) {
            return "Edge " + versionAfter(agent, "Edge/");
        }
        if (agent.contains("OPR/")) {
            return "Opera " + versionAfter(agent, "OPR/");
        }
        if (agent.contains("Chrome/")) {
            return "Chrome " + versionAfter(agent, "Chrome/");
        }
        if (agent.contains("Firefox/")) {
            return "Firefox " + versionAfter(agent, "Firefox/");
        }
        if (agent.contains("MSIE ")) {
            return "IE " + versionAfter(agent, "MSIE ");
        }
        // Later IE agents drop "MSIE " and give the version after "rv:" next to "Trident/".
        if (agent.contains("Trident/") && agent.contains("rv:")) {
            return "IE " + versionAfter(agent, "rv:");
        }
        if (agent.contains("Safari/")) {
            // Safari's version follows "Version/"; without that marker the result is "Safari "
            // with no version.
            return "Safari " + versionAfter(agent, "Version/");
        }
        return UNKNOWN;
    }

    /**
     * The digits and dots right after the marker; empty when the marker is missing.
     */
    private static String versionAfter(String agent, String marker) {
        int index = agent.indexOf(marker);
        return index < 0 ? "" : readVersion(agent, index + marker.length());
    }

    private static String readVersion(String agent, int start) {
        int end = start;
        // Stops at the first character that is neither a digit nor a dot: "Chrome/120.0.1 Safari"
        // gives "120.0.1".
        while (end < agent.length() && (Character.isDigit(agent.charAt(end)) || agent.charAt(end) == '.')) {
            end++;
        }
        return agent.substring(start, end);
    }

    /**
     * The value of the named cookie, or null when the request has none of that name.
     */
    public static String getCookie(HttpServletRequest req, String name) {
        Cookie[] cookies = req.getCookies();
        // The servlet API returns null, not an empty array, when the request has no cookies.
        if (cookies == null || name == null) {
            return null;
        }
        for (Cookie cookie : cookies) {
            if (name.equals(cookie.getName())) {
                return cookie.getValue();
            }
        }
        return null;
    }

    /**
     * The query parameters of the page that referred to this request (the Referer header), each
     * name with all its values in order; empty when there is no referer or it has no query.
     */
    public static Hashtable<String, String[]> getHttpRequestRefererParameter(HttpServletRequest req) {
        Hashtable<String, String[]> result = new Hashtable<>();
        String referer = req.getHeader("Referer");
        if (referer == null) {
            return result;
        }
        int question = referer.indexOf('?');
        if (question < 0) {
            return result;
        }
        String query = referer.substring(question + 1);
        // The fragment is not part of the query, so "?a=1#top" yields only a=1.
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        Hashtable<String, List<String>> values = new Hashtable<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            // A name without "=" gets an empty value: "?flag" maps flag to one empty string.
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            // Repeated names keep all their values in query order: "a=1&a=2" gives a → [1, 2].
            values.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        values.forEach((key, list) -> result.put(key, list.toArray(new String[0])));
        return result;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A malformed escape such as a lone "%" keeps the raw text instead of failing the
            // whole call.
            return text;
        }
    }
}
