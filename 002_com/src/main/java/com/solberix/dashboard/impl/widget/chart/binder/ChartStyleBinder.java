package com.solberix.dashboard.impl.widget.chart.binder;

import com.solberix.dashboard.api.bean.chart.style.StyleConstant;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.structure.result.preview.table.VanChartPreViewResult;
import com.solberix.dashboard.impl.widget.chart.VanChartWidget;
import com.solberix.utils.StringUtils;

import java.util.Arrays;
import java.util.Map;

/**
 * Writes the style of a chart: the palette its series take their colours from, the theme colour
 * (the chart's own, else the dashboard template's), and its title when it is shown.
 */
public class ChartStyleBinder {

    private ChartStyleBinder() {
    }

    public static void bindChartStyle(VanChartPreViewResult vanChart, TableWidgetBean chartBean, VanChartWidget chartWidget) {
        Map<String, Object> style = vanChart.getStyle();
        // The default palette and gradient are always written, replacing any earlier values.
        style.put("colors", Arrays.asList(StyleConstant.DEFAULT_CHART_COLOR));
        style.put("gradient", Arrays.asList(StyleConstant.DEFAULT_GRADIENT));
        // Without widget settings there is no own colour. When settings exist, getTableStyle must
        // be non-null.
        String themeColor = chartWidget.getWidgetSettings() == null ? null : chartWidget.getWidgetSettings().getTableStyle().getThemeColor();
        // An empty own colour falls back to the template's. If both are empty, no themeColor key
        // is written.
        if (StringUtils.isEmpty(themeColor)) {
            themeColor = chartWidget.getTemplateThemeColor();
        }
        if (StringUtils.isNotEmpty(themeColor)) {
            style.put("themeColor", themeColor);
        }
        if (chartBean.isShowTitle()) {
            // The title shown is the bean's name.
            style.put("title", chartBean.getName());
        }
    }
}
