/*
 * Looks up the localized name for an exported dashboard picture through the shared international
 * provider.
 */
package com.solberix.dashboard.impl.service.export.utils;

import com.solberix.common.api.provider.ProviderFactory;

public class ExportI18nHelper {
    public static String getExportDashboardPictureName() {
        return getLocalText("BI-Basic_Export_Dashboard_Picture");
    }

    private static String getLocalText(String key) {
        return ProviderFactory.INSTANCE.getInternationalProvider().getLocalText(key);
    }
}
