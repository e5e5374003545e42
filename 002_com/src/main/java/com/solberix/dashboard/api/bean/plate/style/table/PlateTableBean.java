/*
 * Table look of one style: a numeric table style, a theme colour string and the table fonts.
 */
package com.solberix.dashboard.api.bean.plate.style.table;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON keys are skipped. tableStyle reads 0 when the key is left out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlateTableBean {
    private int tableStyle;
    private String themeColor;
    /**
     * Starts as an empty PlateTableFontBean whose type is 0, so table fonts follow the style until
     * set.
     */
    private PlateTableFontBean font = new PlateTableFontBean();

    public int getTableStyle() {
        return tableStyle;
    }

    public void setTableStyle(int tableStyle) {
        this.tableStyle = tableStyle;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public PlateTableFontBean getFont() {
        return font;
    }

    public void setFont(PlateTableFontBean font) {
        this.font = font;
    }
}
