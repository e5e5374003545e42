/*
 * Background setting bound from JSON with unknown keys skipped. All three fields start null.
 */
package com.solberix.dashboard.api.bean.plate.style.background;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A background: a colour (type "color") or an image.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlateBackgroundBean {
    /**
     * Type says whether color or imageId is meant. The bean still keeps both fields whatever the
     * type holds.
     */
    private String type;
    private String color;
    private String imageId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
}
