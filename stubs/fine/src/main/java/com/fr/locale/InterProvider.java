// Stand-in for the report platform's com.fr.locale.InterProvider: localised texts by key.
package com.fr.locale;

import java.util.Locale;

public interface InterProvider {

    /** The text of the key in the platform's locale; the key itself when no bundle holds it. */
    String getLocText(String key);

    /** The text with {0}, {1}... replaced by the arguments. */
    String getLocText(String key, Object... args);

    /** The text of the key in the given locale. */
    String getLocText(Locale locale, String key);

    /** The text of the key in the given locale. */
    String getLocText(String key, Locale locale);

    String getLocText(Locale locale, String key, String... args);
}
