// Stand-in for the report platform's com.fr.locale.InterProviderFactory: a text provider reading the resource bundles
// of the registered locale finders.
package com.fr.locale;

import com.fr.general.GeneralContext;
import com.fr.stable.fun.LocaleFinder;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;

public class InterProviderFactory {

    private static final List<String> BUNDLES = new CopyOnWriteArrayList<>();

    private static final InterProvider PROVIDER = new InterProvider() {
        @Override
        public String getLocText(String key) {
            if (key == null) {
                return null;
            }
            Locale locale = GeneralContext.getLocale();
            for (String base : BUNDLES) {
                try {
                    ResourceBundle bundle = ResourceBundle.getBundle(base, locale);
                    if (bundle.containsKey(key)) {
                        return bundle.getString(key);
                    }
                } catch (MissingResourceException ignore) {
                    // no bundle under this base for any locale
                }
            }
            return key;
        }

        @Override
        public String getLocText(String key, Object... args) {
            String text = getLocText(key);
            return args == null || args.length == 0 ? text : MessageFormat.format(text.replace("'", "''"), args);
        }
    };

    private InterProviderFactory() {
    }

    public static InterProvider getProvider() {
        return PROVIDER;
    }

    /** Adds the finder's bundle to the ones searched. */
    public static void addFinder(LocaleFinder finder) {
        String base = finder.find();
        if (base != null && !BUNDLES.contains(base.replace('/', '.'))) {
            BUNDLES.add(base.replace('/', '.'));
        }
    }
}
