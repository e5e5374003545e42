// Stand-in for the report platform's com.fr.base.TemplateUtils: fills ${name} marks in text or a class-path template.
// Besides the given values, ${fineServletURL} is the servlet address of ServerConfig.
package com.fr.base;

import com.fr.general.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TemplateUtils {

    private static final Pattern MARK = Pattern.compile("\\$\\{([^}]+)\\}");

    private TemplateUtils() {
    }

    public static String render(String text) {
        return render(text, new HashMap<>());
    }

    /** Marks without a value are left as they are. */
    public static String render(String text, Map<String, Object> values) {
        if (text == null) {
            return null;
        }
        Map<String, Object> all = new HashMap<>();
        all.put("fineServletURL", ServerConfig.getInstance().getServletURL());
        if (values != null) {
            all.putAll(values);
        }
        Matcher m = MARK.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String name = m.group(1).trim();
            Object value = all.containsKey(name) ? all.get(name) : m.group(0);
            m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? "" : value.toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** The class-path template filled with the values. */
    public static String renderTemplate(String path, Map<String, Object> values) throws IOException {
        InputStream in = IOUtils.readResource(path);
        if (in == null) {
            throw new IOException("no template " + path);
        }
        return render(IOUtils.inputStream2String(in), values);
    }
}
