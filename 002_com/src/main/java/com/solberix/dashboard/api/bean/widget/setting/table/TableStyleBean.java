/*
 * Holds a table's row and column header expansion switches, a theme colour String and a total row
 * count, read from JSON with unknown properties ignored.
 */
package com.solberix.dashboard.api.bean.widget.setting.table;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TableStyleBean {
    /**
     * The primitive flags default to false when the JSON omits them.
     */
    private boolean expandRowHeader;
    private boolean expandColHeader;
    private String themeColor;
    /**
     * A primitive int, so a missing JSON value reads as 0, not null, and cannot be told apart from
     * an explicit 0.
     */
    private int totalRows;

    public boolean isExpandRowHeader() {
        return expandRowHeader;
    }

    public void setExpandRowHeader(boolean expandRowHeader) {
        this.expandRowHeader = expandRowHeader;
    }

    public boolean isExpandColHeader() {
        return expandColHeader;
    }

    public void setExpandColHeader(boolean expandColHeader) {
        this.expandColHeader = expandColHeader;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }
}
