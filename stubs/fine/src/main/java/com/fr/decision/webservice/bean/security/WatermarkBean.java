// Stand-in for the decision platform's com.fr.decision.webservice.bean.security.WatermarkBean: the
// watermark setting; textType tells how text is turned into the shown text (see WatermarkTextType).
package com.fr.decision.webservice.bean.security;

import java.io.Serializable;

public class WatermarkBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean valid;
    private String text = "";
    private int textType;
    private int fontSize = 14;
    private String color = "#000000";
    private double opacity = 0.1;

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextType() {
        return textType;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public double getOpacity() {
        return opacity;
    }

    public void setOpacity(double opacity) {
        this.opacity = opacity;
    }

    public WatermarkBean copy() {
        WatermarkBean bean = new WatermarkBean();
        bean.valid = valid;
        bean.text = text;
        bean.textType = textType;
        bean.fontSize = fontSize;
        bean.color = color;
        bean.opacity = opacity;
        return bean;
    }
}
