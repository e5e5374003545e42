package com.solberix.dashboard.impl.service.helper;

import com.fr.third.org.apache.commons.lang3.StringEscapeUtils;

public class WidgetNameDecodeHelper {
    public static String decode(String widgetName) {
        // Tags and ${...} placeholders are stripped before unescaping, so escaped markup such as
        // &lt;b&gt; survives as visible text instead of being removed.
        widgetName = widgetName.replaceAll("<[^>]+>", "");
        widgetName = widgetName.replaceAll("\\$\\{[^}]+\\}", "");
        widgetName = StringEscapeUtils.unescapeHtml4(widgetName);
        // These run after unescapeHtml4 and decode one more level: "&amp;lt;" becomes "&lt;" in
        // the first pass and "<" here.
        widgetName = widgetName.replace("&amp;", "&");
        widgetName = widgetName.replace("&dollar;", "$");
        widgetName = widgetName.replace("&lcub;", "{");
        widgetName = widgetName.replace("&rcub;", "}");
        widgetName = widgetName.replace("&lt;", "<");
        widgetName = widgetName.replace("&gt;", ">");
        widgetName = widgetName.replace("&quot;", "\"");
        return widgetName;

    }
}
