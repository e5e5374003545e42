/*
 * Groups fixed keys and localized labels used by the configuration code: a fallback package label,
 * the default package id and name, and attribute keys for direct session data.
 */
package com.solberix.spider.conf.internalimp.config.pack;

import com.fr.locale.InterProviderFactory;

public class ConfigConstants {

    public static final class PackageInfo {
        /**
         * Evaluated once, when the nested class is first initialized, so the text stays whatever
         * the locale provider returned at that moment.
         */
        public static final String UNKNOWN_PACKAGE = InterProviderFactory.getProvider().getLocText("BI-Direct_Unknown_Package");
    }

    public static final class EntryInfoConstants {
        public static final String DEFAULT_PACKAGE_ID = "defaultPackageId";
        public static final String DEFAULT_PACKAGE_NAME = InterProviderFactory.getProvider().getLocText("BI-Direct_EntryInfo_Default_Package_Name");
    }


    public static final class DirectSessionConstants {

        public static final String SESSION_ID = "sessionId";
        public static final String USER_ID = "userId";
        public static final String USER_NAME = "userName";
        public static final String REPORT_ID = "reportId";
        public static final String REPORT_NAME = "reportName";
        public static final String WIDGET_ID = "widgetId";
        public static final String WIDGET_NAME = "widgetName";

    }

}
