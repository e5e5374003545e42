// Stand-in for the report platform's com.fr.web.struct.Path: a web resource (script or style) served
// by the platform's file servlet, and the URL that fetches it.
package com.fr.web.struct;

import com.fr.web.struct.category.FileType;
import com.fr.web.struct.extra.PathParameterModificator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Path {

    /**
     * The URL of the platform's file servlet.
     */
    public static final String FILE_SERVLET = "/webroot/decision/file";

    private final String path;
    private final FileType type;
    private final List<PathParameterModificator> modificators = new ArrayList<PathParameterModificator>();

    protected Path(String path, FileType type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public FileType getType() {
        return type;
    }

    public void injectPathParameterModificator(PathParameterModificator modificator) {
        modificators.add(modificator);
    }

    public String toURL() {
        Map<String, String> parameters = new LinkedHashMap<String, String>();
        parameters.put("path", path);
        parameters.put("type", type.name().toLowerCase());
        for (PathParameterModificator modificator : modificators) {
            modificator.modify(parameters);
        }
        StringBuilder url = new StringBuilder(FILE_SERVLET);
        char separator = '?';
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            url.append(separator).append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            separator = '&';
        }
        return url.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The HTML tag that loads this resource.
     */
    public abstract String toHtmlTag();
}
