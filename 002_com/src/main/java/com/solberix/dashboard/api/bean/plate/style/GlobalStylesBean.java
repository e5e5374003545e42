/*
 * Groups what a style picker needs in one object: user styles and predefined styles in two
 * separate lists, the chart palettes, and the selected style as a string. The lists start empty
 * and selectedStyle starts null. Unlike the plate beans, it carries no ignore-unknown annotation.
 */
package com.solberix.dashboard.api.bean.plate.style;

import com.solberix.dashboard.api.bean.plate.PlateStyleBean;
import com.solberix.dashboard.api.bean.plate.style.chart.color.PlateChartColorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * All styles offered to a user: custom and predefined ones, chart palettes and the selected style.
 */
public class GlobalStylesBean {
    private List<PlateStyleBean> customStyles = new ArrayList<>();
    private List<PlateStyleBean> predefinedStyles = new ArrayList<>();
    private List<PlateChartColorBean> chartColor = new ArrayList<>();
    /**
     * A plain string. This class does not check that it matches the id of any entry in
     * customStyles or predefinedStyles, so a stale value can survive.
     */
    private String selectedStyle;

    public List<PlateStyleBean> getCustomStyles() {
        return customStyles;
    }

    public void setCustomStyles(List<PlateStyleBean> customStyles) {
        this.customStyles = customStyles;
    }

    public List<PlateStyleBean> getPredefinedStyles() {
        return predefinedStyles;
    }

    public void setPredefinedStyles(List<PlateStyleBean> predefinedStyles) {
        this.predefinedStyles = predefinedStyles;
    }

    public List<PlateChartColorBean> getChartColor() {
        return chartColor;
    }

    public void setChartColor(List<PlateChartColorBean> chartColor) {
        this.chartColor = chartColor;
    }

    public String getSelectedStyle() {
        return selectedStyle;
    }

    public void setSelectedStyle(String selectedStyle) {
        this.selectedStyle = selectedStyle;
    }
}
