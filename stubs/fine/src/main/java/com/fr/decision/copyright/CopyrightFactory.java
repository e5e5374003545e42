// Stand-in for the decision platform's com.fr.decision.copyright.CopyrightFactory: the copyright
// notice the platform shows, per locale (falling back to the language, then to the default notice).
package com.fr.decision.copyright;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CopyrightFactory {

    private static final Map<String, String> NOTICES = new ConcurrentHashMap<String, String>();
    private static volatile String defaultNotice = "";

    private CopyrightFactory() {
    }

    public static void setCopyright(Locale locale, String notice) {
        if (locale == null) {
            defaultNotice = notice;
        } else {
            NOTICES.put(locale.toString(), notice);
        }
    }

    public static String getCopyrightInfoByLocale(Locale locale) {
        if (locale != null) {
            String notice = NOTICES.get(locale.toString());
            if (notice == null) {
                notice = NOTICES.get(locale.getLanguage());
            }
            if (notice != null) {
                return notice;
            }
        }
        return defaultNotice;
    }
}
