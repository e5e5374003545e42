package com.solberix.dashboard.impl.widget.chart;

import java.util.LinkedHashMap;

/**
 * A copy of a chart made for an export, so the export can change its settings (e.g. drop the
 * totals) and geoms without touching the chart.
 */
public class VanChartExportWidget extends VanChartWidget {

    public VanChartExportWidget(VanChartWidget widget) {
        super(widget.getValue());
        setWidgetSetting(widget.getWidgetSettings());
        // The map is copied so the export can add or drop geoms without changing the chart's map.
        // The GeomWidget objects inside are still shared. Null stays null.
        setAttrWidgetMap(widget.getAttrWidgetMap() == null ? null : new LinkedHashMap<>(widget.getAttrWidgetMap()));
        setSharedData(widget.getSharedData());
        setLocale(widget.getLocale());
        setParameters(widget.getParameters());
        setAuthFilterBean(widget.getAuthFilterBean());
        setUser(widget.getUser());
        setTemplateThemeColor(widget.getTemplateThemeColor());
    }
}
