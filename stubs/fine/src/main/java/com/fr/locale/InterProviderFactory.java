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
            return getLocText(GeneralContext.getLocale(), key);
        }

        @Override
        public String getLocText(String key, Object... args) {
            return format(getLocText(key), args);
        }

        @Override
        public String getLocText(Locale locale, String key) {
            if (key == null) {
                return null;
            }
            for (String base : BUNDLES) {
                try {
                    ResourceBundle bundle = ResourceBundle.getBundle(base, locale == null ? Locale.getDefault() : locale);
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
        public String getLocText(String key, Locale locale) {
            return getLocText(locale, key);
        }

        @Override
        public String getLocText(Locale locale, String key, String... args) {
            return format(getLocText(locale, key), args);
        }

        private String format(String text, Object[] args) {
            return args == null || args.length == 0 || text == null ? text : MessageFormat.format(text.replace("'", "''"), args);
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
