package com.solberix.dashboard.impl.service.vo;

import com.fr.stable.AssistUtils;

/**
 * The colors of a shown cell: its text color and its background color, empty for the default.
 */
public class CellStyleVO {
    /**
     * Both colors start empty rather than null, so a new instance stands for the default look; the
     * setters still accept any value.
     */
    private String color = "";
    private String backgroundColor = "";

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashCode both use exactly the two colors, so they stay consistent; because
        // of instanceof, a subclass instance can equal a base instance.
        return o instanceof CellStyleVO &&
                AssistUtils.equals(color, ((CellStyleVO) o).color) &&
                AssistUtils.equals(backgroundColor, ((CellStyleVO) o).backgroundColor);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(color, backgroundColor);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
