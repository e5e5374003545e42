/*
 * Font settings bound from JSON with unknown keys skipped. Style titles, chart text and table
 * header and body all reuse this one type.
 */
package com.solberix.dashboard.api.bean.plate.style;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A font setting; type 2 is a custom font, other types follow the style.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlateFontBean {
    /**
     * A primitive int, so a font whose JSON leaves out the type reads as 0. That is not 2, so such
     * a font follows the style.
     */
    private int type;
    private String fontColor;
    /**
     * Also 0 when left out, while fontColor and fontWeight stay null.
     */
    private int fontSize;
    private String fontWeight;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public void setFontWeight(String fontWeight) {
        this.fontWeight = fontWeight;
    }
}
