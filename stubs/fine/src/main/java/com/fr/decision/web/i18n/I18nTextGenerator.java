// Stand-in for the decision platform's com.fr.decision.web.i18n.I18nTextGenerator: writes the script
// that gives the front end its localised texts: BI.addI18n({key: text, ...}) over the web text
// bundles the host registers (addBundle), in the request's locale (the platform's locale without a
// request).
package com.fr.decision.web.i18n;

import com.fr.gen.TextGenerator;
import com.fr.general.GeneralContext;
import com.fr.web.utils.WebUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class I18nTextGenerator implements TextGenerator {

    private static final List<String> BUNDLES = new CopyOnWriteArrayList<String>();

    /**
     * Adds a bundle (a class path base name such as "com/fr/web/i18n/texts") to the exported ones.
     */
    public static void addBundle(String baseName) {
        String name = baseName.replace('/', '.');
        if (!BUNDLES.contains(name)) {
            BUNDLES.add(name);
        }
    }

    @Override
    public String text(HttpServletRequest req, HttpServletResponse res) throws Exception {
        Locale locale = req == null ? GeneralContext.getLocale() : WebUtils.getLocale(req);
        Map<String, String> texts = new TreeMap<String, String>();
        for (String base : BUNDLES) {
            try {
                ResourceBundle bundle = ResourceBundle.getBundle(base, locale);
                for (String key : bundle.keySet()) {
                    if (!texts.containsKey(key)) {
                        texts.put(key, bundle.getString(key));
                    }
                }
            } catch (MissingResourceException ignored) {
                // a bundle without texts for any locale adds nothing
            }
        }
        StringBuilder script = new StringBuilder("BI.addI18n({");
        boolean first = true;
        for (Map.Entry<String, String> entry : texts.entrySet()) {
            if (!first) {
                script.append(',');
            }
            first = false;
            script.append(quote(entry.getKey())).append(':').append(quote(entry.getValue()));
        }
        return script.append("});").toString();
    }

    @Override
    public String mimeType() {
        return "text/javascript";
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            switch (c) {
                case '"':
                    quoted.append("\\\"");
                    break;
                case '\\':
                    quoted.append("\\\\");
                    break;
                case '\n':
                    quoted.append("\\n");
                    break;
                case '\r':
                    quoted.append("\\r");
                    break;
                case '<':
                    quoted.append("\\u003c");
                    break;
                default:
                    if (c < 0x20) {
                        quoted.append(String.format("\\u%04x", (int) c));
                    } else {
                        quoted.append(c);
                    }
            }
        }
        return quoted.append('"').toString();
    }
}
