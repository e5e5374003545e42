/*
 * Pairs a plate style bean with a list of untyped prediction style entries, read from JSON with
 * unknown properties ignored.
 */
package com.solberix.dashboard.api.bean.widget.style;

import com.solberix.dashboard.api.bean.plate.PlateStyleBean;
import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The style of one dashboard.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TemplateStyle {
    private PlateStyleBean style;
    /**
     * Typed Object, so entries keep whatever shape Jackson gives them, such as maps for JSON
     * objects.
     */
    private List<Object> predictionStyles = new ArrayList<>();

    public PlateStyleBean getStyle() {
        return style;
    }

    public void setStyle(PlateStyleBean style) {
        this.style = style;
    }

    public List<Object> getPredictionStyles() {
        return predictionStyles;
    }

    public void setPredictionStyles(List<Object> predictionStyles) {
        this.predictionStyles = predictionStyles;
    }
}
