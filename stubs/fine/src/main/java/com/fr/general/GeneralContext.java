// Stand-in for the report platform's com.fr.general.GeneralContext: the platform's current locale.
package com.fr.general;

import java.util.Locale;

public class GeneralContext {

    private static volatile Locale locale = Locale.getDefault();

    private GeneralContext() {
    }

    public static Locale getLocale() {
        return locale;
    }

    public static void setLocale(Locale locale) {
        GeneralContext.locale = locale == null ? Locale.getDefault() : locale;
    }
}
