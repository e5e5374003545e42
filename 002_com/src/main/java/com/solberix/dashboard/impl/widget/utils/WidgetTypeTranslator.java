package com.solberix.dashboard.impl.widget.utils;

import com.fr.locale.InterProviderFactory;

/**
 * Texts for the type codes of widget settings.
 */
public class WidgetTypeTranslator {
    private static final String METRIC_KEY_PREFIX = "BI-Design_Metric_Type_";

    private WidgetTypeTranslator() {
    }

    /**
     * The localized name of a target's metric, put before its title in a column sum header; 0 (no
     * metric) has none and gives "".
     */
    public static String translateMetricText(int metric) {
        if (metric <= 0) {
            return "";
        }
        String key = METRIC_KEY_PREFIX + metric;
        String text = InterProviderFactory.getProvider().getLocText(key);
        // A provider that returns the key itself has no text for it, e.g. an untranslated
        // "BI-Design_Metric_Type_3" gives "".
        return text == null || key.equals(text) ? "" : text;
    }
}
