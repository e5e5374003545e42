/*
 * Carries one style as bound from JSON, with unknown keys skipped. The nested background, font,
 * chart and table beans start as fresh empty instances, so a style read from a document that
 * leaves them out can still be read into without null checks. That lasts only until a setter or
 * the JSON stores null there. Id, name, theme and controlTheme are plain strings that start null.
 */
package com.solberix.dashboard.api.bean.plate;

import com.solberix.dashboard.api.bean.plate.style.PlateFontBean;
import com.solberix.dashboard.api.bean.plate.style.background.PlateBackgroundBean;
import com.solberix.dashboard.api.bean.plate.style.chart.PlateChartBean;
import com.solberix.dashboard.api.bean.plate.style.table.PlateTableBean;
import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A dashboard style: theme, spacing, backgrounds, fonts and the chart, table and control looks.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlateStyleBean {
    private String id;
    private String name;
    private String theme;
    /**
     * A primitive int, so a style whose JSON leaves out the gap gets 0, not null.
     */
    private int widgetGap;
    /**
     * The three backgrounds share one type but are created as separate instances, so editing one
     * does not change the others unless a setter hands the same object to two of them.
     */
    private PlateBackgroundBean templateBackground = new PlateBackgroundBean();
    private PlateBackgroundBean widgetBackground = new PlateBackgroundBean();
    private PlateBackgroundBean titleBackground = new PlateBackgroundBean();
    /**
     * A PlateFontBean whose own type decides whether its colour, size and weight apply.
     */
    private PlateFontBean titleFont = new PlateFontBean();
    /**
     * Chart and table looks start as empty beans, with empty colour lists and type 0 fonts, not
     * null.
     */
    private PlateChartBean chart = new PlateChartBean();
    private PlateTableBean table = new PlateTableBean();
    private String controlTheme;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public int getWidgetGap() {
        return widgetGap;
    }

    public void setWidgetGap(int widgetGap) {
        this.widgetGap = widgetGap;
    }

    public PlateBackgroundBean getTemplateBackground() {
        return templateBackground;
    }

    /**
     * Each setter stores the given reference, not a copy, so later edits to the passed bean show
     * through this style.
     */
    public void setTemplateBackground(PlateBackgroundBean templateBackground) {
        this.templateBackground = templateBackground;
    }

    public PlateBackgroundBean getWidgetBackground() {
        return widgetBackground;
    }

    public void setWidgetBackground(PlateBackgroundBean widgetBackground) {
        this.widgetBackground = widgetBackground;
    }

    public PlateBackgroundBean getTitleBackground() {
        return titleBackground;
    }

    public void setTitleBackground(PlateBackgroundBean titleBackground) {
        this.titleBackground = titleBackground;
    }

    public PlateFontBean getTitleFont() {
        return titleFont;
    }

    public void setTitleFont(PlateFontBean titleFont) {
        this.titleFont = titleFont;
    }

    public PlateChartBean getChart() {
        return chart;
    }

    public void setChart(PlateChartBean chart) {
        this.chart = chart;
    }

    public PlateTableBean getTable() {
        return table;
    }

    public void setTable(PlateTableBean table) {
        this.table = table;
    }

    public String getControlTheme() {
        return controlTheme;
    }

    public void setControlTheme(String controlTheme) {
        this.controlTheme = controlTheme;
    }
}
