/*
 * Holds an on/off flag and a list of dimension ids for faceting, read from JSON with unknown
 * properties ignored.
 */
package com.solberix.dashboard.api.bean.widget.setting;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a chart into small multiples by the listed dimensions.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FacetSetting {
    private boolean open;
    /**
     * Empty by default, so an enabled facet without dimensions gives callers an empty list, not
     * null.
     */
    private List<String> dimensions = new ArrayList<>();

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public List<String> getDimensions() {
        return dimensions;
    }

    public void setDimensions(List<String> dimensions) {
        this.dimensions = dimensions;
    }
}
