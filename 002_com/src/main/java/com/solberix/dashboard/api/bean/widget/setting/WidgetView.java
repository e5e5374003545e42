/*
 * Holds three ordered lists of ids that place fields in a widget's layout. Each list starts empty,
 * so a JSON document missing one still gives an empty list, and unknown properties are ignored on
 * reading. Setters store the given list itself, so later changes by the caller show through.
 */
package com.solberix.dashboard.api.bean.widget.setting;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Which dimensions and targets sit where on a widget: rows (dimension), columns (cols), targets (views).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WidgetView {
    private List<String> dimension = new ArrayList<>();
    private List<String> cols = new ArrayList<>();
    private List<String> views = new ArrayList<>();

    public List<String> getDimension() {
        return dimension;
    }

    public void setDimension(List<String> dimension) {
        this.dimension = dimension;
    }

    public List<String> getCols() {
        return cols;
    }

    public void setCols(List<String> cols) {
        this.cols = cols;
    }

    public List<String> getViews() {
        return views;
    }

    public void setViews(List<String> views) {
        this.views = views;
    }
}
