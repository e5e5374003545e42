// Stand-in for the report platform's com.fr.general.http.HttpToolbox: URL building.
package com.fr.general.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HttpToolbox {

    private HttpToolbox() {
    }

    /** The URL with name=value (URL-encoded) added to its query. */
    public static String appendQuery(String url, String name, Object value) {
        try {
            String part = URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(String.valueOf(value), "UTF-8");
            int hash = url.indexOf('#');
            String base = hash < 0 ? url : url.substring(0, hash);
            String fragment = hash < 0 ? "" : url.substring(hash);
            String sep = base.contains("?") ? (base.endsWith("?") || base.endsWith("&") ? "" : "&") : "?";
            return base + sep + part + fragment;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
