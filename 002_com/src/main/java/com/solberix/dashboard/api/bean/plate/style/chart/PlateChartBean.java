/*
 * Chart look of one style: a colour list, a gradient list and a font, bound from JSON with unknown
 * keys skipped.
 */
package com.solberix.dashboard.api.bean.plate.style.chart;

import com.solberix.dashboard.api.bean.plate.style.PlateFontBean;
import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Both lists start empty and the font starts as a fresh PlateFontBean, so a style that leaves out
 * chart settings still reads without null checks.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlateChartBean {
    /**
     * Colours are held as strings. The bean does not check their format or count.
     */
    private List<String> chartColor = new ArrayList<>();
    /**
     * No length is enforced here, so a gradient may hold fewer or more than two colours.
     */
    private List<String> gradient = new ArrayList<>();
    private PlateFontBean font = new PlateFontBean();

    public List<String> getChartColor() {
        return chartColor;
    }

    public void setChartColor(List<String> chartColor) {
        this.chartColor = chartColor;
    }

    public List<String> getGradient() {
        return gradient;
    }

    public void setGradient(List<String> gradient) {
        this.gradient = gradient;
    }

    public PlateFontBean getFont() {
        return font;
    }

    public void setFont(PlateFontBean font) {
        this.font = font;
    }
}
